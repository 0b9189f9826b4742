/*
 * Holds the purchase-restriction popup payload (product, texts, highlight list, window ID and
 * image), with each property mapped to a snake_case JSON key through Gson's SerializedName.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.data

import androidx.annotation.Keep

import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.garnenix.us.maga.pay.data.ProductJson
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseRestrictionsInfoRet(
    @SerializedName("good_info")
    val goodInfo: ProductJson? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("highlight")
    val highlight: List<String>? = null,
    @SerializedName("bottom_title")
    val bottomTitle: String? = null,
    @SerializedName("purchase_restrictions_window_id")
    val windowId: Long = 0L,
    @SerializedName("good_img")
    val url: ImageSourceEasy? = null
) {
    /**
     * Recomputed on each read; it is true only when goodInfo is non-null and its own isValid()
     * returns true, so a missing product counts as invalid.
     */
    val isValid: Boolean
        get() = goodInfo?.isValid() == true
}
