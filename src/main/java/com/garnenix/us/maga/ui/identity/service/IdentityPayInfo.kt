/*
 * Carries the payment terms for creating identity cards, read from the pay_info object of the list
 * response.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize


@Keep
@Parcelize
data class IdentityPayInfo(
    @SerializedName("pay_type") var payType: Int = 0, // 0不需要付费 1：需要付费
    @SerializedName("free_count") var freeCount: Int = 0, // 免费可创建身份卡数量
    @SerializedName("token_count") var tokenCount: Int = 0, // 支付金币数量
) : Parcelable {
    /**
     * Only a pay type of exactly 1 counts as paid; 0 or any unknown value returns false.
     */
    fun needPay(): Boolean {
        return payType == 1
    }
}
