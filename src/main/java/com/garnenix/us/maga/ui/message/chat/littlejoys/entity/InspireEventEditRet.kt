/*
 * Wraps one optional InspireEventHistoryItem from the event_info JSON field so it can travel in a
 * Parcel. writeToParcel and CREATOR must agree on order: a presence int of 0 or 1 comes first,
 * then the item's own fields only when it is 1.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventEditRet(
    @SerializedName("event_info")
    var eventInfo: InspireEventHistoryItem? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int marks whether the item is present
        val eventInfo = this.eventInfo
        if (eventInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventInfo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InspireEventEditRet> {
        /**
         * Reading 0 yields a null item, and any other value hands the parcel to the item's creator
         * at its current position.
         */
        override fun createFromParcel(parcel: Parcel): InspireEventEditRet {
            return InspireEventEditRet(
                if (parcel.readInt() == 0) null else InspireEventHistoryItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InspireEventEditRet?> {
            return arrayOfNulls(size)
        }
    }

}
