/*
 * Detects the soft keyboard from window layout changes and reports it, along with focus moving
 * between EditText fields, to the listeners gathered by the Builder. It can also hide or show the
 * keyboard. The layout listener stores its result in keyboardVisible, which hidePanels reads.
 * build attaches both listeners, and each event reads the Builder's current lists.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Switches the input area of a page between the soft keyboard and nothing, and tells its listeners
 * about keyboard, focus and panel changes. Built with [Builder].
 */
class InputPanel private constructor(private val builder: Builder) {

    private val activity: Activity = builder.activity
    /**
     * Only the layout listener changes this. Because it starts false, a keyboard that is already
     * open at attach time is reported on the first layout pass.
     */
    private var keyboardVisible = false

    class Builder(internal val activity: Activity) {
        internal val keyboardListeners = mutableListOf<KeyboardStateListener>()
        internal val focusListeners = mutableListOf<FocusChangeListener>()
        internal val triggerFilters = mutableListOf<TriggerFilter>()
        internal val clickListeners = mutableListOf<ViewClickListener>()
        internal val panelListeners = mutableListOf<PanelChangeListener>()
        internal val scrollMeasurers = mutableListOf<ScrollMeasurer>()
        internal var logEnabled = false

        fun addKeyboardStateListener(listener: KeyboardStateListener): Builder = apply { keyboardListeners.add(listener) }

        fun addEditTextFocusChangeListener(listener: FocusChangeListener): Builder = apply { focusListeners.add(listener) }

        fun addTriggerFilter(filter: TriggerFilter): Builder = apply { triggerFilters.add(filter) }

        fun addViewClickListener(listener: ViewClickListener): Builder = apply { clickListeners.add(listener) }

        fun addPanelChangeListener(listener: PanelChangeListener): Builder = apply { panelListeners.add(listener) }

        fun addScrollMeasurer(measurer: ScrollMeasurer): Builder = apply { scrollMeasurers.add(measurer) }

        fun enableLog(enable: Boolean): Builder = apply { logEnabled = enable }

        fun build(): InputPanel = InputPanel(this).also { it.attach() }
    }

    private fun log(message: String) {
        if (builder.logEnabled) Logger.log(TAG, message)
    }

    private fun attach() {
        val decor = activity.window.decorView
        decor.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            decor.getWindowVisibleDisplayFrame(frame)
            val rootHeight = decor.rootView.height
            // For example, a root height of 2400 with a frame bottom of 1500 gives covered 900,
            // which is above 480, so the keyboard counts as visible. A bottom of 2280 leaves 120
            // and counts as hidden. The rootHeight > 0 check rejects a window that has not been
            // measured yet.
            val covered = rootHeight - frame.bottom
            // Less than a fifth of the window covered counts as the navigation bar, not a keyboard.
            val visible = rootHeight > 0 && covered > rootHeight / 5
            // Only changes are reported. Keyboard listeners get the covered height, or 0 when
            // hidden, before the panel listeners are called.
            if (visible != keyboardVisible) {
                keyboardVisible = visible
                log("keyboard visible: $visible, height: $covered")
                builder.keyboardListeners.forEach { it.onKeyboardChange(visible, if (visible) covered else 0) }
                if (visible) {
                    builder.panelListeners.forEach { it.onKeyboardShown() }
                } else {
                    builder.panelListeners.forEach { it.onNoneShown() }
                }
            }
        }
        // The field losing focus is reported before the one gaining it. A side that is null or not
        // an EditText is skipped.
        decor.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (oldFocus is EditText) builder.focusListeners.forEach { it.onFocusChange(oldFocus, false) }
            if (newFocus is EditText) builder.focusListeners.forEach { it.onFocusChange(newFocus, true) }
        }
    }

    private fun inputManager(): InputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Hides the keyboard. Returns true when it was showing, so a back press can be consumed by it.
     */
    fun hidePanels(): Boolean {
        // Captured before hiding. The flag only updates on a later layout pass, so this is the
        // state before the call, and it decides whether a back press is consumed.
        val wasShown = keyboardVisible
        // When nothing has focus, the decor view's token still points at the same window.
        val focus = activity.currentFocus ?: activity.window.decorView
        inputManager().hideSoftInputFromWindow(focus.windowToken, 0)
        log("hide panels, keyboard was shown: $wasShown")
        return wasShown
    }

    /** Shows the keyboard for the focused input field, or the page's first one. */
    fun showKeyboard(requestFocus: Boolean) {
        // Uses the focused EditText first, otherwise the first one found from the decor view. If
        // there is neither, nothing happens.
        val target = (activity.currentFocus as? EditText) ?: findEditText(activity.window.decorView) ?: return
        if (requestFocus) target.requestFocus()
        inputManager().showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Searches pre-order with children in index order, so the first EditText in layout order wins.
     * Returns null when the tree has none.
     */
    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findEditText(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object {
        private const val TAG = "InputPanel"
    }
}
