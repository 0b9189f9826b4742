/*
 * Holds the JSON-mapped state for opening a story chat and carries it between Android components
 * through Parcel. Gson fills the fields by their serialized names. writeToParcel and
 * createFromParcel must write and read the same seven values in the same order, with memberInfo
 * preceded by a 1/0 presence flag. The helper methods turn the integer flags into booleans, and
 * only the value 1 counts as set.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpenStoryInfo(
    @SerializedName("is_new_chat") var openType: Boolean = true,
    @SerializedName("display_scene_status") var openDlgSelectStory: Int = 0,
    @SerializedName("member_info") var memberInfo: Member? = null,
    // 1-显示身份信息选择卡片
    @SerializedName("identity_card_status") val showIdentityCard: Int = 0,
    // 关联角色Id
    @SerializedName("main_character_id")
    var mainRoleId: Long = 0,
    // 关联角色Mid
    @SerializedName("main_character_mid")
    var mainRoleMid: Long = 0,

    @SerializedName("is_default_story")
    var reportDefaultStory: Int = 0

    ) : Parcelable {

    /**
     * Named CREATOR so the platform finds it as the class's static CREATOR field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<OpenStoryInfo> {
        override fun createFromParcel(parcel: Parcel): OpenStoryInfo {
            return OpenStoryInfo(
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Member.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OpenStoryInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isFirstOpen(): Boolean {
        return openType
    }

    fun isOpenSelectDlg(): Boolean {
        return openDlgSelectStory == 1
    }

    /**
     * Valid whenever the select dialog is shown; otherwise memberInfo must be present, so
     * openDlgSelectStory 2 with a null memberInfo returns false.
     */
    fun isValid(): Boolean {
        // 不显示选择对话框时，必须要有memberInfo
        if (!isOpenSelectDlg() && memberInfo != null) {
            return true
        } else if (isOpenSelectDlg()) {
            return true
        }
        return false
    }

    fun showSelectIdentityCard(): Boolean {
        return showIdentityCard == 1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (openType) 1 else 0)
        out.writeInt(openDlgSelectStory)
        // A leading 1 or 0 tells createFromParcel whether Member data follows.
        memberInfo?.also {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: let {
            out.writeInt(0)
        }
        out.writeInt(showIdentityCard)
        out.writeLong(mainRoleId)
        out.writeLong(mainRoleMid)
        out.writeInt(reportDefaultStory)

    }
}
