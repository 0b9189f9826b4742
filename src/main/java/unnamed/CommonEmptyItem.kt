package unnamed

/** The "nothing here" row of a list, with its text (null shows the default text). */
class CommonEmptyItem(var text: String? = null)

typealias EmptyData = CommonEmptyItem
