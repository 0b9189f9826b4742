package com.garnenix.us.maga.api

/**
 * A list that loaded fine but holds nothing to show (the empty view shows the empty-feed art).
 */
class EmptyContentException(message: String? = null) : Exception(message)
