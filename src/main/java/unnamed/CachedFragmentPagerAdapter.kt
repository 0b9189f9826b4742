/*
 * Pager adapter that records each fragment it instantiates by position, so callers can reach the
 * live page. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** A pager adapter that remembers the fragment instantiated at each position ([getCachedFragment]). */
abstract class CachedFragmentPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = HashMap<Int, Fragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // super may hand back a fragment the FragmentManager already holds; either way the map
        // tracks the one the pager uses.
        if (fragment is Fragment) fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    /**
     * Null for positions not yet instantiated or already destroyed.
     */
    fun getCachedFragment(position: Int): Fragment? = fragments[position]
}
