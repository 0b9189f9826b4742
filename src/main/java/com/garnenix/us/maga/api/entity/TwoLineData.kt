/*
 * A Parcelable holder for width, height, line count and sub text. Its parcel form holds just one
 * int, which the creator reads and discards before returning a new instance whose properties keep
 * their initial values.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class TwoLineData : Parcelable{

    var width = 0
    var height = 0
    var lineCnt = 0
    var subText = ""

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
    override fun describeContents(): Int {
        return 0
    }

    internal class TwoLineDataCreator : Parcelable.Creator<TwoLineData> {
        override fun createFromParcel(parcel: Parcel): TwoLineData {
            parcel.readInt()
            return TwoLineData()
        }
        override fun newArray(size: Int): Array<TwoLineData?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TwoLineData> = TwoLineDataCreator()
    }
}
