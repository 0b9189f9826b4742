/*
 * Holds an enable flag from JSON and parcels it as a single int, 1 for true and 0 for false, which
 * VoiceCallStatusCreator turns back into a boolean.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VoiceCallStatus(
    @SerializedName("enable") var enable: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = VoiceCallStatusCreator()
    }
}
