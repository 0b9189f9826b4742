/*
 * Holds one chat session for list display and carries it between Android components as a
 * Parcelable. writeToParcel and ParcelCreator.createFromParcel must keep exactly the same field
 * order. Nullable members are written as an int presence flag followed by their own parcel data.
 */
package com.garnenix.us.maga.ui.message.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.annotations.SerializedName

/**
 * The defaults let Gson and the parcel creator build instances; isStranger starts out true.
 */
open class MessageSession(
    @SerializedName("session_id") var sessionId: Long = 0,
    @SerializedName("session_type") var sessionType: Int = 0,
    @SerializedName("unread") var unread: Int = 0,
    @SerializedName("is_stranger") var isStranger: Boolean = true,
    @SerializedName("other") var other: Member? = null,
    @SerializedName("mid") var otherMid: Long = 0,
    @SerializedName("message") var message: ChatMessage? = null

) : Parcelable {
    override fun toString(): String {
        return "MessageSession(sessionId=$sessionId, sessionType=$sessionType, unread=$unread, isStranger=$isStranger, other=$other, otherMid=$otherMid, message=$message)"
    }

    override fun describeContents() = 0
    /**
     * Field order here is sessionId, sessionType, unread, isStranger, other, otherMid, message;
     * changing it without changing createFromParcel would shift every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sessionId)
        out.writeInt(sessionType)
        out.writeInt(unread)
        // The boolean goes out as an int, 1 or 0, and is read back as true for any value other
        // than 0.
        out.writeInt(if (isStranger) 1 else 0)
        // A 0 flag means no Member data follows. A 1 flag is followed by the Member's own parcel
        // data, which Member.CREATOR reads back.
        if (other == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            other!!.writeToParcel(out, flags)
        }
        out.writeLong(otherMid)
        if (message == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            message!!.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<MessageSession> {
        /**
         * The arguments are read in constructor order, which matches the write order; each
         * presence flag is read before the object it guards.
         */
        override fun createFromParcel(parcel: Parcel): MessageSession {
            return MessageSession(
                parcel.readLong(),
                parcel.readInt(), parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else ChatMessage.CREATOR.createFromParcel(parcel))

        }

        override fun newArray(size: Int): Array<MessageSession?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MessageSession> = ParcelCreator()
    }
}
