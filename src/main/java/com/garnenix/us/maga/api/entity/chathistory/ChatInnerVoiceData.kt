/*
 * Holds one chat message parsed from JSON by Gson (id, timestamp, text, emoji, status, sender and
 * receiver) and passes it between Android components as a Parcelable. The parcel constructor reads
 * values in the same order that writeToParcel writes them, so adding or reordering a field means
 * changing both. The showTimeLine flag travels through the parcel, and callers read and set it
 * through isShowTimeLine.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable

import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName


class ChatInnerVoiceData(
    @SerializedName("msgid") val msgId: Long = 0,
    @SerializedName("timestamp") val timeShow: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("emoji") val emojiUrl: String = "",
    @SerializedName("backtrack_status") private val backtrackStatus: Int = 0,
    @SerializedName("from") val fromUser: Member? = null,
    @SerializedName("to") private val toUser: Member? = null,

    @Expose(serialize = false, deserialize = false)
    var showTimeLine: Boolean = false

) : Parcelable {
    // Callers set the time-line flag as isShowTimeLine.
    var isShowTimeLine: Boolean
        get() = showTimeLine
        /**
         * The setter gets a JVM name because its default name, setShowTimeLine, would clash with
         * the setter that Kotlin generates for showTimeLine.
         */
        @JvmName("markShowTimeLine") set(value) { showTimeLine = value }


    /**
     * Each user is preceded by an int marker: 0 gives null, and any other value means a Member
     * follows. The !! calls assume the strings were written non-null, which holds because the
     * String fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    /**
     * Only a backtrack_status of exactly 1 counts. A value of 0, 2 or anything else reads as
     * false.
     */
    val isBacktracked: Boolean
        get() = backtrackStatus == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(msgId)
        parcel.writeString(timeShow)
        parcel.writeString(content)
        parcel.writeString(emojiUrl)
        parcel.writeInt(backtrackStatus)
        // A 0/1 marker tells the reader whether a user follows
        if (fromUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fromUser.writeToParcel(parcel, flags)
        }
        if (toUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toUser.writeToParcel(parcel, flags)
        }
        // This is written last to match the final readInt, where 1 maps to true and 0 to false.
        parcel.writeInt(if (showTimeLine) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatInnerVoiceData> {
        override fun createFromParcel(parcel: Parcel): ChatInnerVoiceData {
            return ChatInnerVoiceData(parcel)
        }

        override fun newArray(size: Int): Array<ChatInnerVoiceData?> {
            return arrayOfNulls(size)
        }
    }
}
