/*
 * Serializable Gson wrapper for history entries read from the JSON key "search"; may be null.
 */
package com.garnenix.us.maga.ui.search.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable


data class SearchHistoryList(@SerializedName("search") val list: List<SearchHistorySp>?) :
    Serializable
