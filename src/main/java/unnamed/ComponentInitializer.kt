package unnamed

import android.content.Context

/**
 * A start-up component: create sets it up, dependencies names the components that must run first.
 */
interface ComponentInitializer<T> {
    fun create(context: Context): T
    fun dependencies(): List<Class<out ComponentInitializer<*>>>
}
