/*
 * Carries the receive timing data for a chat message: a mode value and three timestamps that Gson
 * fills from the JSON keys given in the annotations. The object can be passed through an Android
 * Parcel. writeToParcel writes the int and then the three longs, and createFromParcel reads them
 * back by position in that same order. The companion CREATOR hands each call to a new
 * TraceInfoCreator.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatReceiveTraceInfo(
    @SerializedName("mode")
    var mode: Int = 0,
    @SerializedName("client_ts")
    var clientTs: Long = 0L,//客户端接收到首个内容的时间,
    @SerializedName("server_ts")
    var serverTs: Long = 0L,//服务器返回内容的时间
    @SerializedName("client_server_ts")
    var clientServerTs: Long = 0L /*收到消息时的服务端时间戳*/
) : Parcelable {

    /**
     * Only clientTs is checked, so a record is usable once its client receive time is positive;
     * the default of 0 fails.
     */
    fun isValid(): Boolean {
        return clientTs > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor argument order used in createFromParcel. Swapping
     * serverTs and clientServerTs here would not fail, because both are longs, but the two values
     * would silently change places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(mode)
            writeLong(clientTs)
            writeLong(serverTs)
            writeLong(clientServerTs)
        }
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is where
     * Android looks for the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<ChatReceiveTraceInfo> {
        class TraceInfoCreator : Parcelable.Creator<ChatReceiveTraceInfo> {

            override fun createFromParcel(parcel: Parcel): ChatReceiveTraceInfo {
                return ChatReceiveTraceInfo(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<ChatReceiveTraceInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): ChatReceiveTraceInfo {
            return TraceInfoCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ChatReceiveTraceInfo?> {
            return TraceInfoCreator().newArray(size)
        }
    }
}
