/*
 * Represents a re-said text message by message id, session id and a raw content string, and lazily
 * turns that string into an AudioTexMsgContentInReSay. The parsed object is cached in
 * audioTextContentReSay, which both the audioTextMsgContent property and the Parcel writing read.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.tencent.mars.xlog.Log
import unnamed.JsonUtils

@Keep
data class SubReSayTextMsg(
    @SerializedName("msgid")
    var msgId: Long = 0,
    @SerializedName("session_id")
    var sessionId: Long = 0,
    @SerializedName("content")
    var content: String? = null,
    /**
     * 该字段不参与序列化
     */
    @Expose(serialize = false, deserialize = false)
    var audioTextContentReSay: AudioTexMsgContentInReSay? = null
) : Parcelable {

    /**
     * Returns the cached object if set. Otherwise it parses content, stores the result, and gives
     * it a default ExtLikeContent when the JSON had none. On any Throwable it logs the message and
     * returns null, leaving the cache unset so the next call parses again.
     */
    fun getAudioTextMsgContent(): AudioTexMsgContentInReSay? {
        return if (audioTextContentReSay != null) {
            audioTextContentReSay
        } else try {
            audioTextContentReSay = JsonUtils.fromJson(
                content,
                AudioTexMsgContentInReSay::class.java
            )
            if (audioTextContentReSay?.extLikeContent == null) {
                audioTextContentReSay?.extLikeContent = ExtLikeContent()
            }
            audioTextContentReSay
        } catch (e: Throwable) {
            Log.d("getAudioTextMsgContent", "------------------------> ${e.message}")
            null
        }
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getAudioTextMsgContent
     * function.
     */
    val audioTextMsgContent: AudioTexMsgContentInReSay?
        @JvmName("audioTextMsgContentValue") get() = getAudioTextMsgContent()

    /**
     * The parsed object travels in the parcel after a 1 or 0 presence flag, so the receiving side
     * does not have to parse content again.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else AudioTexMsgContentInReSay.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(msgId)
        dest.writeLong(sessionId)
        dest.writeString(content)
        audioTextContentReSay?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: kotlin.run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubReSayTextMsg> {
        override fun createFromParcel(parcel: Parcel): SubReSayTextMsg {
            return SubReSayTextMsg(parcel)
        }

        override fun newArray(size: Int): Array<SubReSayTextMsg?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
