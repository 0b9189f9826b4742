/*
 * Wraps a single string so it can travel in a Parcel; writeToParcel writes that string and CREATOR
 * reads it back from the same position.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AiTip(
    val data: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    /**
     * Zero: no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiTip> {
        override fun createFromParcel(parcel: Parcel): AiTip {
            return AiTip(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AiTip?> {
            return arrayOfNulls(size)
        }
    }
}
