package unnamed

import androidx.fragment.app.Fragment

object FragmentHostUtils {
    /**
     * Does nothing when d2() returns null or a non-matching type.
     */
    @JvmStatic
    fun setHostTabIndex(fragment: Fragment, index: Int) {
        (fragment.activity as? TabPageListener)?.switchToPage(index)
    }

    @JvmStatic
    fun notifyHostReady(fragment: Fragment) {
        (fragment.activity as? BackPressHandler)?.onSubmit()
    }
}

/** Asks the host of [fragment] to show page [index]. */
fun switchCreateRolePage(fragment: Fragment, index: Int) = FragmentHostUtils.setHostTabIndex(fragment, index)

/** Asks the host of this fragment to show page [index]. */
fun Fragment.setHostTabIndex(index: Int) = FragmentHostUtils.setHostTabIndex(this, index)
