package com.garnenix.us.maga

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.tabs.Tab
import com.garnenix.us.maga.ui.tabs.TabMeV2Fragment
import com.garnenix.us.maga.ui.tabs.msg.TabMsgFragment
import com.garnenix.us.maga.ui.tabs.newhome.TabAgiHomeFragmentAll
import com.garnenix.us.maga.ui.tabs.newhome.TabAgiHomeSubMapFragment
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseActivity
import unnamed.ChatSwitchHomeEvent
import unnamed.ChatSwitchMapEvent
import unnamed.ChatSwitchMeTabEvent
import unnamed.ChatSwitchMessageEvent
import unnamed.EventBus
import unnamed.TabBarBinding

/**
 * The home shell: a pager of the four bottom tabs of Tab.getTabs() (Home, Map, Messages, Me). Tabs
 * switch on a click of the bar and on the tab-switch events; a link it is started with (ACTION_VIEW
 * data) is opened through UiConfig.openScheme.
 */
class MainActivity : BaseActivity() {

    companion object {
        private var activityRef: WeakReference<MainActivity>? = null

        @JvmStatic
        fun getActivityRef(): WeakReference<MainActivity>? = activityRef

        /**
         * True while a MainActivity exists that is neither finishing nor destroyed.
         */
        @JvmStatic
        fun isRunning(): Boolean {
            val activity = activityRef?.get() ?: return false
            return !activity.isFinishing && !activity.isDestroyed
        }

        /**
         * A new MainActivity is only started when none is running; otherwise the running one is
         * switched by events.
         */
        @JvmStatic
        fun canOpenMain(): Boolean = !isRunning()

        /**
         * The fragment of each tab. A tab whose page is not in the build yet shows a placeholder.
         */
        internal fun createTabFragment(tab: Tab): Fragment = when (tab.tabId) {
            Tab.TabId.TabIndex -> TabAgiHomeFragmentAll()
            Tab.TabId.TabMap -> TabAgiHomeSubMapFragment()
            Tab.TabId.TabMessage -> TabMsgFragment()
            Tab.TabId.TabProfile -> TabMeV2Fragment.newInstance()
        }
    }

    private lateinit var binding: TabBarBinding
    private val tabs = Tab.getTabs()
    private var scrolledPastThreshold = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = tabs.size
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment = createTabFragment(tabs[position])
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabBar(position)
            }
        })
        tabItems().forEachIndexed { index, item ->
            item.setOnClickListener { switchTab(tabs[index].tabId) }
        }
        updateTabBar(binding.viewPager.currentItem)

        EventBus.getDefault().register(this)
        ChatSessionMgr.unreadCount.observe(this) { updateCrumb(it + CrumbDelegate.getCrumb()) }
        handleLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleLink(intent)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (activityRef?.get() === this) {
            activityRef = null
        }
        super.onDestroy()
    }

    private fun tabItems(): List<View> = listOf(
        binding.tabHomeItem, binding.tabDiscoverItem, binding.tabMessageItem, binding.tabProfileItem
    )

    private fun handleLink(intent: Intent?) {
        if (intent?.action == Intent.ACTION_VIEW) {
            val data = intent.data ?: return
            // Consumed once, so a recreate does not open the link again.
            intent.data = null
            UiConfig.openScheme(this, data.toString())
        }
    }

    fun currentTabId(): Tab.TabId = tabs[binding.viewPager.currentItem].tabId

    fun switchTab(tabId: Tab.TabId) {
        val index = tabs.indexOfFirst { it.tabId == tabId }
        if (index >= 0) {
            binding.viewPager.setCurrentItem(index, false)
            updateTabBar(index)
        }
    }

    private fun updateTabBar(position: Int) {
        tabItems().forEachIndexed { index, item -> item.isSelected = index == position }
        updateHomeIcon()
    }

    /**
     * Told by the home feed whether it is scrolled past its threshold; the home tab then shows the
     * back-to-top icon while it is the current tab.
     */
    fun updateScrolledState(scrolled: Boolean) {
        scrolledPastThreshold = scrolled
        updateHomeIcon()
    }

    private fun updateHomeIcon() {
        val showTop = scrolledPastThreshold && binding.viewPager.currentItem == 0
        binding.tabHomeIcon.visibility = if (showTop) View.GONE else View.VISIBLE
        binding.tabMoreIcon.visibility = if (showTop) View.VISIBLE else View.GONE
    }

    /**
     * Shows the unread count on the Messages tab; 0 hides the badge.
     */
    fun updateCrumb(count: Int) {
        binding.tabBadgeText.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.tabBadgeText.text = if (count > 99) "99+" else count.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSwitch(event: unnamed.TabSwitchEvent) = switchTab(event.tabId)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchHome(event: ChatSwitchHomeEvent) = switchTab(Tab.TabId.TabIndex)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchMap(event: ChatSwitchMapEvent) = switchTab(Tab.TabId.TabMap)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchMessage(event: ChatSwitchMessageEvent) = switchTab(Tab.TabId.TabMessage)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchMe(event: ChatSwitchMeTabEvent) = switchTab(Tab.TabId.TabProfile)
}
