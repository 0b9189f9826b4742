/*
 * Describes one day cell of the chat calendar from JSON: session id, day number, weekday number,
 * timestamp, and three int flags for encounter, today and chat, plus a selection flag set in code.
 * The flags stay private ints and are exposed as booleans that are true only for the value 1. The
 * parcel holds all eight fields in declaration order, with isSelect written as 1 or 0 and read
 * back as nonzero.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatCalendarDay(
        @SerializedName("session_id")
        val sessionId: Long = 0,
        @SerializedName("day")
        val day: Int = 1,
        @SerializedName("week")
        val week: Int = 0,
        @SerializedName("timestamp")
        val timeStamp: Long = 0,
        @SerializedName("is_encounter")
        private val isEncounter: Int = 0,
        @SerializedName("is_today")
        private val isToday: Int = 0,
        @SerializedName("is_chat")
        private val hasChat: Int = 0,
        @Expose(serialize = false, deserialize = false)
        var isSelect: Boolean = false
) : Parcelable {
    // Callers use these names for the selection flag and the day's time.
    var isSelected: Boolean
        get() = isSelect
        set(value) { isSelect = value }
    val timestamp get() = timeStamp

    val isChatDay: Boolean
        get() = hasChat == 1

    val isCurrentDay: Boolean
        get() = isToday == 1

    val isEncounterDay: Boolean
        get() = isEncounter == 1

    /**
     * True only when week is 6; any other value, including 0 from a missing field, gives false.
     */
    val isSaturday: Boolean
        get() = week == 6

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sessionId)
        dest.writeInt(day)
        dest.writeInt(week)
        dest.writeLong(timeStamp)
        dest.writeInt(isEncounter)
        dest.writeInt(isToday)
        dest.writeInt(hasChat)
        // isSelect is parcelled though Gson skips it when honouring @Expose, so a selection
        // survives passing the day between components.
        dest.writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCalendarDay> = object : Parcelable.Creator<ChatCalendarDay> {
            override fun createFromParcel(source: Parcel): ChatCalendarDay {
                return ChatCalendarDay(source.readLong(), source.readInt(), source.readInt(), source.readLong(), source.readInt(), source.readInt(), source.readInt(), source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ChatCalendarDay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
