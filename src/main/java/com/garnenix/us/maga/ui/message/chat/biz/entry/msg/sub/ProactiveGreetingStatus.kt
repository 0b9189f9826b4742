/*
 * Holds an enable switch and a greeting scope constant, maps them from JSON and sends them through
 * Parcels as two ints in that order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProactiveGreetingStatus(
    // 是否开启主动问好
    @SerializedName("enable")
    var enable: Boolean = false,

    @SerializedName("greeting_type")
    var greetingType: Int = GREETING_TYPE_PRIVATE,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel has no direct Boolean slot here, so true is written as 1 and false as 0. On
        // reading, any non-zero value becomes true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(greetingType)
    }

    companion object {
        // 仅单聊
        const val GREETING_TYPE_PRIVATE = 1

        // 单聊或群聊
        const val GREETING_TYPE_PRIVATE_OR_GROUP = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ProactiveGreetingStatus> = ProactiveGreetingStatusCreator()
    }

    class ProactiveGreetingStatusCreator : Parcelable.Creator<ProactiveGreetingStatus> {

        /**
         * greetingType is read back as-is, so a value outside the two companion constants passes
         * through unchanged.
         */
        override fun createFromParcel(parcel: Parcel) = ProactiveGreetingStatus(
            enable = parcel.readInt() != 0,
            greetingType = parcel.readInt()
        )

        override fun newArray(size: Int): Array<ProactiveGreetingStatus?> {
            return arrayOfNulls<ProactiveGreetingStatus>(size)
        }
    }

}
