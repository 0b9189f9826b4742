package unnamed

import java.util.concurrent.ExecutorService

import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Converts an instance of [ExecutorService] to an implementation of [ExecutorCoroutineDispatcher].
 */
public fun ExecutorService.asCoroutineDispatcher(): ExecutorCoroutineDispatcher =
    ExecutorServiceDispatcher(this)
