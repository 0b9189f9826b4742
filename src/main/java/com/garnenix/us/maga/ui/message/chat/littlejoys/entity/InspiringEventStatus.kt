/*
 * Holds one inspire event's ids, title and content. Gson maps these from JSON keys through
 * @SerializedName, and the object travels between Android components as a Parcelable.
 * writeToParcel and StatusCreator.createFromParcel must handle fields in the same order: two
 * longs, then two strings.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspiringEventStatus(
    @SerializedName("inspire_event_id")
    var inspireEventId: Long = 0,
    @SerializedName("inspire_event_record_id")
    var inspireEventRecordId: Long = 0L,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("content")
    var content: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(inspireEventId)
        dest.writeLong(inspireEventRecordId)
        dest.writeString(title)
        dest.writeString(content)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspiringEventStatus> = StatusCreator()

        /**
         * Here the not-kept value is 0. MyInspireEventItem uses 2 for its own not-kept constant,
         * so the two classes' constants are not interchangeable.
         */
        const val STATUS_MEMORY_KEPT = 1
        const val STATUS_MEMORY_NOT_KEPT = 0
    }

    class StatusCreator : Parcelable.Creator<InspiringEventStatus> {
        override fun createFromParcel(source: Parcel): InspiringEventStatus {
            return InspiringEventStatus(
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InspiringEventStatus?> {
            return arrayOfNulls(size)
        }

    }
}
