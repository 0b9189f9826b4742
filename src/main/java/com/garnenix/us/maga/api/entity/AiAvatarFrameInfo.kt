/*
 * Carries an avatar frame's name, content and optional image, read from JSON through the Gson
 * field names and passed between Android components as a Parcelable. The parcel constructor must
 * read the fields in the same order that writeToParcel writes them.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiAvatarFrameInfo(
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("icon")
    var img: ImageSourceEasy? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
        // A non-null image is written as 1 followed by its own fields, and a null image as a
        // single 0. The parcel constructor reads this flag first to decide whether to build an
        // ImageSourceEasy.
        img?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiAvatarFrameInfo> {
        override fun createFromParcel(parcel: Parcel): AiAvatarFrameInfo {
            return AiAvatarFrameInfo(parcel)
        }

        override fun newArray(size: Int): Array<AiAvatarFrameInfo?> {
            return arrayOfNulls(size)
        }
    }

}
