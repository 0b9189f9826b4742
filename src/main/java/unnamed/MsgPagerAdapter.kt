package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter of fragments that can hand back the fragment it created for a page.
 */
abstract class MsgPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The fragment shown at [position], or null while the page has not been created. It is found
     * under the tag FragmentStateAdapter gives it ("f" + item id).
     */
    fun getFragment(position: Int): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("f" + getItemId(position))
}
