/*
 * Wraps one InactiveMsg together with an integer stype, for Gson and Parcel use. Each field is
 * written behind a 1/0 presence flag, and the nested InactiveMsg writes its own fields through its
 * writeToParcel.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InactiveMsgWrap(
    @SerializedName("stype") var stype: Int? = 0,
    @SerializedName("data") var data: InactiveMsg? = null
) : Parcelable {

    /**
     * Reads the stype flag and value first, then the data flag; a non-zero data flag hands the
     * rest of the parcel to InactiveMsg.CREATOR, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) InactiveMsg.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.stype?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        this.data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<InactiveMsgWrap> {
        override fun createFromParcel(parcel: Parcel): InactiveMsgWrap {
            return InactiveMsgWrap(parcel)
        }

        override fun newArray(size: Int): Array<InactiveMsgWrap?> {
            return arrayOfNulls(size)
        }
    }
}
