/*
 * Copies each key of another store, with its value, into this store through putValue.
 */
package unnamed

fun KeyValueStore.copyAllFrom(other: KeyValueStore) {
    val set = other.keys()
    set.forEach { eachKey ->
        putValue(eachKey, other.getValue(eachKey))
    }
}
