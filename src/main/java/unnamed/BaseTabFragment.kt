package unnamed

/**
 * A page of the home tab pager: the host asks it to [refresh] when its tab is tapped again.
 */
abstract class BaseTabFragment : BaseFragment() {

    open fun refresh() {}

    /** Whether the page stands on its own rather than inside the home pager. */
    open fun isStandalone(): Boolean = true
}
