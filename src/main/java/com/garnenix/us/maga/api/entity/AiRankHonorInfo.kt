/*
 * Describes an honor with a name, content, tips and an optional ImageSourceEasy icon, mapped from
 * JSON by Gson and made Parcelable. The three nullable strings are written and read in the same
 * order, followed by the icon behind an Int presence flag.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AiRankHonorInfo(
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("tips")
    var tips: String? = "",
    @SerializedName("icon")
    var img: ImageSourceEasy? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeString(tips)
        val img = this.img
        // presence flag, then the image itself
        if (img == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            img.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AiRankHonorInfo> {
        override fun createFromParcel(parcel: Parcel): AiRankHonorInfo = AiRankHonorInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AiRankHonorInfo?> = arrayOfNulls(size)
    }
}
