/*
 * Three nullable strings that Gson maps from "content", "title" and "emoji". They are written to
 * and read from a Parcel in a fixed order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SayTooLessData(
    @SerializedName("content")
    var content: String? = "",

    @SerializedName("title")
    var title: String? = "",

    @SerializedName("emoji")
    var emojiUrl: String? = ""

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Parcel.writeString keeps nulls, so readString restores them. The order content, title,
        // emojiUrl must match createFromParcel.
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeString(emojiUrl)
    }

    companion object CREATOR : Parcelable.Creator<SayTooLessData> {
        override fun createFromParcel(parcel: Parcel): SayTooLessData {
            return SayTooLessData(
                content = parcel.readString(),
                title = parcel.readString(),
                emojiUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SayTooLessData?> {
            return arrayOfNulls(size)
        }

    }

}
