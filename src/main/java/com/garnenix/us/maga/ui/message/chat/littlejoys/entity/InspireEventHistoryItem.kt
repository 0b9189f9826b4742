/*
 * Holds one inspire event parsed by Gson: an id, a charSay string and three optional
 * InspireEventTextField parts for title, content and char speech. writeToParcel and CREATOR must
 * mirror each other exactly: the Long id, then the string, then for each of title, content and
 * charSpeech a presence int followed by that field's own data when present. InspireEventEditRet
 * writes this item inside its own parcel, so any mismatch here shifts every read that follows it.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventHistoryItem(
    @SerializedName("inspire_event_id")
    var inspireEventId: Long = 0,
    @SerializedName("char_say")
    var charSay: String = "",
    @SerializedName("title")
    var title: InspireEventTextField? = null,
    @SerializedName("content")
    var content: InspireEventTextField? = null,
    @SerializedName("char_speech")
    var charSpeech: InspireEventTextField? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(inspireEventId)
        dest.writeString(charSay)
        // Each optional field is preceded by an int marking its presence
        val title = this.title
        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        }
        val content = this.content
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        val charSpeech = this.charSpeech
        if (charSpeech == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            charSpeech.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InspireEventHistoryItem> {
        override fun createFromParcel(parcel: Parcel): InspireEventHistoryItem {
            // Only the id and charSay go through the constructor, and the nullable parts are set
            // afterwards in apply, which keeps the reads in write order; a null string read back
            // becomes empty.
            return InspireEventHistoryItem(
                parcel.readLong(),
                parcel.readString() ?: ""
            ).apply {
                title = if (parcel.readInt() == 0) null else InspireEventTextField.CREATOR.createFromParcel(parcel)
                content = if (parcel.readInt() == 0) null else InspireEventTextField.CREATOR.createFromParcel(parcel)
                charSpeech = if (parcel.readInt() == 0) null else InspireEventTextField.CREATOR.createFromParcel(parcel)
            }
        }

        override fun newArray(size: Int): Array<InspireEventHistoryItem?> {
            return arrayOfNulls(size)
        }
    }

}
