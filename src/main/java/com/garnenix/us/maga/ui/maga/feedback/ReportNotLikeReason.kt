/*
 * A Gson-mapped "not like" reason, where the JSON key disgust_type fills reportExtra; isValid
 * requires a non-empty title, a non-empty reportExtra and at least one entry in reasons.
 */
package com.garnenix.us.maga.ui.maga.feedback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.ItemData

@Keep
data class ReportNotLikeReason(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("disgust_type")
    var reportExtra: String? = "",
    @SerializedName("icon")
    var iconUrl: String? = "",
    @SerializedName("toast")
    var toast: String? = "",
    @SerializedName("reasons")
    var reasons: List<ItemData>?
) {
    fun isValid() = !title.isNullOrEmpty() && !reportExtra.isNullOrEmpty() && !reasons.isNullOrEmpty()
}
