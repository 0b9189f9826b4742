/*
 * Identifies a chat session by id and type. The pair can be filled from JSON by Gson or parceled
 * between Android components. The parcel layout is just the long id followed by the int type.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.session

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
class SessionInfo(
    @SerializedName("session_id") var sessionId: Long,
    @SerializedName("session_type") var sessionType: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sessionId)
        parcel.writeInt(sessionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionInfo> {
        override fun createFromParcel(parcel: Parcel): SessionInfo {
            // The read order must match writeToParcel: the long first, then the int.
            return SessionInfo(parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SessionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
