package com.garnenix.us.maga.api

import java.io.IOException

/**
 * A request that could not reach the server (no network, refused or broken connection).
 */
class NoConnectivityException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
