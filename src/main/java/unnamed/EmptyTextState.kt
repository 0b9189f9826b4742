/*
 * Holds a mutable empty-state message, which emptyText reads back on each access.
 */
package unnamed

class EmptyTextState(
    var msgEmptyText: String = "",
) {
    val emptyText: String get() = msgEmptyText
}
