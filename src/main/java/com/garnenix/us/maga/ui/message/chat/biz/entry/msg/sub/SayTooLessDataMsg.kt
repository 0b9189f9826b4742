/*
 * Pairs a tip type code, 8 by default, with an optional SayTooLessData payload, mapped from
 * "stype" and "data". It uses the same parcel layout of type, presence flag, then payload.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SayTooLessDataMsg(
    @SerializedName("stype")
    var tipType: Int = 8,
    @SerializedName("data")
    var data: SayTooLessData? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(tipType)
        data.let {
            // The flag is 0 when data is null, and then no SayTooLessData bytes follow.
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, p1)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SayTooLessDataMsg> {
        override fun createFromParcel(parcel: Parcel): SayTooLessDataMsg {
            return SayTooLessDataMsg(
                tipType = parcel.readInt(),
                data = if (parcel.readInt() == 0) null
                else SayTooLessData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SayTooLessDataMsg?> {
            return arrayOfNulls(size)
        }

    }

}
