package unnamed

class MediaSelectionState(
    hasSelectedMedia: Boolean = false
) {
    /**
     * Starts from the constructor flag, false by default, and stays mutable afterwards.
     */
    var isSelected = hasSelectedMedia

    /** The publish screen marks the add tile once real media is in the gallery. */
    fun setHasMedia(hasMedia: Boolean) {
        isSelected = hasMedia
    }
}
