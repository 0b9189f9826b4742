/*
 * Wraps the sessions list from a JSON response and parcels it as a 0/1 null marker, a count, and
 * then each MessageSession through writeParcelable. writeParcelable records the item's class, so
 * readParcelable can rebuild it.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName


data class ListSession(@SerializedName("sessions") val list: List<MessageSession>? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<MessageSession>().apply {
            repeat(parcel.readInt()) {
                // readParcelable uses this class loader to find the MessageSession class named in
                // the parcel, and it is called once for each counted item.
                add(parcel.readParcelable(ListSession::class.java.classLoader))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 marker tells the reader whether a list follows
        if (list == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListSession> {
        override fun createFromParcel(parcel: Parcel): ListSession {
            return ListSession(parcel)
        }

        override fun newArray(size: Int): Array<ListSession?> {
            return arrayOfNulls(size)
        }
    }
}
