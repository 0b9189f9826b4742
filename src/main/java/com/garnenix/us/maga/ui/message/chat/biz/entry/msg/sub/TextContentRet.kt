/*
 * Wraps a list of TextContent, which Gson reads from either the list or the result key, and writes
 * it to a Parcel with explicit null markers. The list may be null and may hold null entries, and
 * both survive a round trip.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TextContentRet(
    @SerializedName(value = "list", alternate = ["result"])
    var list: MutableList<TextContent?>? = null
) : Parcelable {
    /**
     * Reads a flag, then a count, then for each entry a flag followed by the entry itself only
     * when that flag is 1.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else kotlin.run {
            val count = parcel.readInt()
            val tempList = mutableListOf<TextContent?>()
            repeat(count) {
                tempList.add(
                    if (parcel.readInt() == 0) null else
                        TextContent.createFromParcel(parcel)
                )
            }
            tempList
        }
    )

    /**
     * For example, [a, null] writes 1, 2, 1, a's fields, 0, while a null list writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        list?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { content ->
                content?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: kotlin.run {
                    dest.writeInt(0)
                }
            }
        } ?: kotlin.run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextContentRet> {
        override fun createFromParcel(parcel: Parcel): TextContentRet {
            return TextContentRet(parcel)
        }

        override fun newArray(size: Int): Array<TextContentRet?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
