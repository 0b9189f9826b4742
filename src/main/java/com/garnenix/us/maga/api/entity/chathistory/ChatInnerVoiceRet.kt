/*
 * Holds one page of chat messages, a cursor and a more flag taken from a JSON response, and
 * parcels them. The list is written as a 0/1 null marker, then a count, then each
 * ChatInnerVoiceData through its own writeToParcel. Reading mirrors that order and then takes the
 * cursor and the flag.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName


class ChatInnerVoiceRet(
    @SerializedName("message") val messages: MutableList<ChatInnerVoiceData>? = null,
    @SerializedName("cursor") val cursor: String = "",
    @SerializedName("more") val more: Int = 0
) : Parcelable {
    /**
     * An empty list writes marker 1 and size 0, so it comes back as an empty list, not null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<ChatInnerVoiceData>().apply {
            repeat(parcel.readInt()) {
                add(ChatInnerVoiceData.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 marker tells the reader whether a list follows
        if (messages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            // Items carry no markers or class names of their own, so the reader must call
            // createFromParcel exactly size times.
            messages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(cursor)
        parcel.writeInt(more)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatInnerVoiceRet> {
        override fun createFromParcel(parcel: Parcel): ChatInnerVoiceRet {
            return ChatInnerVoiceRet(parcel)
        }

        override fun newArray(size: Int): Array<ChatInnerVoiceRet?> {
            return arrayOfNulls(size)
        }
    }
}
