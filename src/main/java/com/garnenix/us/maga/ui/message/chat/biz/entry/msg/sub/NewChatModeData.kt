/*
 * Pairs a nullable integer "stype" with an optional NewChatModeTip "data". In the parcel, each
 * field is preceded by a 0/1 presence flag so null values survive the round trip. createFromParcel
 * reads the flags and values in the same order they were written.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewChatModeData(
    @SerializedName("stype")
    var stype: Int? = 0,
    @SerializedName("data")
    var data: NewChatModeTip? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null stype writes only 0, while a value of 3 writes 1 then 3. This keeps null distinct
        // from 0.
        if (stype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stype!!)
        }

        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewChatModeData> = object : Parcelable.Creator<NewChatModeData> {
            override fun createFromParcel(parcel: Parcel): NewChatModeData {
                // For each field, the flag is read before its value. The nested tip's fields are
                // consumed only when their flag is nonzero.
                return NewChatModeData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else NewChatModeTip.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<NewChatModeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
