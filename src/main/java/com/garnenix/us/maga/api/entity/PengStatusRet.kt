/*
 * Holds a status with message and session ids from JSON and parcels them as int, long, long in
 * that order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PengStatusRet(
    @SerializedName("status") var status: Int = 0,
    @SerializedName("msgid") var msgId: Long = 0,
    @SerializedName("session_id") var sessionId: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All three conditions must hold: status 1 with msgId 5 and sessionId 0 is invalid, and any
     * negative id also fails.
     */
    fun isValid(): Boolean {
        return status != 0 && msgId > 0 && sessionId > 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        out.writeLong(msgId)
        out.writeLong(sessionId)
    }

    /**
     * Reads must follow the int, long, long layout of writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<PengStatusRet> {
        override fun createFromParcel(parcel: Parcel): PengStatusRet {
            return PengStatusRet(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PengStatusRet?> {
            return arrayOfNulls(size)
        }
    }
}
