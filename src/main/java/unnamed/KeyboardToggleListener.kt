package unnamed

/**
 * Told when an [EmojiPanelPopup] toggles: show is true when the soft keyboard should come back
 * (the popup closed), false when the popup took the keyboard's place.
 */
abstract class KeyboardToggleListener {
    abstract fun onToggle(show: Boolean)
}
