/*
 * Keeps ThreadContextElement instances and their saved values in two parallel arrays of fixed
 * capacity n. push writes both at index size and then advances size, so a push past n throws.
 * resumeAll walks the slots from the highest index down, passing each saved value back to
 * restoreThreadContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ContinuationStack(
    val context: CoroutineContext,
    n: Int
) {

    var size = 0
    val values: Array<Any?> = arrayOfNulls(n)
    val continuations: Array<ThreadContextElement<Any?>?> =
        arrayOfNulls<ThreadContextElement<Any?>>(n)

    fun push(task: ThreadContextElement<*>, value: Any?) {
        values[size] = value
        continuations[size++] = task as ThreadContextElement<Any?>
    }

    // Resumes every slot, last pushed first
    fun resumeAll(context: CoroutineContext) {
        for (i in continuations.indices.reversed()) {
            continuations[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
