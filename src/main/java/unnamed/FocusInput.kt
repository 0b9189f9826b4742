package unnamed

import android.widget.EditText

/** Puts the cursor at the end of the text, focuses the field and shows the keyboard for it. */
fun EditText.focusInput() {
    requestFocus()
    setSelection(text?.length ?: 0)
    KeyboardUtils.showSoftInput(this, context)
}
