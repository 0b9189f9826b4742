/*
 * A pair of integer x and y coordinates, read from JSON under the keys x and y and passed between
 * Android components as a Parcelable.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName


class Pos(
    @SerializedName("x")
    val x: Int = 0,
    @SerializedName("y")
    val y: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * x is written before y, and createFromParcel reads two ints back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
    }

    companion object CREATOR : Parcelable.Creator<Pos> {
        override fun createFromParcel(parcel: Parcel): Pos {
            return Pos(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Pos?> {
            return arrayOfNulls(size)
        }
    }

}
