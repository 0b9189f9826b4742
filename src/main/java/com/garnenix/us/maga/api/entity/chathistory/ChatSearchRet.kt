/*
 * Holds one page of chat search hits from the "message", "cursor" and "more" keys and parcels it
 * as a Parcelable. The parcel layout is a list flag, then the size and each ChatSearchData, then
 * cursor and more, and writeToParcel and CREATOR.createFromParcel must keep that order.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatSearchRet(
    @SerializedName("message") val msgList: List<ChatSearchData>? = null,
    @SerializedName("cursor") val cursor: String = "",
    @SerializedName("more") val more: Int = 0
) : Parcelable {
    /** The search page reads the hits as messages. */
    val messages: List<ChatSearchData>? get() = msgList

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        msgList.let {
            // A 0 flag keeps a null list null when read back; an empty list writes 1 and a size of
            // 0, so it comes back empty, not null.
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { it1 ->
                    it1.writeToParcel(out,flags)
                }
            }
        }
        out.writeString(cursor)
        out.writeInt(more)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatSearchRet> {
            override fun createFromParcel(parcel: Parcel): ChatSearchRet {
                var messages:MutableList<ChatSearchData>? = null
                // With flag 1 and size 2, two ChatSearchData records are read before cursor,
                // matching the write side.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    messages = mutableListOf()
                    for (i in 0 until size) {
                        messages.add(ChatSearchData.CREATOR.createFromParcel(parcel))
                    }
                }
                // The !! on cursor relies on writeToParcel having written a non-null string.
                return ChatSearchRet(
                    msgList = messages,
                    cursor = parcel.readString()!!,
                    more = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChatSearchRet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
