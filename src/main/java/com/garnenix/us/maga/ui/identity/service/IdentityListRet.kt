/*
 * Holds one identity card list response from the server, mapping its JSON keys onto Kotlin fields
 * and staying Parcelable so the whole result can be passed between Android components.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize


@Keep
@Parcelize
data class IdentityListRet(
    @SerializedName("list") var identityList: MutableList<IdentityData>? = null,
    @SerializedName("create_status") var createStatus: Int = 0, // 0:不能 1：能
    @SerializedName("cnt") var cnt: Int = 0,
    @SerializedName("total") var total: Int = 0,
    @SerializedName("purchase_dialog") var purchaseDialog: IdentityPurchaseDialog? = null,
    @SerializedName("pay_info") var payInfo: IdentityPayInfo? = null

) : Parcelable {
    fun createEnable(): Boolean {
        // Only a status of exactly 1 enables creation; 0 or any other value, such as 2, returns
        // false.
        return createStatus == 1
    }
}
