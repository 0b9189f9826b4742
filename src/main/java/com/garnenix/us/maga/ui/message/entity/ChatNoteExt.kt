/*
 * Wraps one nullable note string, read from the JSON key content. It travels in a Parcel as a
 * single string and alone decides equality, hash and text form.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatNoteExt(
    @SerializedName("content")
    private var noteContent: String? = null,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(noteContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatNoteExt) return false

        if (noteContent != other.noteContent) return false
        return true
    }

    /**
     * A null note hashes to 0, which is consistent with equals treating two null notes as equal.
     */
    override fun hashCode(): Int {
        return noteContent?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChatNoteExt(noteContent=$noteContent)"
    }


    class ChatNoteExtCreator : Parcelable.Creator<ChatNoteExt> {
        /**
         * Reads back the one string that writeToParcel wrote, so a null note comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): ChatNoteExt {
            return ChatNoteExt(parcel.readString())
        }

        override fun newArray(size: Int): Array<ChatNoteExt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatNoteExt> = ChatNoteExtCreator()
    }
}
