/*
 * Payment settings read from the pay_info JSON object and parceled as three ints. Their order is
 * payType, freeCount, tokenCount.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatArchivePayInfo(
    @SerializedName("pay_type")
    var payType: Int = 0,
    @SerializedName("free_count")
    var freeCount: Int = 0,
    @SerializedName("token_count")
    var tokenCount: Int = 0
) : Parcelable {
    fun needPay(): Boolean {
        // Only a payType of 1 requires payment, so the default 0 or any other value counts as not
        // needing payment.
        return payType == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Kotlin evaluates constructor arguments from left to right, so the three reads in
        // createFromParcel match this write order.
        out.writeInt(payType)
        out.writeInt(freeCount)
        out.writeInt(tokenCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatArchivePayInfo> = ChatArchivePayInfoCreator()
    }

    class ChatArchivePayInfoCreator : Parcelable.Creator<ChatArchivePayInfo> {
        override fun createFromParcel(parcel: Parcel): ChatArchivePayInfo {
            return ChatArchivePayInfo(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ChatArchivePayInfo?> {
            return arrayOfNulls(size)
        }
    }

}
