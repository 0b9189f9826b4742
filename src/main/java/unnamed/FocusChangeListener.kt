package unnamed

import android.view.View

/** Told when an input field of the panel's page gains or loses focus. */
interface FocusChangeListener {
    fun onFocusChange(v: View?, hasFocus: Boolean)
}
