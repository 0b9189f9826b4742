/*
 * Gson-parsed polling state that tells the caller whether to request the stream (READY), poll
 * again after waitTime seconds (PREPARE) or stop (FINISH or FAILED). Parceling writes status, then
 * waitTime, and CREATOR reads them back in that order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.entry

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatStreamStatus(
    @SerializedName("status")
    var status: Int = STATUS_PREPARE,
    @SerializedName("wait_time")
    var waitTime: Int = 2,
) : Parcelable {
    /**
     * A status outside 0 to 3 makes all three checks false.
     */
    fun canRequestStream() = status == STATUS_READY

    fun needNextLoop() = status == STATUS_PREPARE

    fun giveUpRequest() = status == STATUS_FINISH || status == STATUS_FAILED

    /**
     * Clamps the field itself to at least 1 second before converting. For example, 0 or -3 becomes
     * 1 and returns 1000, while 2 returns 2000.
     */
    fun getWaitTimeMills(): Long {
        if (waitTime < 1) {
            waitTime = 1
        }
        return waitTime * 1000L
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        out.writeInt(waitTime)
    }

    companion object {
        const val STATUS_PREPARE = 0

        const val STATUS_READY = 1

        const val STATUS_FINISH = 2

        const val STATUS_FAILED = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatStreamStatus> {
            override fun createFromParcel(parcel: Parcel) = ChatStreamStatus(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChatStreamStatus?>(size)
        }
    }
}
