package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard. A host is a View, or an Activity (its focused view, else its
 * window's decor view).
 */
object KeyboardUtils {
    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun viewOf(host: Any?): View? = when (host) {
        is View -> host
        is Activity -> host.currentFocus ?: host.window?.decorView
        else -> null
    }

    @JvmStatic
    fun hideKeyboard(host: Any?) {
        val view = viewOf(host) ?: return
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
        if (host is Activity) host.currentFocus?.clearFocus()
    }

    @JvmStatic fun hideSoftInput(host: Any?) = hideKeyboard(host)
    @JvmStatic fun hide(host: Any?) = hideKeyboard(host)
    @JvmStatic fun hideKeyboardFor(host: Any?) = hideKeyboard(host)
    @JvmStatic fun hideViews(vararg views: View?) = views.forEach { hideKeyboard(it) }
    @JvmStatic fun hideKeyboardForViews(vararg views: View?) = views.forEach { hideKeyboard(it) }

    /** Focuses [view] and opens the keyboard for it. */
    @JvmStatic
    @JvmOverloads
    fun showKeyboard(view: View?, context: Context? = null) {
        view ?: return
        view.requestFocus()
        imm(context ?: view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    @JvmOverloads
    fun showSoftInput(view: View?, context: Context? = null) = showKeyboard(view, context)

    /**
     * Follows the soft keyboard of [activity] on each layout of its window: while the keyboard is
     * open (the visible frame is more than a quarter of the window shorter; less is a navigation
     * bar), [panel] takes the keyboard's height, so a panel shown in its place keeps the input where
     * it was. The listener is returned so the caller can apply the current state at once.
     */
    @JvmStatic
    fun attachKeyboardListener(activity: Activity, panel: View): ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity.window.decorView
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val keyboardHeight = root.height - frame.bottom
            val params = panel.layoutParams
            if (keyboardHeight > root.height / 4 && params != null && params.height != keyboardHeight) {
                params.height = keyboardHeight
                panel.layoutParams = params
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return listener
    }
}

typealias KeyboardHelper = KeyboardUtils
