/*
 * Holds a story card's title, description, button text, image URL and scheme, filled from JSON by
 * Gson field names and passed between Android components as a Parcelable. The parcel constructor
 * reads the five strings in exactly the order writeToParcel writes them, so both must change
 * together.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoryMsg(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("btn")
    var btn: String? = null,
    @SerializedName("image")
    var url: String? = null,
    @SerializedName("scheme")
    var scheme: String? = null
) : Parcelable {
    /**
     * Any of the strings may be null, and readString returns null where writeString wrote null, so
     * no presence flags are needed here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(btn)
        parcel.writeString(url)
        parcel.writeString(scheme)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryMsg> {
        override fun createFromParcel(parcel: Parcel): StoryMsg {
            return StoryMsg(parcel)
        }

        override fun newArray(size: Int): Array<StoryMsg?> {
            return arrayOfNulls(size)
        }
    }
}
