/*
 * Hosts the home tab: a top bar with search, an auto-playing banner, a one-page pager holding the
 * card list and a floating discount view, and it chains the home pop-ups each time the page
 * becomes visible. On visibility, a 500ms post runs the force-update check, then the local
 * youth-mode dialog, then the under-age flow, then after 200ms the guide chain of update, daily,
 * event, discount, first-recharge and follow-up dialogs. Each step hands on to the next only from
 * inside the callback it passes to a helper, so when the chain goes on depends on when that helper
 * calls back. The flags forceUpdateChecked, underAgeRequested and guideChecked keep their steps to
 * one run per fragment instance, while dialogPending, set on login, skips the discount check for
 * the next visibility change. Banner data is fetched through the view model and then reused.
 */
package com.garnenix.us.maga.ui.tabs.newhome

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.melbezo.frodo.ktx.click
import com.garnenix.us.maga.AccountManager
import com.garnenix.us.maga.ActivityHelper
import com.garnenix.us.maga.openScheme
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.FirstRechargeDoubleHelper
import com.garnenix.us.maga.ui.operation.DailyActivityDlgHelper
import com.garnenix.us.maga.ui.searchnew.RoleSearchActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.guardian.GuardianVerifyActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.settingv2.youth.dlg.YouthModeDlg
import com.garnenix.us.maga.ui.tabs.newhome.cache.RoleMapDataCache
import com.garnenix.us.maga.ui.tabs.newhome.model.AgiHomeViewModelV3
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.DiscountActivityDlgHelper
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import com.youth.banner.loader.BannerImageLoader
import kotlinx.coroutines.launch
import unnamed.AlphaChangeListener
import unnamed.AuthDlgListener
import unnamed.BaseFragment
import unnamed.DefaultResultHandler
import unnamed.EventTracker
import unnamed.FollowUpDialogHelper
import unnamed.ForResultRequest
import unnamed.HomeLayoutConfig
import unnamed.ImageLoader
import unnamed.LogUtils
import unnamed.MessageBus
import unnamed.StatusBarUtils
import unnamed.TabAgiHomeAllBinding
import unnamed.TabAgiHomeSubPopularFragment
import unnamed.UnderAgeRepositoryHolder
import unnamed.YouthLockStatusEvent

class TabAgiHomeFragmentAll : BaseFragment(), AuthManager.LoginStateListener {

    /**
     * Inflated in onCreateView; every method here that touches views assumes that has happened.
     */
    private lateinit var binding: TabAgiHomeAllBinding

    private val viewModel by viewModels<AgiHomeViewModelV3>()

    private var pagerAdapter: FragmentStateAdapter? = null
    /**
     * Cached by updateBanner after the first fetch; while non-null it is reused instead of fetched
     * again.
     */
    private var banners: List<Banner>? = null

    /**
     * 是否已经check了强制升级的dlg
     */
    private var forceUpdateChecked = false

    /**
     * 是否已经请求过未成年认证信息
     */
    private var underAgeRequested = false

    /**
     * 首页的未成年身份认证弹窗
     */
    private var under18Dlg: Under18AuthDlg? = null

    /**
     * 说明页是否已经check过了
     */
    private var guideChecked = false

    /**
     * 首页活动弹窗流程是否已经走过
     */
    private var discountShown = false

    /**
     * 登录状态变化后，本次可见时不检查优惠弹窗
     */
    private var dialogPending = false

    /**
     * Registers as a login listener, which onDestroy removes, and then builds the views from the
     * binding made in onCreateView.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        AuthManager.addLoginStateListener(this)

        initTopBar()
        initPager()
        initBanner()

        observeYouthLockStatus()
    }

    /**
     * Only a login sets the flag; a logout leaves it unchanged.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            dialogPending = true
        }
    }

    /**
     * Returns false; observePage is instead called from onPageVisibilityChanged on each show.
     */
    override fun autoPageObserve() = false

    override fun onPageVisibilityChanged(visible: Boolean) {
        super.onPageVisibilityChanged(visible)
        if (visible) {
            EventTracker.track("expose", "build_faster", "build_faster")
            observePage(true) { }

            // Starts the pop-up chain; for a user with no login type it returns at once.
            showForceUpdateDlg()

            // 引导弹窗流程走完且不是刚登录时，检查优惠弹窗
            if (guideChecked && discountShown && !dialogPending) {
                showDiscountPopOrDlg()
            }

            // Banner, role map cache and float data load only for a user with a login type; the
            // float is shown only if youth mode is off when its data arrives.
            if (!AuthManager.isLoginTypeNone()) {
                updateBanner()
                RoleMapDataCache.loadData()
                DiscountActivityDlgHelper.loadFloatViewData {
                    if (YouthRecordMgr.isYouthModeOff()) {
                        binding.discountFloat.show("big_pic")
                    }
                }
            }
            // Youth mode hides both the top bar and the discount float; with youth mode off only
            // the top bar is turned back on here, and the float waits for the load callback above.
            if (YouthRecordMgr.isYouthModeOff()) {
                binding.topBarWrap.isVisible = true
            } else {
                binding.topBarWrap.isVisible = false
                binding.discountFloat.isVisible = false
            }
        } else {
            // Hidden pages only notify the float.
            binding.discountFloat.onPageHidden()
        }
        // Cleared on every call, visible or hidden, so a login affects only the first visibility
        // change after it.
        this.dialogPending = false
    }

