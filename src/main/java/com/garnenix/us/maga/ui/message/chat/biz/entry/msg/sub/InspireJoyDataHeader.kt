/*
 * Pairs an InspireJoyData with a tip type that defaults to 13, read from the "stype" key, and
 * parcels both. tipType is written first, then a 1 followed by the nested data's own fields, or a
 * lone 0 when data is null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireJoyDataHeader(
    @SerializedName("stype")
    var tipType: Int = 13, //提示类型
    @SerializedName("data")
    var data: InspireJoyData? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeInt(tipType)
        // apply makes this writeToParcel call InspireJoyData's method, so the nested fields land
        // in dest directly after the flag.
        data?.apply {
            writeInt(1)
            writeToParcel(dest, flags)
        } ?: writeInt(0)
    }

    class InspireJoyDataHeaderCreator : Parcelable.Creator<InspireJoyDataHeader> {
        override fun createFromParcel(source: Parcel): InspireJoyDataHeader =
            InspireJoyDataHeader(
                source.readInt(),
                if (source.readInt() == 0) null else InspireJoyData.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int): Array<InspireJoyDataHeader?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireJoyDataHeader> = InspireJoyDataHeaderCreator()
    }

}
