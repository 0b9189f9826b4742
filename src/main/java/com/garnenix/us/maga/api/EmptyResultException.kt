package com.garnenix.us.maga.api

/**
 * A request answered with no result (nothing found, nothing more); the message is shown as is.
 */
class EmptyResultException(message: String? = null) : Exception(message)
