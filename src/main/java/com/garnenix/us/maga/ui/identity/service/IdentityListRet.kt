package com.garnenix.us.maga.ui.identity.service

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import unnamed.f95

/**
 * createEnable is true only when createStatus is exactly 1; any other value, including the default
 * 0, disables creation.
 */
@Keep
@Parcelize
data class IdentityListRet(
    @f95("list") var identityList: MutableList<IdentityData>? = null,
    @f95("create_status") var createStatus: Int = 0, // 0:不能 1：能
    @f95("cnt") var cnt: Int = 0,
    @f95("total") var total: Int = 0,
    @f95("purchase_dialog") var purchaseDialog: IdentityPurchaseDialog? = null,
    @f95("pay_info") var payInfo: IdentityPayInfo? = null

) : Parcelable {
    fun createEnable(): Boolean {
        return createStatus == 1
    }
}
