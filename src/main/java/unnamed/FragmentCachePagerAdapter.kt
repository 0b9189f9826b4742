package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** A [CachedFragmentPagerAdapter] whose pages come from [createFragment]; [findFragment] gives a page made already. */
abstract class FragmentCachePagerAdapter(fm: FragmentManager) : CachedFragmentPagerAdapter(fm) {
    abstract fun createFragment(position: Int): Fragment

    override fun getItem(position: Int): Fragment = createFragment(position)

    fun findFragment(position: Int): Fragment? = getCachedFragment(position)
}
