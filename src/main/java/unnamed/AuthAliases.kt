package unnamed

import android.content.Context

// Names the auth screens give to the app's event bus, application and error handling.

typealias AppEvents = EventBus

typealias AppGlobals = AppContext

/**
 * Shows what a failed request means (a toast, or the screen the error leads to); as a launch
 * callback it only logs a result that is not RESULT_OK.
 */
class ErrorHandler : DefaultCallback() {
    companion object {
        fun handle(context: Context?, throwable: Throwable?, toast: Boolean = true): Int =
            ErrorDispatcher.dispatch(context, throwable, toast)
    }
}
