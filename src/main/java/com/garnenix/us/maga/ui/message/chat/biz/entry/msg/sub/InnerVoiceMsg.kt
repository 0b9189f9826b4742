/*
 * Wraps an inner-voice entry with a tip type code that defaults to 3. It parcels the type first,
 * then a 0/1 flag for whether data is present, then the entry's own fields inline.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InnerVoiceMsg(
    @SerializedName("stype")
    var tipType: Int = 3,
    @SerializedName("data")
    var data: InnerVoiceData? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(tipType)
        // Null data writes just 0 so the reader skips decoding; otherwise 1 comes before the
        // nested fields.
        data.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flag)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InnerVoiceMsg> {
            override fun createFromParcel(parcel: Parcel) = InnerVoiceMsg(
                tipType = parcel.readInt(),
                data = if (parcel.readInt() == 0) null else {
                    // The entry's creator consumes the remaining three strings and the long, right
                    // after the presence flag.
                    InnerVoiceData.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<InnerVoiceMsg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
