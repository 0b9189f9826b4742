/*
 * Holds a failure cause and a handled flag that can be set only once. Because the flag changes by
 * compare-and-set, exactly one concurrent caller of markHandled gets true.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * This is an Int and not a Boolean because AtomicIntegerFieldUpdater works only on volatile
     * int fields, found by the name "_handled". Renaming the field breaks the updater at runtime.
     */
    @Volatile private var _handled: Int = if (handled) 1 else 0

    private companion object {
        @JvmField
        val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
            CompletedExceptionally::class.java, "_handled")
    }
    
    val isHandled: Boolean get() = _handled != 0
    
    /**
     * Sets _handled to 1 and returns true if it was 0 before.
     */
    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${Debug.classSimpleName(this)}[$cause]"
}
