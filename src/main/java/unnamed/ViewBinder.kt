/*
 * One-method contract for implementers that act on a supplied View.
 */
package unnamed

import android.view.View

interface ViewBinder {
    fun bindView(view: View)
}
