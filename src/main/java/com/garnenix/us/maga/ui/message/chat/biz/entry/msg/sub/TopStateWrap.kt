/*
 * Wraps one optional content string from JSON so it can be parcelled; writeString keeps null
 * distinct from text, and TopStateWrapCreator reads it back with readString.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TopStateWrap(
    @SerializedName("content") var content: String? = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR = TopStateWrapCreator()
    }
}
