package unnamed

/** A home page fragment that may hide the title bar its host draws ([showTitleBar]). */
abstract class AbsFragment : BaseFragment() {
    open fun showTitleBar(): Boolean = true
}
