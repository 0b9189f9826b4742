package unnamed

/**
 * A property that is read from a receiver of type [T] and yields a value of type [V].
 *
 * @param T the receiver type of the property
 * @param V the property value type
 */
internal interface PropertyAccessor<T, V> : PropertyReference<V>, (T) -> V {

    /**
     * @param receiver the property receiver
     * @return the property value of [receiver]
     */
    fun get(receiver: T): V

    /**
     * @param receiver the property receiver
     * @return the property delegate value of [receiver]
     */
    fun getDelegate(receiver: T): Any?

    override val getter: Getter<T, V>

    /**
     * The getter is both a PropertyReference.Getter and a (T) -> V function. It can be called with a
     * receiver of type T to read the value.
     */
    interface Getter<T, V> : PropertyReference.Getter<V>, (T) -> V
}
