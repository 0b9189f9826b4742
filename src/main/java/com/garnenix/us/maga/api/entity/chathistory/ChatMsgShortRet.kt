/*
 * Holds one page of short chat messages, decoded by Gson from the "message", "cursor" and "more"
 * keys, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same order: a list flag, then the size and each
 * ChatMsgShortData, then cursor, then more.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatMsgShortRet(
    @SerializedName("message") val msgList: List<ChatMsgShortData>? = null,
    @SerializedName("cursor") val cursor: String = "",
    @SerializedName("more") val more: Int = 0
) : Parcelable {
    /** The history pages read the list as messages. */
    val messages: List<ChatMsgShortData>? get() = msgList

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        msgList.let {
            // A 0 flag stands for a null list, so the reader can tell null from empty; an empty
            // list writes 1 and then a size of 0.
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
        val CREATOR = object : Parcelable.Creator<ChatMsgShortRet> {
            override fun createFromParcel(parcel: Parcel): ChatMsgShortRet {
                var messages:MutableList<ChatMsgShortData>? = null
                // Reads the flag and size written above; with flag 1 and size 3, three
                // ChatMsgShortData records are read in turn before the cursor.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    messages = mutableListOf()
                    for (i in 0 until size) {
                        messages.add(ChatMsgShortData.CREATOR.createFromParcel(parcel))
                    }
                }
                // cursor is read with !!, so it relies on writeToParcel having written a non-null
                // string.
                return ChatMsgShortRet(
                    msgList = messages,
                    cursor = parcel.readString()!!,
                    more = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChatMsgShortRet?> {
                return arrayOfNulls(size)
            }

        }
    }
}
