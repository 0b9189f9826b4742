package com.garnenix.us.maga.api

/**
 * A member keeps their likes private; the message says so.
 */
class LikePrivateException(message: String? = null) : Exception(message)
