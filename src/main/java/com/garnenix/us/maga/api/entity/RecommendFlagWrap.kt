/*
 * Wraps an optional image and parcels it by hand with a presence flag, so a null image survives
 * the round trip.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RecommendFlagWrap(
    @SerializedName("image")
    val image: ImageSourceEasy? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the image written in place
        val imageSource = image
        if (imageSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The image goes in without a class name, so reading must use ImageSourceEasy.CREATOR
            // directly.
            imageSource.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendFlagWrap> {
        override fun createFromParcel(parcel: Parcel): RecommendFlagWrap {
            // The flag is read first: 0 gives null, anything else means the image follows.
            return RecommendFlagWrap(
                if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RecommendFlagWrap?> {
            return arrayOfNulls(size)
        }
    }
}
