/*
 * Describes a prompt that asks the user to turn notifications on, filled by Gson from JSON or
 * rebuilt from an Android Parcel. The alert type picks one of three forms through the ALERT_TYPE
 * constants, and isValid decides whether there is anything to show. The parcel code writes and
 * reads the fields in one fixed order, with an int flag before each value that may be null.
 */
package com.garnenix.us.maga.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's "push_pop": asks the app to prompt the user to turn notifications on, as a plain
 * dialog, an award dialog (picture, winners, count-down) or the system permission prompt.
 * openType 1 sends the user to the app's push settings, any other value to the system's.
 */
public class NotifyOpenPop implements Parcelable {
    public static final int ALERT_TYPE_DIALOG = 0;
    public static final int ALERT_TYPE_AWARD = 1;
    public static final int ALERT_TYPE_SYSTEM = 2;
    /**
     * Static and mutable, so every instance shares it; it starts as ALERT_TYPE_AWARD, unlike the
     * per-instance alertType below, which starts as ALERT_TYPE_DIALOG.
     */
    public static int defaultAlertType = ALERT_TYPE_AWARD;

    @SerializedName("alert_type")
    private int alertType = ALERT_TYPE_DIALOG;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("open_type")
    private int openType;
    @SerializedName("count_down")
    private Integer countDownSeconds;
    @SerializedName("award_url")
    private String awardUrl;
    @SerializedName("award_members")
    private List<PushAwardMember> awardMemberList;

    public NotifyOpenPop() {
    }

    protected NotifyOpenPop(Parcel in) {
        alertType = in.readInt();
        title = in.readString();
        desc = in.readString();
        buttonText = in.readString();
        openType = in.readInt();
        // The flag is read first: for example, the written pair 1, 30 gives 30, while a single 0
        // gives null and reads no second int.
        countDownSeconds = in.readInt() == 0 ? null : in.readInt();
        awardUrl = in.readString();
        // A null list comes back as null, but an empty list is written with flag 1 and comes back
        // as an empty list.
        if (in.readInt() != 0) {
            awardMemberList = new ArrayList<>();
            in.readTypedList(awardMemberList, PushAwardMember.CREATOR);
        }
    }

    /** A pop with nothing to say (no title, no text) and no system prompt is not shown. */
    public boolean isValid() {
        // For example, alert_type 2 with no title passes, while alert_type 0 with an empty title
        // and a null desc fails, since TextUtils.isEmpty is true for both.
        return isShowSystemPermissionAlert() || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc);
    }

    public boolean isShowSystemPermissionAlert() {
        return alertType == ALERT_TYPE_SYSTEM;
    }

    public boolean isShowPushAwardAlert() {
        return alertType == ALERT_TYPE_AWARD;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public Integer getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(Integer countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public String getAwardUrl() {
        return awardUrl;
    }

    public void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }

    public List<PushAwardMember> getAwardMemberList() {
        return awardMemberList;
    }

    public void setAwardMemberList(List<PushAwardMember> awardMemberList) {
        this.awardMemberList = awardMemberList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alertType);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(buttonText);
        dest.writeInt(openType);
        // Writes 0 for null, or 1 followed by the value, which matches the read in the Parcel
        // constructor.
        if (countDownSeconds == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(countDownSeconds);
        }
        dest.writeString(awardUrl);
        if (awardMemberList == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeTypedList(awardMemberList);
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object, and it hands the parcel to
     * the protected constructor.
     */
    public static final Creator<NotifyOpenPop> CREATOR = new Creator<NotifyOpenPop>() {
        @Override
        public NotifyOpenPop createFromParcel(Parcel in) {
            return new NotifyOpenPop(in);
        }

        @Override
        public NotifyOpenPop[] newArray(int size) {
            return new NotifyOpenPop[size];
        }
    };
}
