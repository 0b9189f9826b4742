/*
 * One search history entry for Gson and Java serialization; cid may be null, and only updateTime
 * can be reassigned.
 */
package com.garnenix.us.maga.ui.search.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable


data class SearchHistorySp(
    @SerializedName("cid") val cid: Long?,
    @SerializedName("content") val content: String,
    @SerializedName("updateTime") var updateTime: Long,
) : Serializable
