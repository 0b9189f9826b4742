/*
 * Wraps an optional ChatArchiveData under the JSON key "archive", so a response without that key
 * parses into a wrapper with a null archive. Parcelling uses the same int presence flag that
 * ChatArchiveData uses for its nested objects.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName


@Keep
data class ChatArchiveDataWrap(
    @SerializedName("archive") var archive: ChatArchiveData? = null,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The archive is preceded by a 1/0 presence flag
        archive?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatArchiveDataWrap> = ChatArchiveDataWrapCreator()
    }

    class ChatArchiveDataWrapCreator : Parcelable.Creator<ChatArchiveDataWrap> {
        /**
         * The flag is read first. A 0 gives a wrapper whose archive is null; any other value lets
         * ChatArchiveData's creator read all of its fields in order.
         */
        override fun createFromParcel(parcel: Parcel): ChatArchiveDataWrap {
            return ChatArchiveDataWrap(
                if (parcel.readInt() == 0) null else ChatArchiveData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ChatArchiveDataWrap?> {
            return arrayOfNulls(size)
        }
    }
}
