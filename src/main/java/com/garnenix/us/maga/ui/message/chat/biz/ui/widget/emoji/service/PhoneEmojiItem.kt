/*
 * Represents a single sticker with an id, a name and an ImageContent, mapped by Gson and passed
 * between components as a Parcelable. writeToParcel writes the id and the name, then a 1/0 flag,
 * and writes the image only when it is present. PhoneEmojiItemCreator follows the same sequence,
 * and PhoneEmojiGroup relies on it to read items one after another from a single parcel.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneEmojiItem(
    @SerializedName("sticker_id")
    var stickerId: Long = 0L,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("image")
    var image: ImageContent? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(stickerId)
        parcel.writeString(name)
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    internal class PhoneEmojiItemCreator : Parcelable.Creator<PhoneEmojiItem> {
        override fun createFromParcel(parcel: Parcel): PhoneEmojiItem {
            val stickerId = parcel.readLong()
            val name = parcel.readString()
            // A zero flag means no image data follows, so nothing more is read from the parcel for
            // this item.
            val image = if (parcel.readInt() != 0) {
                ImageContent.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return PhoneEmojiItem(stickerId, name, image)
        }

        override fun newArray(size: Int): Array<PhoneEmojiItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneEmojiItem> = PhoneEmojiItemCreator()
    }
}
