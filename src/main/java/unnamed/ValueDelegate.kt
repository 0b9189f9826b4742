/*
 * Delegate that keeps its own value, starting at initialValue, and returns whatever was last set,
 * ignoring the owner and property.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ValueDelegate<T>(private val initialValue: T) : ReadWriteProperty<Any, T> {
    private var value: T = initialValue

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
