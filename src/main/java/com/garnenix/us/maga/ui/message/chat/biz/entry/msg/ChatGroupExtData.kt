/*
 * Holds group-chat details attached to a message: the sender's ids, name and avatar URL, the group
 * name, a batch message id and a turn_end integer. Gson maps each property to its snake_case JSON
 * key, and the class can be written to and rebuilt from an Android Parcel. A Parcel is read by
 * position, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ChatGroupExtData (

    @SerializedName("sender_mid")
    var senderCharMid: Long = 0,
    @SerializedName("character_id")
    var senderCharId: Int = 0,
    @SerializedName("group_name")
    var groupName: String = "",
    @SerializedName("batch_message_id")
    var batchMessageId: String = "",
    @SerializedName("sender_name")
    var senderName: String = "",
    @SerializedName("sender_avatar")
    var senderAvatarUrl: String = "",
    @SerializedName("turn_end")
    var turnEnd: Int = 0,

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a long, an int, four strings and then an int, in constructor order; createFromParcel
     * reads them back in exactly this sequence, so any added or reordered field must change in
     * both places.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeLong(this.senderCharMid)
        out.writeInt(this.senderCharId)
        out.writeString(this.groupName)
        out.writeString(this.batchMessageId)
        out.writeString(this.senderName)
        out.writeString(this.senderAvatarUrl)
        out.writeInt(this.turnEnd)
    }

    class ChatGroupExtParcelCreator : Parcelable.Creator<ChatGroupExtData> {
        /**
         * Rebuilds an instance by passing each value read back, in order, as the matching
         * constructor argument.
         */
        override fun createFromParcel(source: Parcel): ChatGroupExtData {
            return ChatGroupExtData(
                source.readLong(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChatGroupExtData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatGroupExtData> = ChatGroupExtParcelCreator()
    }
}
