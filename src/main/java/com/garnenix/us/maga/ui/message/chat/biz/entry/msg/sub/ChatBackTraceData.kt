/*
 * Pairs the id where message deletion begins with the text that was typed, parsed from JSON and
 * passed as a Parcelable.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatBackTraceData(
        @SerializedName("del_msg_begin_id")
        var deleteMsgId: Long = 0,
        @SerializedName("input_msg_text")
        var textInput: String? = ""
):Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Writes the long first, then the nullable string; createFromParcel must read them back in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(deleteMsgId)
        dest.writeString(textInput)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatBackTraceData> {
            override fun createFromParcel(source: Parcel) = ChatBackTraceData(
                    source.readLong(),
                    source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChatBackTraceData>(size)
        }
    }
}
