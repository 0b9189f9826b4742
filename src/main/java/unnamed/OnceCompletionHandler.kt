/*
 * Wraps a completion callback so it runs at most once. The first invoke atomically flips the
 * volatile flag from 0 to 1 and calls the handler, and later or concurrent calls do nothing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class OnceCompletionHandler(
    private val handler: (cause: Throwable?) -> Unit
) : CompletionHandlerBase() {
    /**
     * @Volatile注解的作用是保证被其注解的变量被更改后，其他地方是可见的，获取到的是更改后的值
     * 支持原子性操作
     */
    @Volatile
    private var _invoked = 0

    override fun invoke(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1))
            handler.invoke(cause)
    }

    companion object {
        /**
         * The updater finds the field by name, so renaming _invoked breaks it.
         */
        private val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            OnceCompletionHandler::class.java,
            "_invoked"
        )
    }
}
