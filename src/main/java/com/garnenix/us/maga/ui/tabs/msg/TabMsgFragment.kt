package com.garnenix.us.maga.ui.tabs.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.launch
import unnamed.BaseFragment

/**
 * The Messages tab: a pager of the story chats (FragmentChat), the phone chats (FragmentPhoneChat)
 * and the notifications (FragmentNotify), switched by the three titles above it. "All read" marks
 * every session read and tells each page.
 */
class TabMsgFragment : BaseFragment() {

    /** A page of this tab that can reload its list and clear its unread counts. */
    interface Refreshable {
        fun reloadData()
        fun onAllRead()
    }

    private lateinit var pager: ViewPager2
    private lateinit var titles: List<TextView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tab_msg_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = view.findViewById(R.id.tab_msg_pager)
        titles = listOf(
            view.findViewById(R.id.tab_msg_chat),
            view.findViewById(R.id.tab_msg_phone_chat),
            view.findViewById(R.id.tab_msg_notify)
        )
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> FragmentChat.createChatFragment()
                1 -> FragmentChat.createPhoneChatFragment()
                else -> FragmentNotify.create()
            }
        }
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                titles.forEachIndexed { index, title -> title.isSelected = index == position }
            }
        })
        titles.forEachIndexed { index, title -> title.setOnClickListener { selectPage(index) } }
        view.findViewById<View>(R.id.tab_msg_all_read).setOnClickListener { readAll() }
    }

    fun selectPage(index: Int) {
        // A tap on the current title reloads that page, when the page allows it.
        if (pager.currentItem == index) {
            val page = currentPage()
            if (page is Refreshable && (page as? BaseFragment)?.isAllowRefresh() != false) page.reloadData()
        } else {
            pager.currentItem = index
        }
    }

    private fun currentPage(): Fragment? = childFragmentManager.findFragmentByTag("f" + pager.currentItem)

    private fun readAll() {
        lifecycleScope.launch {
            if (ChatSessionHelper.getInstance().readAllMsg()) {
                childFragmentManager.fragments.filterIsInstance<Refreshable>().forEach { it.onAllRead() }
            }
        }
    }
}
