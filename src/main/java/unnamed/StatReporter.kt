/*
 * All three entry points pass their arguments unchanged to EventTracker.track. @JvmOverloads gives
 * Java callers the forms without params.
 */
package unnamed

import android.content.Context

/** Stat events, as [EventTracker] sends them. */
object StatReporter {
    @JvmStatic
    @JvmOverloads
    fun viewEvent(event: String?, page: String?, element: String?, params: Any? = null) = EventTracker.track(event, page, element, params)

    @JvmStatic
    @JvmOverloads
    fun report(event: String?, page: String?, element: String?, params: Any? = null) = EventTracker.track(event, page, element, params)

    @JvmStatic
    fun report(context: Context?, event: String?, page: String?, element: String?, params: Any?) =
        EventTracker.track(event, page, element, params)
}
