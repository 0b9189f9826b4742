package unnamed

import android.app.Activity

/** Shows the error the way [ErrorDispatcher] does (a client error's own handling, else a toast). */
fun dispatchWithToast(throwable: Throwable?): Int = ErrorDispatcher.dispatchWithToast(throwable)

/** Hides the soft keyboard of this activity. */
fun Activity.hideSoftInput() = KeyboardUtils.hideSoftInput(this)
