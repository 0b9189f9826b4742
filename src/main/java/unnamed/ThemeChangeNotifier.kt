/*
 * Keeps one shared list of theme listeners in instance; notifyThemeChanged calls each listener in
 * the order they were added.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells registered listeners that the day/night theme was changed by the user.
 */
class ThemeChangeNotifier private constructor() {

    fun interface Listener {
        fun onThemeChanged()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        // addIfAbsent keeps one entry per listener, so adding the same listener again does not
        // double its calls.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun notifyThemeChanged() {
        listeners.forEach { it.onThemeChanged() }
    }

    companion object {
        val instance = ThemeChangeNotifier()
    }
}
