package com.garnenix.us.maga.storage.service

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

abstract class BaseDBService {

    /**
     * Each subclass chooses the dispatcher its database calls run on.
     */
    abstract val context: CoroutineContext

    protected val tag = "MagaDBService"

    // Runs the call on this service's database context and returns its result
    open suspend fun <T> commitWithResult(call: suspend () -> T): T {
        return withContext(context) {
            call()
        }
    }
}
