/*
 * Holds optional message text, which can also be loaded from a string resource id.
 */
package unnamed

data class NoMoreData(val content: String? = null) {
    constructor(resId: Int) : this(ContextProvider.get().getString(resId))
}
