/*
 * Wraps the list of background cards, taking it from either a "list" or a "cards" JSON key. It
 * parcels by hand: a flag for whether the list exists, then its size, then each card written
 * inline through ChatBgCard's own parcel code.
 */
package com.garnenix.us.maga.ui.message.chat.setting.service.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class ChatBgCardRet(@SerializedName(value = "list", alternate = ["cards"]) var list: List<ChatBgCard>? = null) :
    Parcelable {

    /**
     * A null list writes only 0; an empty list writes 1 then a size of 0, so the two cases stay
     * distinct.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<ChatBgCardRet> {
        override fun createFromParcel(parcel: Parcel): ChatBgCardRet {
            val contains = parcel.readInt()
            return if (contains == 0) {
                ChatBgCardRet(null)
            } else {
                val size = parcel.readInt()
                val array = ArrayList<ChatBgCard>(size)
                for (index in 0 until size) {
                    // Each card reads its twelve values in order, so this loop depends on
                    // ChatBgCard's writing and reading matching exactly.
                    array.add(ChatBgCard.CREATOR.createFromParcel(parcel))
                }
                ChatBgCardRet(array)
            }
        }

        override fun newArray(size: Int): Array<ChatBgCardRet?> {
            return arrayOfNulls(size)
        }
    }

}
