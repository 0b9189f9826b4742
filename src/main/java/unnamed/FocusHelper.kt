package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Gives a text field the focus and brings up the soft keyboard for it. */
object FocusHelper {
    fun requestFocus(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
