package com.garnenix.us.maga.api.entity.maga.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The badge ("epaulet") the server hangs on a member or review: the text shown beside the name,
 * and its status (1 while active).
 */
public class ForbidDimension implements Parcelable {
    @SerializedName("text")
    private String text;
    @SerializedName("status")
    private int status;
    @SerializedName("image_url")
    private String imageUrl;

    public ForbidDimension() {
    }

    public ForbidDimension(String text, int status) {
        this.text = text;
        this.status = status;
    }

    /** 1 while the badge is active. */
    public int getStatus() {
        return status;
    }

    /** The picture of the badge, drawn over the avatar. */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(status);
        dest.writeString(imageUrl);
    }

    public static ForbidDimension createFromParcel(Parcel in) {
        ForbidDimension dimension = new ForbidDimension(in.readString(), in.readInt());
        dimension.imageUrl = in.readString();
        return dimension;
    }

    public static final Creator<ForbidDimension> CREATOR = new Creator<ForbidDimension>() {
        @Override
        public ForbidDimension createFromParcel(Parcel in) {
            return ForbidDimension.createFromParcel(in);
        }

        @Override
        public ForbidDimension[] newArray(int size) {
            return new ForbidDimension[size];
        }
    };
}
