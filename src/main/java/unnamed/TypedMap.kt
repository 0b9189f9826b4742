/*
 * Implements TypedStore over a mutable map that the subclass supplies, keyed by TypedKey, casting
 * stored values back to the key's type on read.
 */
package unnamed

abstract class TypedMap : TypedStore {

    abstract val backingMap: MutableMap<TypedKey<*>, Any?>

    final override fun <T> get2(key: TypedKey<T>): T {
        // The cast is unchecked. A missing key yields null even when T is non-null, and the
        // mismatch surfaces only where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return (backingMap)[key] as T
    }

    final override fun <T : Any> put2(key: TypedKey<T>, value: T) {
        (backingMap)[key] = value
    }

    final override val keys: List<TypedKey<*>>
        get() = (backingMap).keys.toList()

    final override fun containsKey2(key: TypedKey<*>): Boolean {
        return (backingMap).containsKey(key)
    }
}
