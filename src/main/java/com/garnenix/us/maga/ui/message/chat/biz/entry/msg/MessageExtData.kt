/*
 * Wraps an optional ChatGroupExtData under the group_chat_info JSON key and makes it Parcelable.
 * writeToParcel writes an int marker first: 0 for null, or 1 followed directly by the nested
 * fields. createFromParcel reads that marker and then hands the same Parcel to ChatGroupExtData's
 * CREATOR.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 消息扩展数据
 */

@Keep
class MessageExtData(
    @SerializedName("group_chat_info")
    var chatGroupExtData: ChatGroupExtData? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // The nested object is written inline with no class name, so the reader must call
        // ChatGroupExtData.CREATOR directly rather than a generic Parcelable read.
        chatGroupExtData.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flag)
            }
        }
    }

    class MessageExtParcelCreator : Parcelable.Creator<MessageExtData> {
        override fun createFromParcel(source: Parcel): MessageExtData {
            return MessageExtData(
                when (source.readInt()) {
                    // Any marker other than 0 counts as present; for example, the writer's 1 makes
                    // the next seven values read as ChatGroupExtData fields.
                    0 -> null
                    else -> ChatGroupExtData.CREATOR.createFromParcel(source)
                },
            )
        }

        override fun newArray(size: Int): Array<MessageExtData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageExtData> = MessageExtParcelCreator()
    }
}
