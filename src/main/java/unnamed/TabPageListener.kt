package unnamed

/** The host of a paged form: its pages ask it to show another page. */
interface TabPageListener {
    fun switchToPage(index: Int)
}
