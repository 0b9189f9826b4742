package unnamed

import kotlin.properties.ReadOnlyProperty

/**
 * The getter ignores the owner and the property and always returns value.
 */
fun <T : Any> constantDelegate(value: T): ReadOnlyProperty<Any, T> {
    return ReadOnlyProperty { _, _ -> value }
}
