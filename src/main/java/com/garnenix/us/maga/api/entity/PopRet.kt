/*
 * Wraps one content string from JSON and parcels it as a single string.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PopRet(@SerializedName("content") val content: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<PopRet> {
        override fun createFromParcel(parcel: Parcel): PopRet {
            // content is non-null when written, so the !! holds for parcels this class wrote; a
            // null string there would throw NullPointerException.
            return PopRet(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PopRet?> {
            return arrayOfNulls(size)
        }
    }
}
