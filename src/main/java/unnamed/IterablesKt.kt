/*
 * Returns an Iterable's size only when it is a Collection; otherwise it returns a fallback or
 * null.
 */
package unnamed

inline fun <T> Iterable<T>.sizeOrDefault(def: Int): Int =
    if (this is Collection<*>) this.size else def

inline fun <T> Iterable<T>.sizeOrNull(): Int? =
    if (this is Collection<*>) this.size else null