    private fun initBanner() {

        // Plays every 4,000ms; the listener only keeps the separate bannerIndicator on the
        // selected page.
        binding.banner.setAutoPlay(true)
            ?.setDelayTime(4_000)
            ?.setIndicatorGravity(6)
            ?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    binding.bannerIndicator.setIndex(position)
                }
            })
        binding.banner.setImageLoader(object : BannerImageLoader() {
            override fun displayImage(context: Context?, o: Any?, imageView: ImageView?) {
                // Each item is cast to Banner, so setImages must receive only Banner objects, as
                // updateBanner passes.
                val banner = o as Banner
                imageView?.apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    ImageLoader.loadImage(this, banner.imageUrl, 0)
                    // A click opens the banner's scheme when there is an activity and a non-null
                    // scheme, and always tracks a click with the banner id, or 0 when the id is
                    // null.
                    setOnClickListener {
                        activity?.run { banner.scheme?.openScheme(this) }
                        val map: MutableMap<String, Any> = mutableMapOf()
                        map["activity_id"] = banner.bannerId ?: 0L
                        EventTracker.track("click", "banner", "banner", params = map)
                    }
                }
            }
        })
    }

    /**
     * Observed with the fragment as lifecycle owner; each youth lock status change empties the
     * role map cache before the next visible pass calls loadData.
     */
    private fun observeYouthLockStatus() {
        MessageBus.get().with("event_youth_lock_status_changed", YouthLockStatusEvent::class.java)
            .observe(this, YouthLockStatusListener<YouthLockStatusEvent>())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPager() {
        // Exactly one page, position 0; its fragment type follows HomeLayoutConfig.isVerticalCard
        // when the adapter creates it.
        pagerAdapter = object : FragmentStateAdapter(this@TabAgiHomeFragmentAll) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        if (HomeLayoutConfig.isVerticalCard()) {
                            TabAgiHomeSubCardVerticalFragment().apply {
                                // Only the vertical card list feeds an alpha into the top bar, so
                                // the bar fades with that list.
                                setOnAlphaChangeListener(object : AlphaChangeListener {
                                    override fun onAlphaChanged(alpha: Float) {
                                        binding.topBarWrap.alpha = alpha
                                    }
                                })
                            }
                        } else {
                            TabAgiHomeSubCardFragment()
                        }
                    }
                    else -> TabAgiHomeSubPopularFragment()
                }
            }
        }
        // Swiping is turned off; the pager only holds its single page.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
    }

    private fun initTopBar() {
        // Top margin is the status bar height, or 0dp with no activity, plus 6dp; for example a
        // 72px status bar at density 3.0 gives 72 + 18 = 90px.
        val lp = (binding.topBar.layoutParams as ViewGroup.MarginLayoutParams)
        lp.topMargin = (activity?.let { StatusBarUtils.getStatusBarHeight(it) }
            ?: TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            ).toInt()) + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            ).toInt()
        // Setting the params again makes the view lay out with the new margin.
        binding.topBar.layoutParams = lp
        binding.search.click {
            context?.let { RoleSearchActivity.start(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabAgiHomeAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called by onGuideDelayed once the event check calls back; with guideChecked it lets later
     * shows run showDiscountPopOrDlg.
     */
    fun setDiscountShown(shown: Boolean) {
        this.discountShown = shown
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onViewCreated.
        AuthManager.removeLoginStateListener(this)
    }

    /**
     * The event value is ignored; any emission clears the cache.
     */
    class YouthLockStatusListener<T> : Observer<T> {
        override fun onChanged(t: T) {
            RoleMapDataCache.clear()
        }
    }

    /**
     * Read by showUnderAgeDlg to tell whether this instance has already started the under-age
     * fetch.
     */
    fun isUnderAgeRequested() = underAgeRequested

    /**
     * 设置是否已经请求过未成年认证信息
     */
    fun setUnderAgeRequested(requested: Boolean) {
        this.underAgeRequested = requested
    }

    /**
     * 展示优惠活动弹窗，之后检查首充双倍弹窗
     */
    private fun showDiscountPopOrDlg() {
        // The discount and first-recharge pops need a signed-in user (a registered guest too) with
        // youth mode off.
        if (AuthManager.isLoginTypeNone()) {
            return
        }
        if (!YouthRecordMgr.isYouthModeOff()) {
            return
        }
        // The first-recharge pop is the discount check's callback, so it only comes after that
        // check.
        activity?.let {
            DiscountActivityDlgHelper.checkWhenPageResume(it as AppCompatActivity, true) {
                FirstRechargeDoubleHelper.checkPop(it)
            }
        }
    }

    /**
     * Posts on every show; on repeat shows onForceUpdateDelayed skips the server check and goes to
     * the youth-mode dialog.
     */
    private fun showForceUpdateDlg() {
        if (AuthManager.isLoginTypeNone()) {
            return
        }
        LogUtils.log("首页弹窗", "-------------> showForceUpdateDlg  call")
        binding.contentView.postDelayed(Runnable {
            this.onForceUpdateDelayed()
        }, 500)
    }

    /**
     * Requires a signed-in user (a registered guest too) and youth mode off, then waits 200ms
     * before onGuideDelayed.
     */
    private fun showGuideOrDlg() {
        if (AuthManager.isLoginTypeNone()) {
            return
        }
        if (!YouthRecordMgr.isYouthModeOff()) {
            return
        }
        LogUtils.log("首页弹窗", "-------------> showGuideOrDlg ")
        binding.contentView.postDelayed(Runnable {
            this.onGuideDelayed()
        }, 200)
    }

    private fun showLocalYouthModeDlg() {
        (binding.root.context as? AppCompatActivity)?.also {
            if (!ActivityHelper.isAlive(it)) {
                return
            }
            YouthModeDlg.showIfNeeded(it) {
                LogUtils.log("首页弹窗", "-------------> showLocalYouthModeDlg  没有弹窗 ---->  showUnderAgeDlg")
                showUnderAgeDlg()
            }
        }
    }

    private fun showUnderAgeDlg() {
        if (AuthManager.isLoginTypeNone()) {
            return
        }

        // lifecycleScope ties the coroutine, including the fetch, to the fragment's lifecycle.
        lifecycleScope.launch {
            // On repeat passes the fetch is skipped: an open under-18 dialog stops the chain,
            // otherwise it goes on to showGuideOrDlg.
            if (isUnderAgeRequested()) {
                LogUtils.log("首页弹窗", "-------------> showForceUpdateDlg check过，已经处理过")
                if (under18Dlg?.isShowing == true) {
                    LogUtils.log("首页弹窗", "-------------> showForceUpdateDlg check过，正在展示")
                    return@launch
                }
                LogUtils.log("首页弹窗", "-------------> showForceUpdateDlg check过，没有展示")
                showGuideOrDlg()
                return@launch
            }
            // Marked before the fetch, so a null result is not fetched again by this instance and
            // a call arriving during the fetch goes on to showGuideOrDlg.
            setUnderAgeRequested(true)
            val underAge = UnderAgeRepositoryHolder.fetchUnderAge()
            // A null result falls to the else branch like an adult. For an under-age user identity
            // auth is checked before guardian verify, and neither path calls showGuideOrDlg.
            if (underAge?.isUnderAge() == true) {
                if (under18Dlg?.isShowing == true) {
                    LogUtils.log("首页弹窗", "-------------> showUnderAgeDlg  --->   应该弹出身份认证弹窗，但是已经弹出了，返回")
                    return@launch
                }

                if (underAge.needIdentityAuth()) {
                    activity?.let { host ->
                        LogUtils.log("首页弹窗", "-------------> showUnderAgeDlg  --->   首次弹出身份认证弹出")
                        val dlg = Under18AuthDlg(host)
                        // Kept so repeat passes can see it is showing and the auth result can
                        // dismiss it.
                        under18Dlg = dlg
                        dlg.initView()
                        dlg.setOnAuthListener(object : AuthDlgListener {
                            override fun onPositive(dialog: DialogInterface) {
                                // Opens IdentityAuthActivity tagged as coming from age_verify; an
                                // exception while finding the activity or starting it is printed
                                // and logged.
                                val context = binding.root.context
                                try {
                                    val activity = ActivityHelper.findActivity(context)
                                    if (activity is FragmentActivity) {
                                        //去认证
                                        val intent = Intent(
                                            context,
                                            IdentityAuthActivity::class.java
                                        )
                                        intent.putExtra("__intent_from", "age_verify")
                                        ForResultRequest.create(activity, intent) {
                                            // The result is completed first; the dialog closes
                                            // only if the current member is now identity verified,
                                            // and otherwise stays up.
                                            it.complete()
                                            // 认证完成后关闭弹窗
                                            if (AccountManager.currentMember()?.isIdentityVerified() == true) {
                                                under18Dlg?.dismiss()
                                                under18Dlg = null
                                            }
                                        }.start(
                                            DefaultResultHandler()
                                        )
                                    }
                                } catch (th: Throwable) {
                                    th.printStackTrace()
                                    LogUtils.error("tryActionWithLogin", th)
                                }
                            }

                            override fun onCancel(dialog: DialogInterface) {
                                // Dropping the reference lets the next repeat pass of
                                // showUnderAgeDlg go on to showGuideOrDlg; the top bar visibility
                                // is reapplied from youth mode.
                                under18Dlg = null
                                if (YouthRecordMgr.isYouthModeOff()) {
                                    binding.topBarWrap.isVisible = true
                                } else {
                                    binding.topBarWrap.isVisible = false
                                }
                            }

                        })
                        dlg.show()
                    }
                } else if (underAge.needGuardianVerify()) {
                    activity?.also {
                        val intent = Intent(it, GuardianVerifyActivity::class.java)
                        // A negative request code means no result comes back to onActivityResult.
                        it.startActivityForResult(intent, -1, null)
                    }
                }
            } else {
                LogUtils.log("首页弹窗", "-------------> showUnderAgeDlg  --->  没有弹出")

                showGuideOrDlg()
            }
        }
    }

    private fun updateBanner() {
        // Plays the banner and sizes the indicator only when the list is non-empty.
        val refreshBannerBlk = {
            binding.emptyView.isVisible = !banners.isNullOrEmpty()
            if (!banners.isNullOrEmpty()) {
                binding.banner.setImages(banners!!)
                binding.bannerIndicator.setMaxCount(banners?.size ?: 0)
                binding.banner.start(true)
            }
        }

        // An empty list is cached like any other and not fetched again, while a null result leaves
        // banners null so the next show fetches again.
        lifecycleScope.launch {
            if (banners != null) {
                refreshBannerBlk()
            } else {
                banners = viewModel.getBannerList()
                refreshBannerBlk()
            }
        }
    }

    /**
     * 强制升级检测，之后走本地青少年模式弹窗
     */
    private fun onForceUpdateDelayed() {
        // After the first pass the server check is not repeated; later passes go straight to the
        // youth-mode dialog.
        if (forceUpdateChecked) {
            LogUtils.log("首页弹窗", "-------------> showForceUpdateDlg  强制check过 ---->  showLocalYouthModeDlg")
            showLocalYouthModeDlg()
            return
        }

        // Set before the check, so it runs at most once even when the activity is missing, not an
        // AppCompatActivity or not alive, in which case this pass ends here.
        this.forceUpdateChecked = true

        this.activity?.also { activity ->
            (activity as? AppCompatActivity)?.takeIf { ActivityHelper.isAlive(it) }?.also { appActivity ->
                VersionUpgradeHelper.checkNeedForceUpdate(appActivity) {
                    LogUtils.log("首页弹窗", "-------------> showForceUpdateDlg  强制check server 没有弹窗 ---->  showLocalYouthModeDlg")
                    showLocalYouthModeDlg()
                }
            }
        }
    }

    private fun onGuideDelayed() {
        // Runs once per instance; later arrivals return without continuing, and later discount
        // checks come only from onPageVisibilityChanged.
        if (guideChecked) {
            LogUtils.log("首页弹窗", "-------------> showGuideOrDlg 设置过")
            return
        }
        guideChecked = true

        this.activity?.also { activity ->
            LogUtils.log("首页弹窗", "-------------> showGuideOrDlg 获取数据进行展示，先展示升级弹窗")
            // Normal update, then daily pop, then event pop, each started from the previous
            // callback.
            VersionUpgradeHelper.checkNeedNormalUpdate(activity as AppCompatActivity) {
                LogUtils.log("首页弹窗", "-------------> showGuideOrDlg 获取数据进行展示，展示角色活动弹窗")
                DailyActivityDlgHelper.checkDailyPop(activity) { showDaily ->
                    LogUtils.log("首页弹窗", "-------------> showGuideOrDlg 获取数据进行展示，展示灵犀活动弹窗 $showDaily")
                    DailyActivityDlgHelper.checkEventPop(activity) { shown ->
                        LogUtils.log("首页弹窗", "-------------> showGuideOrDlg 获取数据进行展示，展示夜间特惠活动弹窗 $shown")
                        // Set as soon as the event check calls back, whether or not either pop
                        // appeared.
                        setDiscountShown(true)
                        // Discount and first-recharge checks run only when neither the daily nor
                        // the event pop was shown; the follow-up dialog only when no
                        // first-recharge dialog was shown and shouldShow returns true.
                        if (!showDaily && !shown) {
                            DiscountActivityDlgHelper.checkWhenPageResume(activity, true) {
                                FirstRechargeDoubleHelper.checkShowDialog(activity) { dialogShown ->
                                    if (!dialogShown) {
                                        if (FollowUpDialogHelper.shouldShow(activity)) {
                                            FollowUpDialogHelper.show(activity)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
