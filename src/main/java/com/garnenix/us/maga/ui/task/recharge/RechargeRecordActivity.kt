/*
 * Shows an activity with two pages, the acquisition records and the consumption records, in a
 * ViewPager kept in step with a tab bar. Swiping updates the highlighted tab, and tapping a tab
 * moves the pager. The night mode is forced from the global setting before the context is
 * attached. After the layout is inflated, the top bar is pushed below the status bar by the top
 * inset. The pager adapter reads its page count from the same title list as the tab bar, so the
 * two always match.
 */
package com.garnenix.us.maga.ui.task.recharge

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.task.recharge.subpage.ConsumeFragment
import com.garnenix.us.maga.ui.task.recharge.subpage.RechargeFragment
import unnamed.BaseActivity
import unnamed.BaseFragmentPagerAdapter
import unnamed.EmptyFragment
import unnamed.ListUtils
import unnamed.NightModeManager
import unnamed.RechargeRecordBinding

class RechargeRecordActivity : BaseActivity() {

    private lateinit var binding: RechargeRecordBinding

    companion object {
        private val TAB_TITLES = ListUtils.asList("获取记录", "消费记录")
    }

    override fun attachBaseContext(newBase: Context) {
        // 根据全局设置夜间模式
        if (NightModeManager.isNightMode()) {
            // This is set before super.attachBaseContext so the activity follows the app's global
            // setting rather than the system's.
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }


    /**
     * Apart from the back button, this also builds the pager. It must run after binding is
     * assigned in onCreate, because binding is lateinit.
     */
    private fun initBackButton() {
        binding.back.setThrottleClickListener { finish() }

        setupViewPager()
    }

    private fun setupViewPager() {
        val adapter = RechargeRecordPagerAdapter(supportFragmentManager)
        // With only two pages, this keeps both fragments alive after they are built, so switching
        // tabs does not recreate them.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // 切换高亮
                binding.tabBar.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The tabs start at index 0, matching the pager's first item.
        binding.tabBar.setTabs(TAB_TITLES, 0)
        binding.tabBar.setSelectListener { index ->
            binding.tabBar.setCurrentTab(index)
            // onPageSelected then sets the same tab again, which leaves the highlight unchanged.
            binding.viewPager.setCurrentItem(index, true)
        }
    }

    class RechargeRecordPagerAdapter(fragmentManager: FragmentManager) :
        BaseFragmentPagerAdapter(fragmentManager) {

        // 条目数量
        override fun getCount(): Int {
            return TAB_TITLES.size
        }

        override fun getItem(position: Int): Fragment {
            return createFragment(position)
        }

        private fun createFragment(position: Int): Fragment {
            // Only positions 0 and 1 occur while getCount is 2. Any other position gets an
            // EmptyFragment.
            return when (position) {
                0 -> RechargeFragment()
                1 -> ConsumeFragment()
                else -> EmptyFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RechargeRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyInsets(!NightModeManager.isNightMode()) {
            // 状态栏占位
            val topBarLayoutParam = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            // The top inset becomes the top bar's margin, so the bar starts below the status bar.
            topBarLayoutParam.topMargin = it.topInset()
            binding.topBar.layoutParams = topBarLayoutParam
        }
        initBackButton()
    }
}
