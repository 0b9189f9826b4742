/*
 * Describes one chat mode option parsed by Gson: its mode number, labels, per-round token cost and
 * original cost, pay type, daily free counts, optional day and night icons, default selection, and
 * an unavailable state with its toast text. The mode, pay-type and canUse helpers compare mode,
 * payType and unavailableStatus against fixed values. writeToParcel and CREATOR form a Parcel
 * round trip. Both handle the fields in declaration order, and each icon is preceded by a 1/0
 * presence marker, so the two sequences must stay aligned.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.google.gson.annotations.SerializedName

@Keep
data class TokenBalanceMode(
    @SerializedName("mode") var mode: Int = 0, // 1 = normal mode; 2 = deep mode;
    @SerializedName("title") var title: String = "", // title
    @SerializedName("desc") var desc: String = "", // desc
    @SerializedName("chat_per_tokens") var perTokens: Int = 0, // mode per cost tokens
    @SerializedName("origin_chat_per_tokens") var perTokensOrigin: Int = 0,
    @SerializedName("pay_type")var payType: Int = 0, // 0 = free; 1 = pay; 100 = pay special
    @SerializedName("daily_total_free") var limitTotalRound: Int = 0, // daily free total limit
    @SerializedName("daily_left_free") var leftLimitRound: Int = 0, // daily free left limit
    @SerializedName("left_icon") var leftIcon: ImageSourceEasy? = null,
    @SerializedName("left_night_icon") var leftIconNight: ImageSourceEasy? = null,
    @SerializedName("right_icon") var rightIcon: ImageSourceEasy? = null,
    @SerializedName("right_night_icon") var rightIconNight: ImageSourceEasy? = null,
    @SerializedName("show_remain") var showSpecialPerRound: String = "",
    @SerializedName("default_selected") var defaultSelected: Int = 0,
    @SerializedName("unavailable_status") var unavailableStatus: Int = 0, // 0 can use; other can not use;
    @SerializedName("toast") var unavailableToast: String = "",
): Parcelable {
    /**
     * These pay-type values are what the pay-type helpers compare against. For example, payType 2
     * makes isFreeLimit true and the other three pay checks false.
     */
    companion object {
        const val PAY_FREE = 0
        const val PAY_MONEY = 1
        const val PAY_FREE_LIMIT = 2
        const val PAY_SPECIAL = 100

        @JvmField
        val CREATOR: Parcelable.Creator<TokenBalanceMode> = object : Parcelable.Creator<TokenBalanceMode> {
            override fun createFromParcel(parcel: Parcel): TokenBalanceMode {
                // Reads fields in exactly the order writeToParcel writes them. The !! on strings
                // relies on writeToParcel always writing the non-null String fields. An icon is
                // null when its marker is 0; otherwise ImageSourceEasy's creator consumes that
                // icon's own bytes before the next marker is read.
                return TokenBalanceMode(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let { if (it == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else ImageSourceEasy.CREATOR.createFromParcel(parcel) },
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            // Returns a null-filled array of the requested size for Parcel to fill.
            override fun newArray(size: Int): Array<TokenBalanceMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Per the field comment, mode 2 is deep and 1 is normal; the default mode 0 makes both this
     * check and isNormalMode false.
     */
    fun isDeepMode(): Boolean {
        return mode == 2
    }

    fun isNormalMode(): Boolean {
        return mode == 1
    }

    /**
     * Any nonzero unavailableStatus blocks use; for example, 0 gives true and 3 gives false.
     */
    fun canUse(): Boolean {
        return unavailableStatus == 0
    }

    fun isPayMoney(): Boolean {
        return payType == PAY_MONEY
    }

    fun isAllFree(): Boolean {
        return payType == PAY_FREE
    }

    fun isFreeLimit(): Boolean {
        return payType == PAY_FREE_LIMIT
    }

    fun isSpecial(): Boolean {
        return payType == PAY_SPECIAL
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mode)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeInt(perTokens)
        parcel.writeInt(perTokensOrigin)
        parcel.writeInt(payType)
        parcel.writeInt(limitTotalRound)
        parcel.writeInt(leftLimitRound)
        // The marker is written first, then the icon's own data only when it is present, matching
        // the marker checks in createFromParcel.
        parcel.writeInt(if (leftIcon != null) 1 else 0)
        leftIcon?.writeToParcel(parcel, flags)
        parcel.writeInt(if (leftIconNight != null) 1 else 0)
        leftIconNight?.writeToParcel(parcel, flags)
        parcel.writeInt(if (rightIcon != null) 1 else 0)
        rightIcon?.writeToParcel(parcel, flags)
        parcel.writeInt(if (rightIconNight != null) 1 else 0)
        rightIconNight?.writeToParcel(parcel, flags)
        // These last four writes must stay in this order to match the final four reads in
        // createFromParcel.
        parcel.writeString(showSpecialPerRound)
        parcel.writeInt(defaultSelected)
        parcel.writeInt(unavailableStatus)
        parcel.writeString(unavailableToast)
    }

    override fun describeContents(): Int {
        return 0
    }

}
