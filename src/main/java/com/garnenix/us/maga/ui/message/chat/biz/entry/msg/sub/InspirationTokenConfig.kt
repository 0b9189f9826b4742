/*
 * Holds the token and payment settings that Gson reads from the keys in its annotations, with
 * checks for the free pay type and for a token shortage, and lets them cross parcels. The nullable
 * rightIcon goes first as a presence int, 1 followed by its own parcel data or a lone 0. The
 * creator reads that int to decide whether to rebuild the icon through ImageSourceEasy.CREATOR,
 * then reads payType, tokenDesc and tokenLess in write order.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.google.gson.annotations.SerializedName

@Keep
data class InspirationTokenConfig(
    @SerializedName("right_icon")
    var rightIcon: ImageSourceEasy? = null,
    @SerializedName("pay_type")
    var payType: Int = 1, //消耗 type: 1 充值 pay_type: 2 免费
    @SerializedName("right_title")
    var tokenDesc: String = "",
    @SerializedName("token_less")
    var tokenLess: Int = 0,
) : Parcelable {

    fun isFree(): Boolean {
        // Only PAY_TYPE_FREE, value 2, counts as free; the default 1 and any other value give
        // false.
        return PAY_TYPE_FREE == payType
    }

    fun isTokenNotEnough(): Boolean {
        // Only the exact value 1 counts; the default 0 and any other number give false.
        return tokenLess == 1
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Inside apply, writeToParcel resolves to rightIcon's own method, so the icon's fields go
        // into dest right after the flag.
        rightIcon?.apply {
            writeInt(1)
            writeToParcel(dest, flags)
        } ?: writeInt(0)
        writeInt(payType)
        writeString(tokenDesc)
        writeInt(tokenLess)
    }

    class InspirationTokenConfigCreator : Parcelable.Creator<InspirationTokenConfig> {
        override fun createFromParcel(source: Parcel): InspirationTokenConfig =
            InspirationTokenConfig(
                if (source.readInt() == 0) null else ImageSourceEasy.CREATOR.createFromParcel(source),
                source.readInt(),
                source.readString()!!,
                source.readInt()
            )

        override fun newArray(size: Int): Array<InspirationTokenConfig?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * 充值
         */
        const val PAY_TYPE_CHARGE = 1
        /**
         * 免费
         */
        const val PAY_TYPE_FREE = 2

        @JvmField
        val CREATOR: Parcelable.Creator<InspirationTokenConfig> = InspirationTokenConfigCreator()
    }
}
