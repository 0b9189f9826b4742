/*
 * Carries a calendar reply: the month ChatCalendarData list from "calendar" plus the "cursor"
 * string and "more" int, stored as received. The parcel holds a 0/1 marker with the count and each
 * month, then cursor and more. CREATOR reads them back in that order, and each month reads its own
 * days in turn.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatCalendarRet(
        @SerializedName("calendar")
        val calendarList: List<ChatCalendarData>? = null,
        @SerializedName("cursor")
        val cursor: String = "",
        @SerializedName("more")
        val more: Int = 0
) : Parcelable {
    /** The calendar page reads the days as calendars. */
    val calendars: List<ChatCalendarData>? get() = calendarList


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (calendarList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(calendarList.size)
            for (elem in calendarList) {
                elem.writeToParcel(dest, flags)
            }
        }
        dest.writeString(cursor)
        dest.writeInt(more)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCalendarRet> = object : Parcelable.Creator<ChatCalendarRet> {
            override fun createFromParcel(source: Parcel): ChatCalendarRet {
                var calendars: MutableList<ChatCalendarData>? = null
                if (source.readInt() != 0) {
                    calendars = mutableListOf()
                    // The month count is taken once when the range is built, before the first
                    // nested ChatCalendarData read.
                    for (i in 0 until source.readInt()) {
                        calendars.add(ChatCalendarData.CREATOR.createFromParcel(source))
                    }
                }
                val cursor = source.readString()
                val more = source.readInt()
                // cursor is declared non-null, so a parcel written by writeToParcel always has a
                // string for the !!.
                return ChatCalendarRet(calendars, cursor!!, more)
            }

            override fun newArray(size: Int): Array<ChatCalendarRet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
