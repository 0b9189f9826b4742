/*
 * Reports the generation status of one inspire event, parsed from JSON and parcelled as a long
 * followed by an int. The creator reads them back in the same order.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireGenerateStatus(
    @SerializedName("inspire_event_id")
    var inspireEventId: Long = 0,
    @SerializedName("generate_status")
    var generateStatus: Int = -1,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * generateStatus defaults to -1 and is written unchanged, so a -1 comes back as -1 after the
     * round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(inspireEventId)
        writeInt(generateStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireGenerateStatus> = InspireGenerateStatusCreator()
    }

    class InspireGenerateStatusCreator : Parcelable.Creator<InspireGenerateStatus> {
        override fun createFromParcel(parcel: Parcel): InspireGenerateStatus =
            InspireGenerateStatus(parcel.readLong(), parcel.readInt())

        /**
         * Returns a null-filled array of the given size, as Parcelable.Creator requires for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<InspireGenerateStatus?> = arrayOfNulls(size)
    }
}
