package unnamed

/**
 * Told when a finger goes down on, and lifts from, a PressListenerView; the result is what the
 * view's touch dispatch returns.
 */
interface OnPressListener {
    fun onPress(): Boolean

    fun onRelease(): Boolean
}
