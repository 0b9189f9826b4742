/*
 * Gives a ViewPager2 one EmojiGroupFragment per emoji group. Item ids carry a generation that
 * updateGroups bumps, so pages built from older data fail containsItem and are recreated. Each
 * fragment it creates is also recorded so setPureMode can reach live pages.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiGroup
import java.util.WeakHashMap

class EmojiGroupPagerAdapter(
    activity: FragmentActivity,
    private var pureMode: Boolean,
) : FragmentStateAdapter(activity) {
    private var groups: List<PhoneEmojiGroup> = emptyList()
    /**
     * Used only as a set. Weak keys let fragments that the pager drops be garbage-collected.
     */
    private val fragments = WeakHashMap<EmojiGroupFragment, Unit>()
    private var generation: Long = 0

    override fun getItemCount(): Int = groups.size

    override fun createFragment(position: Int): Fragment {
        val fragment = EmojiGroupFragment.newInstance(groups[position], pureMode)
        fragments[fragment] = Unit
        return fragment
    }

    // Upper 32 bits carry the data generation, so fragments of older data are dropped after an update.
    override fun getItemId(position: Int): Long = (generation shl 32) or (position.toLong() and 0xFFFFFFFFL)

    override fun containsItem(itemId: Long): Boolean {
        val id = (itemId and 0xFFFFFFFFL).toInt()
        // Example: generation 2 and position 3 give id (2 shl 32) or 3. After one update the
        // generation is 3, so this id is rejected.
        return (itemId ushr 32) == generation && id >= 0 && id < groups.size
    }

    fun updateGroups(newGroups: List<PhoneEmojiGroup>) {
        groups = newGroups
        generation += 1
        notifyDataSetChanged()
    }

    fun setPureMode(value: Boolean) {
        pureMode = value
        // Copies the keys first so the loop does not iterate the weak map directly while it may
        // change.
        fragments.keys.toList().forEach { it.setPureMode(value) }
    }
}
