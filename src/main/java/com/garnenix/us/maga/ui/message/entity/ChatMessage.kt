/*
 * Models one chat message that Gson maps from JSON keys such as msgid and session_id, and that
 * Android can carry between components in a Parcel. writeToParcel and
 * ChatMessageCreator.createFromParcel walk the same fourteen constructor fields in the same order.
 * Each nested Member or ChatNoteExt is preceded by an int flag, so a null survives the trip.
 * equals, hashCode and toString cover only those fields, which leaves localTimestamp, sequence and
 * image out of comparison and out of the parcel.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its default, such as 0 for msgid.
 */
class ChatMessage(
    @SerializedName("msgid")
    private var msgId: Long = 0,
    @SerializedName("session_id")
    private var sessionId: Long = 0,
    @SerializedName("session_type")
    private var sessionType: Int = 0,
    @SerializedName("fromuser")
    var fromUser: Long = 0,
    @SerializedName("touser")
    private var toUser: Long = 0,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("time")
    var time: Long = 0,
    @SerializedName("from")
    var targetMember: Member? = null,
    @SerializedName("mtype")
    var mtype: Int = 0,// 消息类型
    @SerializedName("status")
    private var status: Int = 0,
    @SerializedName("localid")
    private var localId: Long = 0,
    @SerializedName("note_ext")
    private var noteExt: ChatNoteExt? = null,
    @SerializedName("note2_ext")
    private var noteExt2: ChatNoteExt? = null,
    @SerializedName("extra_data")
    var extraData: String? = null
) : Parcelable {

    /**
     * These codes are var, so any code can reassign them, and every later reader sees the new
     * value.
     */
    object SessionType {
        var typeOne = 1
        var typeTwo = 2
        // link_ui_style of a link message shown with its big image, plain or as a card
        var bigImageStyle = 1
        var bigImageCardStyle = 2
    }

    @Expose(deserialize = false, serialize = false)
    var localTimestamp: Long = 0
    /**
     * Not parcelled: an instance rebuilt from a Parcel gets -1 here, 0 in localTimestamp and null
     * in image.
     */
    var sequence: Long = -1

    @Expose(deserialize = false, serialize = false)
    var image: Image? = null

    /**
     * createFromParcel reads by position, so any added, removed or reordered write needs the same
     * change there, or every later read shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(msgId)
        out.writeLong(sessionId)
        out.writeInt(sessionType)
        out.writeLong(fromUser)
        out.writeLong(toUser)
        out.writeString(content)
        out.writeLong(time)
        // Nullable nested objects go out as an int flag: 1 followed by their own data, or 0 alone.
        targetMember?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: kotlin.run {
            out.writeInt(0)
        }
        out.writeInt(mtype)
        out.writeInt(status)
        out.writeLong(localId)
        noteExt?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: kotlin.run {
            out.writeInt(0)
        }
        noteExt2?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: kotlin.run {
            out.writeInt(0)
        }
        out.writeString(extraData)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessage) return false

        if (msgId != other.msgId) return false
        if (sessionId != other.sessionId) return false
        if (sessionType != other.sessionType) return false
        if (fromUser != other.fromUser) return false
        if (toUser != other.toUser) return false
        if (content != other.content) return false
        if (time != other.time) return false
        if (targetMember != other.targetMember) return false
        if (mtype != other.mtype) return false
        if (status != other.status) return false
        if (localId != other.localId) return false
        if (noteExt != other.noteExt) return false
        if (noteExt2 != other.noteExt2) return false
        if (extraData != other.extraData) return false
        return true
    }

    /**
     * Uses the same fields as equals with a factor of 31, and Int fields are added as they are; a
     * message with every field 0 or null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = msgId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + sessionType
        result = 31 * result + fromUser.hashCode()
        result = 31 * result + toUser.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + (targetMember?.hashCode() ?: 0)
        result = 31 * result + mtype
        result = 31 * result + status
        result = 31 * result + localId.hashCode()
        result = 31 * result + (noteExt?.hashCode() ?: 0)
        result = 31 * result + (noteExt2?.hashCode() ?: 0)
        result = 31 * result + (extraData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatMessage(msgId=$msgId, sessionId=$sessionId, sessionType=$sessionType, fromUser=$fromUser, toUser=$toUser, content=$content, time=$time, targetMember=$targetMember, mtype=$mtype, status=$status, localId=$localId, noteExt=$noteExt, noteExt2=$noteExt2, extraData=$extraData)"
    }

    class ChatMessageCreator : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            // Kotlin evaluates these arguments left to right, which matches the write order; a
            // flag of 0 yields null without calling the nested creator.
            return ChatMessage(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else ChatNoteExt.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChatNoteExt.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        const val MAX_COUNT = 300

        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = ChatMessageCreator()
    }
}
