/*
 * Holds a width and height read from the JSON keys "w" and "h", each 100 when built without
 * arguments, and moves the pair through an Android Parcel as two ints.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Size(
    @SerializedName("w")val width: Int = 100,
    @SerializedName("h")val height: Int = 100
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
            override fun createFromParcel(source: Parcel): Size = source.run {
                // Reads width before height, matching the order writeToParcel writes them;
                // reversing either side would swap the dimensions.
                Size(width = readInt(), height = readInt())
            }

            override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) =
        parcel.run {
            writeInt(width)
            writeInt(height)
        }
}
