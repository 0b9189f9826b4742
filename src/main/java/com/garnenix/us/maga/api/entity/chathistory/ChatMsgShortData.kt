/*
 * Holds a short chat-history message: ids, a time string, text, an os list, an emoji url and text,
 * a backtrack status, the sending and receiving Member, and a time-line flag set in code.
 * isBacktracked turns the status into a boolean, and isFromSelf compares the sender with
 * MagaUsage.memberId. The parcel writes the fields in declaration order, with each Member behind a
 * 0/1 marker. CREATOR reads them back in one argument list that is evaluated left to right.
 */
package com.garnenix.us.maga.api.entity.chathistory

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatMsgShortData(
        @SerializedName("msgid")
        val msgId: Long = 0,
        @SerializedName("session_id")
        val sessionId: Long = 0,
        @SerializedName("timestamp")
        val timeShow: String = "",
        @SerializedName("content")
        val content: String = "",
        @SerializedName("os")
        var osList: List<String>? = null,
        @SerializedName("emoji")
        val emojiUrl: String = "",
        @SerializedName("emoji_text")
        val emojiText: String = "",
        @SerializedName("backtrack_status")
        private val backtrackStatus: Int = 0,
        @SerializedName("from")
        val fromUser: Member? = null,
        @SerializedName("to")
        private val toUser: Member? = null,
        @Expose(serialize = false, deserialize = false)
        var showTimeLine: Boolean = false
) : Parcelable {
    // Callers set the time-line flag as isShowTimeLine.
    var isShowTimeLine: Boolean
        get() = showTimeLine
        @JvmName("markShowTimeLine") set(value) { showTimeLine = value }

    val isBacktracked: Boolean
        get() = backtrackStatus == 1

    /**
     * False when there is no sender; otherwise true only when the sender's id equals
     * MagaUsage.memberId.
     */
    val isFromSelf: Boolean
        get() = fromUser != null && fromUser.id == MagaUsage.memberId

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(msgId)
        dest.writeLong(sessionId)
        dest.writeString(timeShow)
        dest.writeString(content)
        // writeStringList accepts a null list and createStringArrayList returns null for it, so a
        // missing os list stays null after a round trip.
        dest.writeStringList(osList)
        dest.writeString(emojiUrl)
        dest.writeString(emojiText)
        dest.writeInt(backtrackStatus)
        if (fromUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fromUser.writeToParcel(dest, flags)
        }
        if (toUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            toUser.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showTimeLine) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMsgShortData> = object : Parcelable.Creator<ChatMsgShortData> {
            override fun createFromParcel(source: Parcel): ChatMsgShortData {
                return ChatMsgShortData(source.readLong(), source.readLong(), source.readString()!!, source.readString()!!, source.createStringArrayList(), source.readString()!!, source.readString()!!, source.readInt(), if (source.readInt() != 0) Member.CREATOR.createFromParcel(source) else null, if (source.readInt() != 0) Member.CREATOR.createFromParcel(source) else null, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ChatMsgShortData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
