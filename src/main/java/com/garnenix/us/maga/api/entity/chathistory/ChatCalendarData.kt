/*
 * Holds one month of the chat calendar: a display string from "month" and the ChatCalendarDay
 * entries from "list". hasDays lets callers skip months whose list is null or empty. The parcel
 * holds the month string, a 0/1 marker, then the count and each day, and CREATOR reads them back
 * in that order.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatCalendarData(
        @SerializedName("month")
        val monthShow: String = "",
        @SerializedName("list")
        val dayList: List<ChatCalendarDay>? = null
) : Parcelable {
    // Callers read the month's title and days under these names.
    val month get() = monthShow
    val days get() = dayList

    fun hasDays(): Boolean {
        return dayList != null && !dayList.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(monthShow)
        if (dayList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dayList.size)
            for (elem in dayList) {
                elem.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCalendarData> = object : Parcelable.Creator<ChatCalendarData> {
            override fun createFromParcel(source: Parcel): ChatCalendarData {
                val month = source.readString()
                var days: MutableList<ChatCalendarDay>? = null
                if (source.readInt() != 0) {
                    days = mutableListOf()
                    // The day count is read once before the loop, then each ChatCalendarDay reads
                    // its own fields in turn.
                    for (i in 0 until source.readInt()) {
                        days.add(ChatCalendarDay.CREATOR.createFromParcel(source))
                    }
                }
                // monthShow is non-null, so a parcel written by writeToParcel always has a string
                // here for the !!.
                return ChatCalendarData(month!!, days)
            }

            override fun newArray(size: Int): Array<ChatCalendarData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
