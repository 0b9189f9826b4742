/*
 * Describes one inspire event entry: ids, title, content, a status code and an entry time string.
 * Gson fills it from JSON keys through @SerializedName, and it moves between components as a
 * Parcelable. writeToParcel and ItemCreator.createFromParcel share a fixed field order.
 * MyInspireEventRet also writes and reads these items inline through the same pair, so a new field
 * must be added at the same position in both methods.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MyInspireEventItem(
    @SerializedName("inspire_event_id")
    var inspireEventId: Long = 0L,
    @SerializedName("inspire_event_record_id")
    var inspireEventRecordId: Long = 0L,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("content")
    var content: String = "",
    @SerializedName("event_status")
    var eventStatus: Int = 0,
    @SerializedName("enter_event_time")
    var enterEventTime: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(inspireEventId)
        dest.writeLong(inspireEventRecordId)
        dest.writeString(title)
        dest.writeString(content)
        // The status int sits between content and enterEventTime, so createFromParcel calls
        // readInt() at exactly that position.
        dest.writeInt(eventStatus)
        dest.writeString(enterEventTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyInspireEventItem> = ItemCreator()

        /**
         * In this class not kept is 2, not the 0 used by InspiringEventStatus.
         */
        const val STATUS_MEMORY_KEPT = 1

        const val STATUS_MEMORY_NOT_KEPT = 2
    }


    class ItemCreator : Parcelable.Creator<MyInspireEventItem> {
        override fun createFromParcel(source: Parcel): MyInspireEventItem {
            return MyInspireEventItem(
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MyInspireEventItem?> {
            return arrayOfNulls(size)
        }

    }

}
