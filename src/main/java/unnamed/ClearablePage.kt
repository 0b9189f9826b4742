package unnamed

/** A page of a multi-page form whose input can be cleared in one go. */
interface ClearablePage {
    fun clearCurrentPageInput()
}

typealias PageClearable = ClearablePage
typealias ClearableInput = ClearablePage
typealias ClearableSubPage = ClearablePage
