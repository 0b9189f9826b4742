/*
 * Carries the result of regenerating a message: the session id, the ids of deleted messages, an
 * optional token reminder and a request id. Gson fills it from JSON. writeToParcel and CREATOR
 * encode the fields with presence flags, so a null field stays distinct from an empty one.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @ClassName ChatReSayData
 * @Description 重新生成消息的返回数据
 */
@Keep
data class ChatReSayData(
    @SerializedName("session_id")
    var sessionId: Long = 0,
    @SerializedName("del_message_id")
    var deleteMsgIdList: List<Long>? = null,
    @SerializedName("token_reminder")
    var tokenRemainder: ChatTokenRemainder? = null,
    @SerializedName("request_id")
    val requestId: String? = null
) : Parcelable  {
    override fun describeContents(): Int = 0

    /**
     * True only when a reminder exists and its own isValid returns true; a null reminder gives
     * false.
     */
    fun hasTokenRemainder() = tokenRemainder?.isValid() == true
    /**
     * Regeneration counts as successful only when no reminder came back at all, whether or not
     * that reminder would be valid.
     */
    fun reSayOk() = tokenRemainder == null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sessionId)
        // A flag of 0 marks a null list. Otherwise the code writes 1, the size, then each id, so
        // [5, 7] writes 1, 2, 5, 7 and an empty list writes 1, 0.
        deleteMsgIdList.let {
            if (it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach{msgId->
                    dest.writeLong(msgId)
                }
            }
        }
        // This uses the same flag scheme. After a 1, the reminder writes its own fields inline, so
        // its CREATOR must read back exactly what it writes here.
        tokenRemainder.let {
            if (it == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                it.writeToParcel(dest,flags)
            }
        }
        dest.writeString(requestId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatReSayData> {
            override fun createFromParcel(source: Parcel): ChatReSayData {
                val sessionId = source.readLong()
                val deleteMsgIdList = if (source.readInt() == 0){
                    null
                }else{
                    val deleteMsgIdListSize = source.readInt()
                    ArrayList<Long>(deleteMsgIdListSize).apply {
                        for (i in 0 until deleteMsgIdListSize){
                            add(source.readLong())
                        }
                    }
                }
                val tokenRemainder = if (source.readInt() == 0) {
                    null
                } else {
                    ChatTokenRemainder.CREATOR.createFromParcel(source)
                }
                val requestId = source.readString()
                return ChatReSayData(
                    sessionId,deleteMsgIdList,tokenRemainder,requestId
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ChatReSayData>(size)
        }
    }
}
