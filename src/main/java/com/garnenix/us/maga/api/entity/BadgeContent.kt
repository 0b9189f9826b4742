/*
 * Describes a badge image by url, width, height and content text. Gson fills it from short keys,
 * and it passes through a Parcel field by field.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BadgeContent(
    @SerializedName("url")
    val url: String,
    @SerializedName("w")
    var width: Int,
    @SerializedName("h")
    var height: Int,
    @SerializedName("content")
    val content: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<BadgeContent> {
        /**
         * The !! on both strings holds because writeToParcel takes them from non-null properties.
         * Width and height are mutable and come back as last written.
         */
        override fun createFromParcel(parcel: Parcel): BadgeContent = BadgeContent(
            url = parcel.readString()!!,
            width = parcel.readInt(),
            height = parcel.readInt(),
            content = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<BadgeContent?> = arrayOfNulls(size)
    }
}
