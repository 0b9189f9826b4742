/*
 * Abstract suspending producer of values, taken one at a time or from an iterator; sequences go
 * through their iterator.
 */
package unnamed

abstract class SequenceBuilder<in T> {
    abstract suspend fun yieldValue(value: T)

    abstract suspend fun yieldAllIterator(iterator: Iterator<T>)

    suspend fun yieldAllSequence(sequence: Sequence<T>) = yieldAllIterator(sequence.iterator())
}
