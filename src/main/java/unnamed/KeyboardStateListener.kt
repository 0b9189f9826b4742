package unnamed

/** Told when the soft keyboard shows or hides, with its height in px. */
interface KeyboardStateListener {
    fun onKeyboardChange(visible: Boolean, height: Int)
}
