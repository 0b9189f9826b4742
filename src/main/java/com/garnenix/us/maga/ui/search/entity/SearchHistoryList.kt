package com.garnenix.us.maga.ui.search.entity

import java.io.Serializable

import unnamed.f95

/**
 * list is nullable, so callers must handle a missing history separately from an empty one.
 */
data class SearchHistoryList(@f95("search") val list: List<SearchHistorySp>?) :
    Serializable
