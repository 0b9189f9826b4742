/*
 * Carries one optional custom avatar string for a session. It can be filled from JSON by Gson or
 * parceled between Android components. The default is an empty string rather than null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.session

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class SessionWeChatExtData(
    @SerializedName("custom_avatar") var customAvatar: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customAvatar)
    }

    companion object CREATOR : Parcelable.Creator<SessionWeChatExtData> {
        override fun createFromParcel(parcel: Parcel): SessionWeChatExtData {
            // The !! relies on writeToParcel having written the non-null customAvatar; a null
            // string in the parcel would throw here.
            return SessionWeChatExtData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SessionWeChatExtData?> {
            return arrayOfNulls(size)
        }
    }
}
