/*
 * Holds a card's title and description; the JSON key "title" is stored in tipText. Both strings
 * are parceled in the order tipText, desc.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InactiveMsgCard(
    @SerializedName("title") var tipText: String? = "",
    @SerializedName("desc") var desc: String? = ""
) : Parcelable {
    /**
     * Reads tipText first and desc second, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tipText)
        parcel.writeString(desc)
    }

    companion object CREATOR : Parcelable.Creator<InactiveMsgCard> {
        override fun createFromParcel(parcel: Parcel): InactiveMsgCard {
            return InactiveMsgCard(parcel)
        }

        override fun newArray(size: Int): Array<InactiveMsgCard?> {
            return arrayOfNulls(size)
        }
    }

}
