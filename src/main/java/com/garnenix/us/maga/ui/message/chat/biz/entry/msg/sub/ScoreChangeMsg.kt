/*
 * Holds a score-change chat message that Gson reads from the "stype" and "data" keys and that
 * travels through a Parcel. writeToParcel writes the type, then a 0/1 presence flag, then the
 * nested data. The Parcel constructor reads them back in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreChangeMsg(
    @SerializedName("stype")
    var tipType :Int = 5,
    @SerializedName("data")
    var data: ScoreChangeMsgData? = null
): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0) ScoreChangeMsgData.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tipType)
        // The flag lets a null data survive the round trip. Without it, the reader would take
        // nested fields from the wrong position.
        if (data == null) out.writeInt(0)
        else {
            out.writeInt(1)
            data?.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScoreChangeMsg> {
        override fun createFromParcel(parcel: Parcel): ScoreChangeMsg {
            return ScoreChangeMsg(parcel)
        }

        override fun newArray(size: Int): Array<ScoreChangeMsg?> {
            return arrayOfNulls(size)
        }
    }
}
