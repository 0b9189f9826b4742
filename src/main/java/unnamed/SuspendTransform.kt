/*
 * A suspending step that turns an initial value into a result of type R.
 */
package unnamed

interface SuspendTransform<R> {
    suspend fun accumulate(initial: R): R
}
