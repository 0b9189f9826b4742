/*
 * Carries a string payload and a mode that is either new-message, which keeps a message id, or
 * re-say, which clears it. The whole state travels through a Parcel as a string, an int and a
 * long, in that order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OtherFakeSaying(
    val data: String = "",
    var mode: Int = TYPE_MODE_NEW_MSG,
    var lastMyMsgId: Long = 0L,
) : Parcelable {

    fun setNewMsgMode(lastMyMsgId: Long = 0L) {
        mode = TYPE_MODE_NEW_MSG
        this.lastMyMsgId = lastMyMsgId
    }

    /**
     * Switching to re-say resets lastMyMsgId to 0, the same value setNewMsgMode uses when no id is
     * passed.
     */
    fun setMsgReSay() {
        mode = TYPE_MODE_RE_SAY
        clearLastMyMsg()
    }

    fun clearLastMyMsg() {
        lastMyMsgId = 0L
    }

    fun isNewMsgMode() = mode == TYPE_MODE_NEW_MSG

    companion object {
        const val TYPE_MODE_NEW_MSG = 0

        const val TYPE_MODE_RE_SAY = 1

        @JvmField
        val CREATOR: Parcelable.Creator<OtherFakeSaying> = OtherFakeSayingCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(data)
        writeInt(mode)
        writeLong(lastMyMsgId)
    }

    class OtherFakeSayingCreator : Parcelable.Creator<OtherFakeSaying> {
        /**
         * The !! depends on data being written non-null, which its non-nullable String type
         * ensures.
         */
        override fun createFromParcel(parcel: Parcel) = OtherFakeSaying(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<OtherFakeSaying?> = arrayOfNulls(size)
    }
}
