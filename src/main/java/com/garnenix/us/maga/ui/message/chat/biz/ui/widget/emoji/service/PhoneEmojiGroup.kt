/*
 * Describes one sticker group with its id, name, cover ImageContent, declared count and
 * PhoneEmojiItem list, filled by Gson from the SerializedName keys. The Parcelable form writes the
 * fields in a fixed order and puts a 1/0 int before each nullable object or list so the reader
 * knows whether to read it. PhoneEmojiGroupCreator must read the fields in exactly that order, or
 * every later field is misread.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.google.gson.annotations.SerializedName

@Keep
data class PhoneEmojiGroup(
    @SerializedName("group_id")
    var groupId: Long = 0L,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("image")
    var image: ImageContent? = null,

    @SerializedName("sticker_count")
    var stickerCount: Int = 0,

    @SerializedName("stickers")
    var stickers: ArrayList<PhoneEmojiItem>? = ArrayList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeString(name)
        // The flag is written before the image's own fields, and on read ImageContent.CREATOR is
        // called only when the flag is 1.
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeInt(stickerCount)
        // For example, three stickers write 1, 3 and then three item records, while a null list
        // writes only 0 and is restored as null.
        stickers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (value in it) {
                value.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    internal class PhoneEmojiGroupCreator : Parcelable.Creator<PhoneEmojiGroup> {
        override fun createFromParcel(parcel: Parcel): PhoneEmojiGroup {
            val groupId = parcel.readLong()
            val name = parcel.readString()
            val image = if (parcel.readInt() != 0) {
                ImageContent.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // stickerCount is restored as it was stored and is not checked against the real list
            // size.
            val stickerCount = parcel.readInt()
            val stickers = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<PhoneEmojiItem>(size)
                for (i in 0 until size) {
                    list.add(PhoneEmojiItem.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            return PhoneEmojiGroup(groupId, name, image, stickerCount, stickers)
        }

        override fun newArray(size: Int): Array<PhoneEmojiGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneEmojiGroup> = PhoneEmojiGroupCreator()
    }
}
