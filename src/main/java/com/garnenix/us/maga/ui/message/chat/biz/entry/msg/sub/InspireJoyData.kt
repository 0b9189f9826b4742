/*
 * Holds the content, title and inspire event id of one inspiration item, and lets it cross
 * parcels. writeToParcel writes the two strings and then the long, and the creator reads them in
 * that order, so both sides must change together.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireJoyData(
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("inspire_event_id")
    var inspireEventId: Long = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeString(title)
        writeLong(inspireEventId)
    }

    class InspireJoyDataCreator : Parcelable.Creator<InspireJoyData> {
        /**
         * Unlike the Gson-side defaults of "", content and title come back as null here whenever
         * null was written.
         */
        override fun createFromParcel(source: Parcel): InspireJoyData =
            InspireJoyData(
                source.readString(),
                source.readString(),
                source.readLong()
            )

        override fun newArray(size: Int): Array<InspireJoyData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireJoyData> = InspireJoyDataCreator()
    }
}
