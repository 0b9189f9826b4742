package unnamed

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.BarProperties

/**
 * Base of the app's fragments. A page in a pager is resumed only while it is the current page, so
 * onResume/onPause tell it that it became visible or hidden (onPageVisibleChanged, and its other
 * names pageObserver and onPageVisible, each calling the next).
 */
open class BaseFragment : Fragment() {

    /** Whether the host may refresh this page when its tab is tapped again. */
    open fun isAllowRefresh(): Boolean = isFeatureEnabled()

    /** Another name of isAllowRefresh, overridden by the collected-messages page. */
    open fun isFeatureEnabled(): Boolean = true

    open fun allowsDetach(): Boolean = isAllowRefresh()

    /** Whether the page skips its load when it becomes visible. */
    open fun shouldSkipLoad(): Boolean = true

    /** Whether the page keeps its state when it is re-created. */
    open fun shouldRetainState(): Boolean = true

    /** Another name of shouldRetainState, asked when the page is hidden. */
    open fun shouldRetainOnHide(): Boolean = shouldRetainState()

    /** Another name of shouldSkipLoad: the page loads when it is first shown, not before. */
    open fun isLazyLoadEnabled(): Boolean = shouldSkipLoad()

    /** Whether the page takes the back key before its activity does. */
    open val interceptBackPress: Boolean
        get() = false

    open fun onPageVisibleChanged(visible: Boolean) = pageObserver(visible)

    open fun pageObserver(visible: Boolean) = onPageVisible(visible)

    open fun onPageVisible(visible: Boolean) = onPageVisibilityChanged(visible)

    open fun onPageVisibilityChanged(visible: Boolean) = onVisibilityChanged(visible)

    /** Whether the page is the one shown: resumed and not hidden by its pager's hint. */
    @Suppress("DEPRECATION")
    fun isVisibleToUser(): Boolean = isResumed && userVisibleHint

    open fun onVisibilityChanged(visible: Boolean) = onUserVisibleChanged(visible)

    open fun onUserVisibleChanged(isVisibleToUser: Boolean) = onUserVisibilityChanged(isVisibleToUser)

    open fun onUserVisibilityChanged(isVisibleToUser: Boolean) = onVisibleChanged(isVisibleToUser)

    open fun onVisibleChanged(visible: Boolean) = onFragmentVisible(visible)

    open fun onFragmentVisible(isVisible: Boolean) = onSupportVisible(isVisible)

    open fun onSupportVisible(visible: Boolean) = onSelectionChanged(visible)

    /** Another name of isVisibleToUser. */
    fun isUserVisible(): Boolean = isVisibleToUser()

    open fun onSelectionChanged(selected: Boolean) {}

    /** Whether the host may close this page by a swipe (pages of a tab pager say no). */
    open fun isSwipeBackEnabled(): Boolean = true

    /** Whether the page is watched for visibility by itself; the home pages start it by hand. */
    open fun autoPageObserve(): Boolean = true

    /** Runs [block] when the page is shown ([visible]); the home pages' page-view hook. */
    fun observePage(visible: Boolean, block: () -> Unit) {
        if (visible) block()
    }

    fun setPageObserver(visible: Boolean, block: () -> Unit) = observePage(visible, block)

    /** The activity the page is in, or null before it is attached. */
    val hostActivity: androidx.fragment.app.FragmentActivity?
        @JvmName("hostActivityValue") get() = activity

    fun getHostActivity(): androidx.fragment.app.FragmentActivity? = activity

    /** A name for the page in log lines. */
    open fun pageId(): String = javaClass.simpleName

    fun currentContext(): android.content.Context? = context

    /** Whether the page is the one its pager shows; cards may play only then. */
    val isPageSelected: Boolean
        get() = isVisibleToUser()

    val isPlayingEnabled: Boolean
        get() = isVisibleToUser()

    @JvmName("pageSelectedNow")
    fun isPageSelected(): Boolean = isVisibleToUser()

    fun isPageVisible(): Boolean = isVisibleToUser()

    /** Whether the page takes the back key before its activity does. */
    open fun shouldInterceptBack(): Boolean = interceptBackPress

    /** Another name of isSwipeBackEnabled. */
    open fun isSwipeSwitchEnabled(): Boolean = isSwipeBackEnabled()

    /** Whether the page loads by itself when first shown. */
    open fun isAutoLoadEnabled(): Boolean = isLazyLoadEnabled()

    /**
     * Lays the page under the status bar with dark icons when [isLight]; [call] gets the bar
     * sizes. Pages with their own bar style override it.
     */
    open fun setupImmersionBar(isLight: Boolean, call: (BarProperties) -> Unit) {
        com.gyf.immersionbar.ImmersionBar.with(this, false)
            .statusBarDarkFont(isLight)
            .fitsSystemWindows(false)
            .setOnBarListener { call(it) }
            .init()
    }

    /** Another name of setupImmersionBar. */
    open fun showLoadingDialog(loading: Boolean, call: (BarProperties) -> Unit) = setupImmersionBar(loading, call)

    /** Sets the status bar icons of the host activity (dark icons when lightStatusBar). */
    fun updateThemeMode(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) {
        (activity as? BaseActivity)?.setupStatusBar(lightStatusBar, block)
    }

    fun applyStatusBarStyle(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) = updateThemeMode(lightStatusBar, block)

    fun observeBackEvent(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) = updateThemeMode(lightStatusBar, block)

    fun updateStatusBar(lightStatusBar: Boolean, block: (SystemBarInsets) -> Unit) = updateThemeMode(lightStatusBar, block)

    override fun onResume() {
        super.onResume()
        onPageVisibleChanged(true)
    }

    override fun onPause() {
        onPageVisibleChanged(false)
        super.onPause()
    }
}
