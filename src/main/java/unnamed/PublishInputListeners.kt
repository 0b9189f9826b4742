package unnamed

/** Events of one option row of the poll editor. */
interface ItemInputPollListener {
    fun onTextChanged(text: String?)

    fun onRemoved() {}

    fun onAddClick() {}
}

/** Gets the link typed into the link dialog. */
interface InputLinkCallback {
    fun callback(text: String?)
}
typealias ItemPollListener = ItemInputPollListener

/** The publish screen's name for the link input's callback. */
typealias LinkInputCallback = InputLinkCallback
