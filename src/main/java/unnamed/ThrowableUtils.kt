/*
 * Throwable helpers for cancellation checks, messages and rethrowing.
 */
package unnamed

object ThrowableUtils {
    fun isProcessCanceled(e: Throwable): Boolean {
        var c: Class<*>? = e.javaClass
        while (c != null) {
            // Matches by name up the superclass chain, so subclasses count and the class need not
            // be on the classpath.
            if (c.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
                return true
            }
            c = c.superclass
        }
        return false
    }

    fun toMessage(e: Throwable): String = e.message ?: e.toString()

    fun asRuntimeException(e: Throwable): RuntimeException {
        throw e
    }
}
