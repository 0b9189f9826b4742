/*
 * Describes how a chat is charged, parsed from JSON and parcelled as three ints in declaration
 * order. The creator reads them back by position.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InspireEventTokenConfig(
    @SerializedName("pay_type")
    var payType: Int = PAY_TYPE_CHARGE,
    @SerializedName("chat_per_tokens")
    var chatPerTokens: Int = 0,
    @SerializedName("daily_left_free")
    var dailyLeftFree: Int = 0,
) : Parcelable {
    /**
     * A chat is free only when the pay type is PAY_TYPE_FREE and free uses remain. payType 2 with
     * dailyLeftFree 1 is free, and with 0 it is not. payType 1 is never free, whatever
     * dailyLeftFree holds.
     */
    val isFree: Boolean
        get() = payType == PAY_TYPE_FREE && dailyLeftFree > 0

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(payType)
        writeInt(chatPerTokens)
        writeInt(dailyLeftFree)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspireEventTokenConfig> = InspireEventTokenConfigCreator()

        /**
         * These are the two named pay types, and isFree checks only against PAY_TYPE_FREE.
         */
        const val PAY_TYPE_CHARGE = 1
        const val PAY_TYPE_FREE = 2
    }

    class InspireEventTokenConfigCreator : Parcelable.Creator<InspireEventTokenConfig> {
        override fun createFromParcel(parcel: Parcel): InspireEventTokenConfig =
            InspireEventTokenConfig(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<InspireEventTokenConfig?> = arrayOfNulls(size)
    }
}
