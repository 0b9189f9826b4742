package unnamed

import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {
    @JvmField
    var lastClickTime: Long = 0

    companion object {
        // Constants used for debouncing
        private const val MIN_CLICK_INTERVAL: Long = 500 // Time interval in milliseconds
    }

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // The comparison is strict, so a click exactly 500 ms after the last accepted one is
        // dropped. lastClickTime moves only on accepted clicks, so repeated rapid taps do not
        // extend the window.
        if ((currentTimeMillis - lastClickTime) > MIN_CLICK_INTERVAL) {
            // Process the click event as usual
            onDebouncedClick(v)
            // Update the last click time
            lastClickTime = currentTimeMillis
        } else {
            // This is a rapid click, so ignore it for debouncing purposes
            onRapidClick()
        }
    }

    /**
     * Called when a rapid click event occurs (within the debounce interval).
     */
    fun onRapidClick() {
        // Does nothing.
    }


    /**
     * Implement this method to handle the actual click event logic.
     * This method is called when the click is allowed based on the debouncing logic.
     */
    abstract fun onDebouncedClick(view: View)
}
