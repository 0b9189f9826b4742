package com.garnenix.us.maga.ui.search.entity

import java.io.Serializable

import unnamed.f95

/**
 * cid may be null. updateTime is the only mutable field, so an entry can be re-timestamped in
 * place.
 */
data class SearchHistorySp(
    @f95("cid") val cid: Long?,
    @f95("content") val content: String,
    @f95("updateTime") var updateTime: Long,
) : Serializable
