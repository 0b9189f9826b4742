/*
 * Holds the group-chat guidance switch and tip text parsed from the JSON fields show_status and
 * tip, and parcels them as an int followed by a string.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 群聊引导配置
 */
@Keep
data class GroupChatGuidanceConfig(
    /**
     * 是否展示引导开关，0不显示1显示
     */
    @SerializedName("show_status")
    var showStatus: Int = 0,

    /**
     * 群聊引导文案
     */
    @SerializedName("tip")
    var tip: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(showStatus)
        out.writeString(tip)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupChatGuidanceConfig> {
            override fun createFromParcel(parcel: Parcel): GroupChatGuidanceConfig {
                return GroupChatGuidanceConfig(
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GroupChatGuidanceConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * Shows the guide only when showStatus is exactly 1 and tip has text. For example, showStatus
     * 1 with an empty tip returns false, and any other status, such as 2, also hides it.
     */
    fun shouldShowGuide(): Boolean {
        return showStatus == 1 && tip.isNotEmpty()
    }
}
