package unnamed

import androidx.fragment.app.Fragment

object FragmentHostUtils {
    /**
     * Does nothing when d2() returns null or a non-matching type.
     */
    @JvmStatic
    fun setHostTabIndex(fragment: Fragment, index: Int) {
        (fragment.d2() as? HostTabCallback)?.setTabIndex(index)
    }

    @JvmStatic
    fun notifyHostReady(fragment: Fragment) {
        (fragment.d2() as? HostReadyCallback)?.onReady()
    }
}
