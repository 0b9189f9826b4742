package unnamed

class MediaSelectionState(
    hasSelectedMedia: Boolean = false
) {
    /**
     * Starts from the constructor flag, false by default, and stays mutable afterwards.
     */
    var isSelected = hasSelectedMedia
}
