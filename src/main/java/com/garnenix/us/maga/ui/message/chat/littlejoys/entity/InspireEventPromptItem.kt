/*
 * Holds one inspire-event prompt whose fields Gson fills from the JSON keys in @SerializedName,
 * and flattens it into an Android Parcel so it can pass between components. writeToParcel writes
 * the nine fields in a fixed order, and InspireEventPromptItemCreator reads them back in that same
 * order. A field added or moved therefore needs both sides changed together.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventPromptItem(
    @SerializedName("inspire_event_prompt_id")
    var inspireEventPromptId: Long = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("tags")
    var tags: MutableList<String>? = null,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("author_words")
    var authorWords: String = "",
    @SerializedName("use_count")
    var useCount: Int = 0,
    @SerializedName("use_count_text")
    var useCountText: String = "",
    @SerializedName("author_name")
    var authorName: String = "",
    @SerializedName("author_avatar")
    var authorAvatar: String = "",
) : Parcelable {
    override fun describeContents() = 0
    /**
     * This order is the parcel layout: long id, title, tag list, content, author words, int use
     * count, its text, author name, avatar.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(inspireEventPromptId)
        writeString(title)
        // Null tags are written as a null list marker, and createStringArrayList returns null for
        // it, so a null list stays null after the round trip.
        writeStringList(tags)
        writeString(content)
        writeString(authorWords)
        writeInt(useCount)
        writeString(useCountText)
        writeString(authorName)
        writeString(authorAvatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireEventPromptItem> = InspireEventPromptItemCreator()
    }

    class InspireEventPromptItemCreator : Parcelable.Creator<InspireEventPromptItem> {
        /**
         * The reads are positional and mirror writeToParcel. Each !! relies on the string having
         * been written from a non-null String field.
         */
        override fun createFromParcel(parcel: Parcel): InspireEventPromptItem =
            InspireEventPromptItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<InspireEventPromptItem?> = arrayOfNulls(size)
    }
}
