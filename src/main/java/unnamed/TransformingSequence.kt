package unnamed

/**
 * A sequence that returns the values from the underlying [sequence] that are results of applying the [transformer] function to the values of the underlying sequence.
 */
public class TransformingSequence<T, R>
/**
 * Creates a sequence that returns the results of applying the given [transformer] function
 * to the values of the underlying [sequence].
 */
    constructor(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R,
    ) : Sequence<R> {
        /**
         * Each call starts a fresh pass over sequence. transformer runs lazily, once per next(),
         * never in hasNext().
         */
        override fun iterator(): Iterator<R> =
            object : Iterator<R> {
                val iterator: Iterator<T> = sequence.iterator()

                override fun next(): R {
                    // Throws whatever iterator.next() throws once the source is exhausted.
                    return transformer(iterator.next())
                }

                override fun hasNext(): Boolean {
                    return iterator.hasNext()
                }
            }


        /**
         * Returns a sequence which first applies the [transformer] function to the values of the underlying sequence and
         * then concatenates results returned by the [iterator] function applied to every element.
         */
        internal fun <E> flatMap(
            iterator: (R) -> Iterator<E>,
        ): Sequence<E> {
            // Hands the source and transformer on, rather than this sequence, to
            // FlatteningSequence.
            return FlatteningSequence<T, R, E>(sequence, transformer, iterator)
        }
    }
