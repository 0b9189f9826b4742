/*
 * Holds a story preview (title, description, image URL) that Gson fills from JSON and that can be
 * passed through an Android Parcel. writeToParcel and CREATOR must keep the same field order
 * (title, desc, imageUrl), or the fields come back swapped.
 */
package com.garnenix.us.maga.api.entity.story

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ai剧情预览info
 *
 */
@Keep
data class AiStoryPreviewInfo(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("desc")
    var desc: String = "",
    @SerializedName("img")
    var imageUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, type: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<AiStoryPreviewInfo> {
        override fun createFromParcel(parcel: Parcel): AiStoryPreviewInfo {
            // Each read uses !!, so a null written for any field throws here instead of producing
            // a preview.
            val title = parcel.readString()!!
            val desc = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            return AiStoryPreviewInfo(title, desc, imageUrl)
        }

        override fun newArray(size: Int): Array<AiStoryPreviewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
