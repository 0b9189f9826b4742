/*
 * Holds the tip text for a message that cannot be chosen, parsed from JSON and passed as a
 * Parcelable with its single string field.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @ClassName ChatChooseMsgDisableTip
 * @Description 不可选择的消息的提示文本
 */
@Keep
data class ChatChooseMsgDisableTip(
    @SerializedName("tip") var tip: String? = ""
) : Parcelable  {
    override fun describeContents(): Int = 0
    /**
     * Returns false when tip is null or empty, and true for any other text, including text that is
     * only whitespace.
     */
    fun isValid() = !tip.isNullOrEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tip)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatChooseMsgDisableTip> {
            override fun createFromParcel(source: Parcel) = ChatChooseMsgDisableTip(
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChatChooseMsgDisableTip?>(size)
        }
    }
}
