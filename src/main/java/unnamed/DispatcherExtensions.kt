/*
 * newFixedThreadDispatcher returns a FixedThreadPoolDispatcher with the given thread count and
 * name.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

// Intentionally empty.
public fun noOp() {}

public fun DispatchersHolder.newFixedThreadDispatcher(threadCount: Int, dispatcherName: String): CoroutineDispatcher = FixedThreadPoolDispatcher(threadCount, dispatcherName)
