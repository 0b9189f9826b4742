package unnamed

/**
 * Returns the set built by the given [builder], which must come from [createSetBuilder].
 */
internal fun <E> build(builder: MutableSet<E>): Set<E> = (builder as SetBuilder<E>).build()

/**
 * Returns an empty new [SetBuilder].
 */
internal fun <E> createSetBuilder(): MutableSet<E> = SetBuilder()

/**
 * Returns new [SetBuilder] with given initial [capacity].
 */
internal fun <E> createSetBuilderWithCapacity(capacity: Int): MutableSet<E> =
    SetBuilder(capacity)

/**
 * Returns a set containing only the specified [element].
 */
public fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)

/** A set filled by the caller and then handed out by [build] (the standard library's own one is internal). */
class SetBuilder<E>(capacity: Int = 10) : MutableSet<E> by LinkedHashSet<E>(capacity) {
    fun build(): Set<E> = this
}
