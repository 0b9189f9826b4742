package com.garnenix.us.maga.api.entity.funentrance

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One entry of the "me" page grid: its name, icon and the route it opens. */
@Keep
class FunEntranceItemInfo {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("icon")
    var icon: String? = null
    @SerializedName("router")
    var router: String? = null
    @SerializedName("stype")
    var stype: String? = null
    @SerializedName("frominfo")
    var frominfo: String? = null
}
