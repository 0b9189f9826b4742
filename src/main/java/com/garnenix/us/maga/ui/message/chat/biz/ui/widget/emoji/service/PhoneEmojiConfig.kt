/*
 * Holds the sticker configuration that Gson fills from the SerializedName keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the count, then a presence
 * flag, the list size and each PhoneEmojiGroup in turn. PhoneEmojiConfigCreator reads the same
 * fields back in the same order and hands each group to PhoneEmojiGroup.CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class PhoneEmojiConfig(
    @SerializedName("group_count")
    var groupCount: Int = 0,

    @SerializedName("groups")
    var groups: ArrayList<PhoneEmojiGroup>? = ArrayList()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupCount)
        // A 1 flag marks a present list and a 0 flag marks a null one, so an empty list is written
        // as 1, 0 and reads back as an empty list, not as null.
        groups?.let {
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

    internal class PhoneEmojiConfigCreator : Parcelable.Creator<PhoneEmojiConfig> {
        override fun createFromParcel(parcel: Parcel): PhoneEmojiConfig {
            val groupCount = parcel.readInt()
            // The list size comes from the parcel, not from groupCount, so the two values may
            // differ after a round trip.
            val groups = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<PhoneEmojiGroup>(size)
                for (i in 0 until size) {
                    list.add(PhoneEmojiGroup.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            return PhoneEmojiConfig(groupCount, groups)
        }

        override fun newArray(size: Int): Array<PhoneEmojiConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneEmojiConfig> = PhoneEmojiConfigCreator()
    }
}
