/*
 * Queues tasks and hands them to the wrapped executor one at a time: each wrapped task schedules
 * the next when it finishes, even when it throws.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the submitted tasks one after another on [executor].
 */
class SerialExecutor(private val executor: Executor) : Executor {
    /**
     * Non-null while a task is queued to the executor or running; null means the next execute()
     * must start the chain.
     */
    private var active: Runnable? = null
    private val tasks = ArrayDeque<Runnable>()
    private val lock = Any()

    fun scheduleNext() {
        synchronized(this.lock) {
            this.active = this.tasks.poll()

            if (this.active != null) {
                this.executor.execute(this.active!!)
            }
        }
    }

    companion object{
        @JvmStatic
        fun runCommand(command: Runnable, serialExecutor: SerialExecutor) {
            try {
                command.run()
            } finally {
                // The finally keeps the queue draining after a task throws.
                serialExecutor.scheduleNext()
            }
        }
    }

     override  fun execute(command: Runnable) {
        synchronized(this.lock) {
            this.tasks.offer(Runnable (){ runCommand(command, this@SerialExecutor) })
            if (this.active == null) {
                this.scheduleNext()
            }
        }
    }
}
