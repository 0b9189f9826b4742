package unnamed

/**
 * A mutable holder; msgEmptyText starts as an empty string and is never null.
 */
internal class EmptyTextState(
    var msgEmptyText: String = "",
)
