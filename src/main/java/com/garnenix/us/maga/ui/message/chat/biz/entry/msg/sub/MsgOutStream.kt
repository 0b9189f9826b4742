/*
 * Holds the running state of one streamed outgoing message, keyed by request id: raw text, a list
 * of int position pairs, a styled copy of the text, and a pre-state line with a divider flag.
 * clear empties the content but keeps the request id. The Parcelable methods write and read the
 * fields in one fixed order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

@Keep
data class MsgOutStream(
    @SerializedName("request_id")
    var requestId: String = "",

    @SerializedName("msg_str")
    var msgStr: String? = null,

    @SerializedName("os_pos_list")
    var osIndex: CopyOnWriteArrayList<Pair<Int, Int>> = CopyOnWriteArrayList(),

    @SerializedName("msg_span_str")
    var msgSpanStr: CharSequence? = null,
    @SerializedName("pre_msg_state_str")
    var preStateMsg: String = "",
    @SerializedName("pre_msg_state_divider")
    var preStateMsgDividerShow: Boolean = false,
) : Parcelable {
    // TIP消息类型 2 旁白 5 档案
    companion object {
        const val TIP_TYPE_NARRATION = 2
        const val TIP_TYPE_ARCHIVES = 5
        @JvmField
        val CREATOR: Parcelable.Creator<MsgOutStream> = object : Parcelable.Creator<MsgOutStream> {
            override fun createFromParcel(p: Parcel): MsgOutStream {
                return MsgOutStream(
                    p.readString()!!,
                    p.readString(),
                    p.readSerializable() as CopyOnWriteArrayList<Pair<Int, Int>>,
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(p),
                    p.readString()!!,
                    p.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<MsgOutStream?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * osIndex is emptied in place rather than replaced, so any code holding the same list also
     * sees it cleared.
     */
    fun clear() {
        msgStr = ""
        osIndex.clear()
        msgSpanStr = ""
        preStateMsg = ""
        preStateMsgDividerShow = false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestId)
        out.writeString(msgStr)
        out.writeSerializable(osIndex)
        // Spans that implement ParcelableSpan are kept, and the read side rebuilds them with
        // CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(msgSpanStr, out, flags)
        out.writeString(preStateMsg)
        out.writeInt(if (preStateMsgDividerShow) 1 else 0)
    }
}
