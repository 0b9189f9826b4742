/*
 * Describes one display row inside the inner-voice block: its text plus a day icon and a night
 * icon. Gson parses it, and it is parceled as three strings in field order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InnerVoiceShowDataInMsg(

    @SerializedName("content")
    var content: String = "",
    @SerializedName("left_icon")
    var leftIcon: String = "",
    @SerializedName("left_icon_night")
    var leftIconNight: String = ""
) : Parcelable {

    /**
     * Rows are nested under the message block, so these strings are written without a presence
     * marker and the parent's count tells how many rows follow.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(content)
        out.writeString(leftIcon)
        out.writeString(leftIconNight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InnerVoiceShowDataInMsg> {
            // Each read is asserted non-null to fit the non-nullable fields, and the three reads
            // follow the write order.
            override fun createFromParcel(parcel: Parcel) = InnerVoiceShowDataInMsg(
                content = parcel.readString()!!,
                leftIcon = parcel.readString()!!,
                leftIconNight = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<InnerVoiceShowDataInMsg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
