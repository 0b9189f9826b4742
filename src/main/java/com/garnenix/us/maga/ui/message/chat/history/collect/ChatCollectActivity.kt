/*
 * Shows a member's saved chat messages on two pages. Each page is a NewCollectMsgPage that gets
 * the same member and session and differs only in its "__state_from" argument. The member and
 * session id are read lazily from the launching intent, and onCreate finishes at once when no
 * Member is present. The night mode is fixed in attachBaseContext first; then onCreate inflates
 * the binding before initViews sets the initial selection, attaches listeners and builds the
 * pager. The two header buttons are the only way to switch pages.
 */
package com.garnenix.us.maga.ui.message.chat.history.collect

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.history.collect.subpage.NewCollectMsgPage
import unnamed.ActivityChatCollectBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.MsgPagerAdapter
import unnamed.NightModeManager

class ChatCollectActivity : BaseActivity() {

    private val logTag = "聊天历史-收藏-${this::class.java.simpleName}-${this.hashCode()}"

    /**
     * Yields null when the extra is missing or is not a Member, which onCreate treats as an
     * argument error.
     */
    private val intentDataLazy = lazy {
        intent?.extras?.get("__intent_data") as? Member
    }
    private val intentData: Member? by intentDataLazy

    private val intentSessionLazy = lazy {
        // A missing or non-Long extra yields 0, so the pages always receive some session value.
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }
    private val intentSession: Long by intentSessionLazy

    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            // Set before super.attachBaseContext so the delegate already has its night mode when
            // the base context is attached.
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private lateinit var binding: ActivityChatCollectBinding

    private lateinit var pagerAdapter: MsgPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first read of intentData triggers the lazy extraction; returning here skips
        // inflating the layout.
        if (intentData == null) {
            showMessage("参数信息错误")
            finish()
            return
        }

        binding = ActivityChatCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 亮色适配刘海屏状态栏高度
        fitStatusBar(!NightModeManager.isNightMode()) { v ->
            val params = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = v.statusBarHeight
            // Assigning the params back is what makes the view lay out again with the new top
            // margin.
            binding.topBar.layoutParams = params
        }

        initViews()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track("expose", "bookmark", "bookmark")
    }


    private fun createPageFragment(position: Int): Fragment {
        // Position 0 gets "new" and every other position, in practice 1, gets "old"; nothing else
        // about the fragments differs.
        return if (position == 0) {
            NewCollectMsgPage().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable("__arguments_data", intentData)
                    this.putLong("__intent_session", intentSession)
                    this.putString("__state_from", "new")
                }
            }
        } else {
            NewCollectMsgPage().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable("__arguments_data", intentData)
                    this.putLong("__intent_session", intentSession)
                    this.putString("__state_from", "old")
                }
            }
        }
    }

    private fun initClickListeners() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        binding.newList.setThrottleClickListener {
            // The selection flags stay mutually exclusive and mirror the page index; false makes
            // the pager jump without animation.
            binding.newList.isSelected = true
            binding.oldList.isSelected = false
            binding.viewPager.setCurrentItem(0, false)
            EventTracker.track(
                "click",
                "bookmark",
                "msg_order",
                mapOf("order_type" to "desc")
            )
        }
        binding.oldList.setThrottleClickListener {
            binding.newList.isSelected = false
            binding.oldList.isSelected = true
            binding.viewPager.setCurrentItem(1, false)
            EventTracker.track(
                "click",
                "bookmark",
                "msg_order",
                mapOf("order_type" to "asc")
            )
        }
    }

    private fun initViews() {
        if (NightModeManager.isNightMode()) {
            binding.themeIcon.setImageResource(R.drawable.ic_theme_white)
        } else {
            binding.themeIcon.setImageResource(R.drawable.ic_theme_black)
        }
        // Matches the pager's starting item 0, so the "new" button looks selected before any tap.
        binding.newList.isSelected = true
        binding.oldList.isSelected = false
        initClickListeners()
        initViewPager()
    }

    private fun initViewPager() {
        // With only two pages, a limit of 1 keeps the hidden page alive next to the visible one.
        binding.viewPager.offscreenPageLimit = 1
        pagerAdapter = object : MsgPagerAdapter(this) {
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return createPageFragment(position)
            }
        }
        //禁用viewpager2的左右滑动
        binding.viewPager.isUserInputEnabled =false
        binding.viewPager.adapter = pagerAdapter
    }
}
