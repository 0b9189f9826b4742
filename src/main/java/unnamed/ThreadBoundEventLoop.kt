/*
 * Event loop bound to one thread, where unpark wakes that thread unless the caller is already
 * running on it.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.c
import kotlinx.coroutines.e

abstract class ThreadBoundEventLoop : EventLoop() {
    abstract fun getThread(): Thread

    open fun scheduleResumeAfterDelay(delay: Long, continuation: e.b) {
        c.h.M0(delay, continuation)
    }

    fun unpark() {
        val thread = getThread()
        // A thread calling this cannot itself be parked, so it only unparks when called from
        // another thread.
        if (Thread.currentThread() !== thread) {
            TimeSources.current()
            LockSupport.unpark(thread)
        }
    }
}
