/*
 * Holds the extra data attached to a token-only chat message: a reminder text, a checkbox label, a
 * tokens-per-chat count and a hide type. Gson maps these from the annotated keys. The object is
 * parceled as two strings followed by two ints, and read back in the same order. The companion
 * CREATOR creates a new TokenRemainderCreator for each call.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *<p>
 * className：ChatTokenRemainder
 * summary：聊天消息纯token补充数据
 *</p>
 */
@Keep
data class ChatTokenRemainder(
    @SerializedName("reminder_content")
    var content: String = "",
    @SerializedName("hide_tip")
    var notShowTip: String = "",//后端下发的不弹框提示的checkBox展示文案
    @SerializedName("chat_per_tokens")
    var perTokens:Int = 1,
    @SerializedName("hide_type")
    var hideType: Int = 1
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A reminder is usable only when it has text and a positive per-token count. notShowTip and
     * hideType are not checked, so an empty tip still passes.
     */
    fun isValid(): Boolean {
        return content.isNotEmpty() && perTokens > 0
    }

    /**
     * Both strings come from non-null fields, so the reader asserts that they are non-null. The
     * order string, string, int, int must stay the same as in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out){
            writeString(content)
            writeString(notShowTip)
            writeInt(perTokens)
            writeInt(hideType)
        }
    }

    /**
     * The companion is named CREATOR so that Kotlin exposes the static CREATOR field that Android
     * needs for Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<ChatTokenRemainder> {
        class TokenRemainderCreator : Parcelable.Creator<ChatTokenRemainder> {

            override fun createFromParcel(parcel: Parcel): ChatTokenRemainder {
                return ChatTokenRemainder(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ChatTokenRemainder?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): ChatTokenRemainder {
            return TokenRemainderCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ChatTokenRemainder?> {
            return TokenRemainderCreator().newArray(size)
        }
    }

}
