/*
 * Carries a session id and type that Gson maps by snake_case keys and that an Android Parcel
 * passes between components; the parcel holds the long and then the int, and CREATOR must read
 * them back in that same order.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SessionData(sessionId: Long, sessionType: Int) : Parcelable {
    @SerializedName("session_id")
    private var sessionId: Long = sessionId

    @SerializedName("session_type")
    private var sessionType: Int = sessionType

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sessionId)
        out.writeInt(sessionType)
    }

    class SessionDataCreator : Parcelable.Creator<SessionData> {
        override fun createFromParcel(parcel: Parcel): SessionData {
            // Reads the long before the int to match the write order in writeToParcel.
            return SessionData(parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SessionData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionData> = SessionDataCreator()
    }
}
