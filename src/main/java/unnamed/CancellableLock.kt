/*
 * Takes an underlying lock by timed attempts, running a cancellation check between them so a
 * blocked caller can be stopped.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(lock: Lock, private val checkCancelled: Runnable, private val interruptedExceptionHandler: OneArgCallback<in InterruptedException, Unit>) : DelegatingLock(lock) {
    constructor(checkCancelled: Runnable, interruptedExceptionHandler: OneArgCallback<in InterruptedException, Unit>) : this(ReentrantLock(),checkCancelled,interruptedExceptionHandler)

    override fun lock() {
        try {
            // The loop ends only when tryLock succeeds or checkCancelled throws.
            while (!this.getLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                this.checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            // On interruption lock() returns without holding the lock.
            this.interruptedExceptionHandler.invoke(e)
        }
    }
}
