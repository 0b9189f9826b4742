package unnamed

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. A page in a pager is resumed only while it is the current page, so
 * onResume/onPause tell it that it became visible or hidden (onPageVisibleChanged, and its other
 * names pageObserver and onPageVisible, each calling the next).
 */
open class BaseFragment : Fragment() {

    /** Whether the host may refresh this page when its tab is tapped again. */
    open fun isAllowRefresh(): Boolean = true

    open fun allowsDetach(): Boolean = isAllowRefresh()

    /** Whether the page skips its load when it becomes visible. */
    open fun shouldSkipLoad(): Boolean = true

    open fun onPageVisibleChanged(visible: Boolean) = pageObserver(visible)

    open fun pageObserver(visible: Boolean) = onPageVisible(visible)

    open fun onPageVisible(visible: Boolean) {}

    /** Sets the status bar icons of the host activity (dark icons when lightStatusBar). */
    fun updateThemeMode(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) {
        (activity as? BaseActivity)?.setupStatusBar(lightStatusBar, block)
    }

    fun applyStatusBarStyle(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) = updateThemeMode(lightStatusBar, block)

    fun observeBackEvent(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) = updateThemeMode(lightStatusBar, block)

    override fun onResume() {
        super.onResume()
        onPageVisibleChanged(true)
    }

    override fun onPause() {
        onPageVisibleChanged(false)
        super.onPause()
    }
}
