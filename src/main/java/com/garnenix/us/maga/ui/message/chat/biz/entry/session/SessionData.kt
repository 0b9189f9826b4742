/*
 * Holds one chat session as parsed by Gson from the JSON keys named in each SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and SessionDataCreator reads them back in that same order. Each nullable
 * nested object is preceded by an int flag, 0 for absent and 1 for present. The helper methods at
 * the end compare last message send times and the pinned state.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.google.gson.annotations.SerializedName

@Keep
data class SessionData(
    @SerializedName("session_id")
    var sessionId: Long = 0,

    @SerializedName("local_session_id")
    val localSessionId: Long = 0,

    @SerializedName("session_type")
    val sessionType: Int = -1,

    @SerializedName("status")
    var status: Int = 0,

    //the other user for the session
    @SerializedName("other_member_info")
    var otherUser: Member = Member(),

    @SerializedName("last_msg")
    var lastMsg: ChatMessageData? = null,

    @SerializedName("last_ut")
    var lastMsgUt: Long = 0,

    @SerializedName("unread_cnt")
    var unreadCount: Int = 0,

    @SerializedName("ext")
    var ext: String? = null,

    @SerializedName("store_ext")
    var storeExt: String? = null,

    @SerializedName("active_status")
    var activeStatus: Int = 1,

    @SerializedName("ext_data")
    var extData: SessionExtData? = null,

    @SerializedName("session_ext")
    var sessionExtServerData: SessionExtServerData? = null,

    @SerializedName("is_top")
    var isTop: Int = 0,

    @SerializedName("top_status")
    var topStatus: Long = 0L,

    @SerializedName("main_char_mid")
    var mainOtherId: Long = 0L,

    @SerializedName("remark_name")
    var remarkName: String = "",
) : Parcelable {

    /**
     * Returns whichever is larger, topStatus or the last message's send time, with a missing
     * message counting as 0; for example, topStatus 500 and sendTime 300 give 500, while topStatus
     * 0 and no message give 0.
     */
    val pinnedTopOrderTime: Long
        get() = if (topStatus > (lastMsg?.sendTime ?: 0)) topStatus else (lastMsg?.sendTime ?: 0)

    class SessionDataCreator : Parcelable.Creator<SessionData> {
        override fun createFromParcel(parcel: Parcel): SessionData {
            // The arguments are positional and must match writeToParcel read for read; a flag of 0
            // skips the nested creator entirely, so any reorder or mismatch shifts every later
            // value.
            return SessionData(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                Member.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChatMessageData.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else SessionExtData.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else SessionExtServerData.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SessionData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract for SessionDataCreator.createFromParcel, so a field
     * added or moved must change both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sessionId)
        parcel.writeLong(localSessionId)
        parcel.writeInt(sessionType)
        parcel.writeInt(status)
        otherUser.writeToParcel(parcel, flags)
        // The presence flag is written before the message body, and the creator's readInt check
        // consumes it first.
        with(lastMsg) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
        parcel.writeLong(lastMsgUt)
        parcel.writeInt(unreadCount)
        parcel.writeString(ext)
        parcel.writeString(storeExt)
        parcel.writeInt(activeStatus)
        with(extData) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
        with(sessionExtServerData) {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                this.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(isTop)
        parcel.writeLong(topStatus)
        parcel.writeLong(mainOtherId)
        // remarkName is non-null, so a String is always written here, which the creator's
        // readString()!! then depends on.
        parcel.writeString(remarkName)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, the form the Android Parcelable
         * machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SessionData> = SessionDataCreator()
    }

    /**
     * Both checks match one exact sessionType value, so the default of -1 counts as neither group
     * nor phone.
     */
    fun isGroupType(): Boolean = sessionType == 512
    fun isPhoneType(): Boolean = sessionType == 256

    /**
     * True when this session's last send time is smaller than compare's, with a missing message
     * counting as 0; for example, 100 against 200 gives true.
     */
    fun isSendTimeAfterThan(compare: SessionData) =
        (lastMsg?.sendTime ?: 0) < (compare.lastMsg?.sendTime ?: 0)

    /**
     * True when this session's last send time is larger than compare's, so 300 against 200 gives
     * true, and equal times give false from both helpers.
     */
    fun isSendTimeBeforeThan(compare: SessionData) =
        (lastMsg?.sendTime ?: 0) > (compare.lastMsg?.sendTime ?: 0)

    /**
     * Any positive isTop counts as pinned, not just 1.
     */
    // Callers also read these checks as properties; the JVM names keep them apart.
    val isPinnedTop: Boolean @JvmName("pinnedTopValue") get() = isPinnedTop()

    fun isPinnedTop() = isTop > 0

}
