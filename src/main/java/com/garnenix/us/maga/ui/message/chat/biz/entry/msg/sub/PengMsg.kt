/*
 * Wraps an optional PengMsgData under an integer type tag that defaults to 5 and makes it
 * Parcelable. The parcel holds the tag, then a presence flag, then the nested PengMsgData fields
 * only when that flag is 1.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PengMsg(
    @SerializedName("stype")
    var tipType: Int = 5,

    @SerializedName("data")
    var data: PengMsgData? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tipType)
        data?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PengMsg> = PengMsgCreator()
    }

    class PengMsgCreator : Parcelable.Creator<PengMsg> {

        /**
         * Argument order fixes the read order: the tag first, then the flag, then the nested
         * fields through PengMsgData.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel) = PengMsg(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else PengMsgData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<PengMsg?> {
            return arrayOfNulls<PengMsg>(size)
        }
    }

}
