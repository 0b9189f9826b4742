package unnamed

import kotlin.coroutines.CoroutineContext

class ContinuationStack(
    val context: CoroutineContext,
    n: Int
) {

    var size = 0
    val values: Array<Any?> = arrayOfNulls(n)
    val continuations: Array<ContinuationTask<Any?>?> =
        arrayOfNulls<ContinuationTask<Any?>>(n)

    /**
     * Value and task share index size; once n slots are filled, the next push throws
     * ArrayIndexOutOfBoundsException.
     */
    fun push(task: ContinuationTask<*>, value: Any?) {
        values[size] = value
        continuations[size++] = task as ContinuationTask<Any?>
    }

    // Resumes every slot, last pushed first
    fun resumeAll(context: CoroutineContext) {
        for (i in continuations.indices.reversed()) {
            continuations[i]!!.resume(context, values[i])
        }
    }
}
