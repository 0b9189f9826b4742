package unnamed

import android.view.View

/** Told of a click on a view of the panel's page before the click is handled. */
interface ViewClickListener {
    fun onClickBefore(view: View?)
}
