/*
 * Holds a map width and height (100 each by default), which Gson reads from the keys w and h, and
 * which Android can pass as a Parcel. writeToParcel writes width then height, and the creator
 * reads the two ints back in that same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MapSize(
    @SerializedName("w")
    val width: Int = 100,
    @SerializedName("h")
    val height: Int = 100
) : Parcelable {
    object MapSizeCreator : Parcelable.Creator<MapSize> {
        override fun createFromParcel(parcel: Parcel): MapSize {
            // Arguments are evaluated left to right, so the first int read becomes width, matching
            // the write order.
            return MapSize(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<out MapSize?> {
            return arrayOfNulls(
                size
            )
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapSize> = MapSizeCreator
    }
}
