/*
 * Shows a home tab with a horizontal, snapping row of full-screen map cards, a banner carousel and
 * an empty state, and runs a chain of startup dialogs. Data flows from loadData into
 * AgiHomeViewModelV3, whose mapData, loadResult and error LiveData feed the adapter, banner and
 * empty view. Each mapData emission also starts a delayed coroutine that scrolls to the given
 * card, may start a map guide and schedules the dialog chain. Showing the page runs a force-update
 * check, which then schedules showGuideOrDialog. The flags guideShown, pendingReload,
 * isShowingFirstGuide and forceUpdateShown decide whether a dialog appears again.
 */
package com.garnenix.us.maga.ui.tabs.newhome

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewpager.widget.ViewPager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.postAction
import cn.melbezo.frodo.ktx.setOnClickListenerCompat
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.AiDiscoverMap
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.navigate
import com.garnenix.us.maga.resColor
import com.garnenix.us.maga.simpleTag
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.operation.DailyActivityDlgHelper
import com.garnenix.us.maga.ui.searchnew.RoleSearchActivity
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeMapFullScreenHolder
import com.garnenix.us.maga.ui.tabs.newhome.model.AgiHomeViewModelV3
import com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide.MapGuideHelper
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.DiscountActivityDlgHelper
import com.garnenix.us.maga.ui.settingv2.youth.dlg.YouthModeDlg
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import com.youth.banner.loader.ImageLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AgiBaseFragment
import unnamed.AutoPositionDispatcher
import unnamed.GuideDialogHelper
import unnamed.GuideFinishEvent
import unnamed.ImageLoadHelper
import unnamed.LiveDataBus
import unnamed.LoadingHelper
import unnamed.LogUtil
import unnamed.StatReporter
import unnamed.StateLiveData
import unnamed.StatusBarHelper
import unnamed.TabAgiHomeBinding
import unnamed.lazyFlowAdapter

/**
 * Registers itself with AuthManager in onViewCreated and removes itself in onDestroyView, so it
 * only hears auth events while a view exists.
 */
class TabAgiHomeFragmentV3 : AgiBaseFragment(), AuthManager.AuthListener {

    companion object {
    }

    /**
     * The hash code tells apart log lines from separate instances of this fragment.
     */
    private val logTag = "Page首页-${this.hashCode()}"

    private val viewModel by viewModels<AgiHomeViewModelV3>()

    private lateinit var binding: TabAgiHomeBinding

    /**
     * A property of the fragment rather than of the view, so flowAdapter.isEmpty() in the
     * visibility callback reads whatever items the last load left.
     */
    private val flowAdapter: FlowAdapter by lazyFlowAdapter(this, AgiHomeMapFullScreenHolder::class.java)

    private var lastRefreshTime: Long = 0L

    // 是否正在展示首次引导
    private var isShowingFirstGuide = false
    /**
     * The lambda reads the field each time it runs, so the adapter sees the current value of
     * isShowingFirstGuide, not the value it had when the lambda was built.
     */
    private var guideCallback = { isShowingFirstGuide }

    /**
     * When shown, reloads only if the adapter holds no items, reports exposure, queues the
     * force-update check and re-offers the discount dialog once the startup chain has already run.
     * When hidden, only the float entry is hidden.
     */
    override fun onViewVisibilityChanged(isVisibleToUser: Boolean) {
        super.onViewVisibilityChanged(isVisibleToUser)
        autoPositionDispatcher.notify(isVisibleToUser)
        if (isVisibleToUser) {
            setPageVisible(true) {
            }
            if (flowAdapter.isEmpty()) {
                loadData(true)
            }
            trackExposure()
            scheduleForceUpdateCheck()

            // guideShown means showGuideOrDialog has already started the chain; pendingReload
            // suppresses the dialog on the first visibility change after a tab reselect.
            if (guideShown) {
                if (!pendingReload) {
                    showDiscountDialog()
                }
            }

            DiscountActivityDlgHelper.onEntryReady {
                binding.floatEntry.show()
            }
        } else {
            binding.floatEntry.hide()
        }

        // Cleared on every change, so a reselect suppresses the discount dialog for one visibility
        // change only.
        pendingReload = false
    }

    /**
     * Created in onCreateView for each new view, because binding only exists after inflation.
     */
    private lateinit var autoPositionDispatcher: AutoPositionDispatcher

    /**
     * Holds the post-load scroll and guide coroutine. MainScope is not tied to the view, so the
     * job is cancelled before a new one starts and in onDestroyView.
     */
    private var mapDataJob: Job? = null

    private var guideShown = false
    private var pendingReload: Boolean = false

    /**
     * Reselecting the tab forces a refresh and marks pendingReload.
     */
    override fun onTabSelectedAgain(isVisibleToUser: Boolean) {
        pendingReload = true
        loadData(true)
    }

    override fun isSwipeBackEnabled(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.d(logTag, "---------> onCreateView ${requireContext().hashCode()}")
        // The local val shadows the field; also() stores the same instance in the field for the
        // other methods.
        val binding = TabAgiHomeBinding.inflate(inflater, container, false).also {
            binding = it
        }
        // Needs the recycler view, so it can only be built after inflation; onViewCreated then
        // adds it as a scroll listener.
        autoPositionDispatcher = AutoPositionDispatcher( binding.recyclerView)
        return binding.root
    }

    /**
     * Views are configured before observers attach and before the first load, because the
     * observers write to the adapter, recycler and banner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBar()
        setupBanner()
        initRecyclerView()
        initObservers()
        loadData(true)

        binding.recyclerView.addOnScrollListener(autoPositionDispatcher)

        StateLiveData().observe(viewLifecycleOwner) {
            autoPositionDispatcher.refresh()
        }

        AuthManager.addListener(this)
    }

    override fun onDestroyView() {
        // The job touches binding after its delays, so it must not outlive the view.
        mapDataJob?.cancel()
        AuthManager.removeListener(this)
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            // 设置适配器
            adapter = flowAdapter
            // Horizontal layout; with the LinearSnapHelper below, a fling settles with one card
            // snapped into place.
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // A null animator turns off item animations when itemsReset swaps the whole list.
            itemAnimator = null
        }
        binding.recyclerView.adapter = flowAdapter

        // 设置滑动对齐
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.setItemViewCacheSize(3)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacts only when scrolling settles, so each settled swipe is reported once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(
                        simpleTag(),
                        "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 "
                    )
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        var firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                        LogUtil.d(
                            simpleTag(),
                            "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 $firstVisibleItem"
                        )
                        // Falls back to the first partly visible item when no card is fully on
                        // screen, for example when a card is wider than the list.
                        if (firstVisibleItem == RecyclerView.NO_POSITION) {
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        }
                        if (firstVisibleItem != RecyclerView.NO_POSITION) {
                            trackSlide(firstVisibleItem)
                        }
                    }


                }
            }
        })

        // 绑定引导展示状态的回调
        flowAdapter.extend("KEY_SHOWING_PAGE_GUIDE", guideCallback)
    }

    private fun initTopBar() {
        val topBarLayoutParams = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
        // Top margin is the status bar height (0 dp if there is no activity) plus 6 dp. With a 72
        // px status bar at density 3 this gives 72 + 18 = 90 px; the dp values use the system
        // display metrics.
        topBarLayoutParams.topMargin = (activity?.let { StatusBarHelper.getStatusBarHeight(it) } ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f,
            Resources.getSystem().displayMetrics
        ).toInt()) + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6f,
            Resources.getSystem().displayMetrics
        ).toInt()
        binding.topBar.layoutParams = topBarLayoutParams

        binding.search.setOnClickListenerCompat {
            context?.let { RoleSearchActivity.start(it) }
        }
        // Refresh and load-more start disabled; loadResult later sets load-more from hasMore and
        // mapData turns it off again.
        binding.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setOnRefreshListener {
                LogUtil.i(simpleTag(), "开始调用： setOnRefreshListener")
                loadData(true)
            }
        }
    }

    private fun initObservers() {
        // Both observers decide the empty state from the adapter's items, not from the result, so
        // an error after a good load keeps the cards on screen.
        viewModel.loadResult.observe(viewLifecycleOwner) {
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.finishRefresh()
            val isEmpty = flowAdapter.isEmpty()
            switchEmpty(isEmpty)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            val isEmpty = flowAdapter.isEmpty()
            switchEmpty(isEmpty)
        }
        viewModel.mapData.observe(viewLifecycleOwner) {
            // Replaces all items; a null list counts as 0, so no scroll or guide follows.
            flowAdapter.itemsReset(it.list)
            val count = it.list?.size ?: 0
            // Only a valid index starts the coroutine: with 5 items, positions 0 to 4 qualify and
            // 5 does not.
            if (it.position in 0 until count) {
                // Jumps at once, then after 200 ms re-centres with the offset helper; position 0
                // skips the re-centre.
                binding.recyclerView.scrollToPosition(it.position)
                mapDataJob?.cancel()
                mapDataJob = MainScope().launch {
                    delay(200)
                    if (it.position > 0) {
                        scrollToPosition(binding.recyclerView, it.position)
                    }
                    // A further 100 ms before the guide. findViewHolderForLayoutPosition returns
                    // null for a card not yet laid out, and the guide is then skipped.
                    delay(100)

                    // 开始引导
                    it.guideInfo?.let { guideInfo ->
                        val holder = binding.recyclerView.findViewHolderForLayoutPosition(it.position)
                        if (holder !is AgiHomeMapFullScreenHolder) {
                            return@let null
                        }
                        val parentActivity = activity ?: return@let null
                        // The adapter reads this value through guideCallback; the guide-finish
                        // event sets it back to false.
                        isShowingFirstGuide =
                            MapGuideHelper.showGuide(parentActivity as AppCompatActivity, guideInfo, holder)
                    }

                    // Posted to the recycler view's queue, so the dispatch runs after the pending
                    // scroll is handled.
                    binding.recyclerView.postAction {
                        autoPositionDispatcher.dispatch(isPageVisible(), true)
                    }
                    LogUtil.d(
                        "首页弹窗",
                        "-------------> 数据回来  ---->  showGuideOrDlg----> $guideShown    ${isPageResumed()}"
                    )
                    // The chain runs 200 ms later, so guideShown here still holds its earlier
                    // value and the discount dialog only shows on reloads after the chain has run.
                    scheduleGuideOrDialog()
                    if (guideShown) {
                        if (isPageResumed()) {
                            showDiscountDialog()
                        }
                    }
                }
            }
            // Banners, exposure, refresh state and the empty view are updated on every emission,
            // even when the position is out of range.
            updateBanners(it.banners)
            trackExposure()

            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setEnableLoadMore(false)

            switchEmpty(flowAdapter.isEmpty())

            lastRefreshTime = System.currentTimeMillis()
        }

        // When the map guide finishes the flag clears, dispatch runs again, and isTrue = true lets
        // the chain pass the MapGuideHelper.isShowGuideThisTime check.
        LiveDataBus.get().with("event_discover_guide_finish", GuideFinishEvent::class.java).observeEvent(viewLifecycleOwner, Observer {
            LogUtil.d("首页弹窗", "-------------> receiveEvent  ---->  showGuideOrDlg")
            isShowingFirstGuide = false
            autoPositionDispatcher.dispatch(isPageVisible(), true)
            scheduleGuideOrDialog(true)
        })
    }

    /**
     * isRefresh goes to the view model; isReTry also starts the refresh layout's animation. Every
     * caller in this class passes isRefresh = true.
     */
    private fun loadData(isRefresh: Boolean, isReTry: Boolean = false) {
        LogUtil.i(logTag, "走了 loadData")
        if (isReTry) {
            binding.refreshLayout.autoRefresh()
        }
        LogUtil.i(logTag, "加载一屏数据")
        viewModel.loadData(isRefresh)
    }

    private fun trackExposure() {
        // has_feed_v2 is 1 when the adapter holds at least one item, else 0.
        StatReporter.report(
            "expose", "page_discover", "map",
            params = mutableMapOf(
                "is_login" to AuthManager.isLogin(),
                "has_feed_v2" to if (!flowAdapter.isEmpty()) 1 else 0
            )
        )
    }

    private fun trackSlide(position: Int) {
        // runCatching absorbs a failing getItem, for example a stale position after itemsReset;
        // only AiDiscoverMap items are reported.
        runCatching {
            val item = flowAdapter.getItem(position)
            if (item is AiDiscoverMap) {
                StatReporter.report(
                    "slide", "page_discover", "map",
                    params = mutableMapOf("map_id" to item.id)
                )
            }
        }
    }

    /**
     * 将 position 对应的 item 滚动到 recyclerView 中间，仅支持 LinearLayoutManager
     */
    private fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
            // Offset is half the list width minus half the first child's width: 1080 px wide with
            // 900 px cards gives 540 − 450 = 90, centring the card. With no child the offset is
            // half the width.
            scrollToPositionWithOffset(
                position,
                recyclerView.width / 2 - (recyclerView.getChildAt(0)?.width ?: 0) / 2
            )
        }
    }

    private fun updateBanners(banners: List<Banner>?) {
        // The whole banner area is hidden when there is nothing to show.
        binding.bannerLayout.visibility = if (banners.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // A new loader is set on every update. Each path is cast to Banner because setImages is
        // given the Banner list; a tap follows the banner's link, and a null link does nothing.
        binding.banner.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                path as Banner
                imageView?.let {
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    ImageLoadHelper.load(it, path.image, 0)
                    it.setOnClickListener {
                        val activity = activity ?: return@setOnClickListener
                        path.link?.navigate(activity)
                    }
                }
            }
        })
        if (!banners.isNullOrEmpty()) {
            binding.banner.setImages(banners)
            // The indicator count matches the banner count; the page listener from setupBanner
            // moves its index.
            binding.indicator.setMaxCount(banners.size)
            binding.banner.start(true)
        }
    }

    private fun showDiscountDialog() {
        activity?.let {
            DiscountActivityDlgHelper.showDialog(it as AppCompatActivity, true)
        }
    }

    /**
     * Only the first check asks the upgrade helper; later visibility changes go straight to
     * scheduling the dialog chain.
     */
    private var forceUpdateShown = false

    private fun scheduleForceUpdateCheck() {
        LogUtil.d("首页弹窗", "-------------> showForceUpdateDlg  call")
        // Runs 500 ms after the page becomes visible, through the content layout's message queue.
        binding.contentLayout.postDelayed({
            checkForceUpdate()
        }, 500)
    }

    private fun checkForceUpdate() {
        if (forceUpdateShown) {
            // 非第一次刷新进入
            LogUtil.d(
                "首页弹窗",
                "-------------> showForceUpdateDlg  强制check过 ---->  showGuideOrDlg"
            )
            scheduleGuideOrDialog()
            return
        }
        forceUpdateShown = true
        activity?.let {
            // On the first check the chain is scheduled only from inside this callback, so it
            // waits on the upgrade helper.
            VersionUpgradeHelper.checkForceUpgrade(it as AppCompatActivity) {
                LogUtil.d(
                    "首页弹窗",
                    "-------------> showForceUpdateDlg  强制check server 没有弹窗 ---->  showGuideOrDlg"
                )
                scheduleGuideOrDialog()
            }
        }
    }

    /**
     * Delays by 200 ms and passes isTrue through unchanged.
     */
    private fun scheduleGuideOrDialog(isTrue: Boolean = false) {
        LogUtil.d("首页弹窗", "-------------> showGuideOrDlg  $isTrue")
        binding.contentLayout.postDelayed({ showGuideOrDialog(isTrue) }, 200)
    }

    /**
     * Three gates in order: firstRequest exactly false stops (null passes), an active map guide
     * stops unless isTrue, and guideShown stops repeats. guideShown is set before any dialog
     * appears, so the chain starts at most once per instance.
     */
    private fun showGuideOrDialog(isTrue: Boolean) {
        if (viewModel.firstRequest.value == false) {
            LogUtil.d("首页弹窗", "-------------> showGuideOrDlg  viewModel.firstRequest.value == false")
            return
        }
        if (MapGuideHelper.isShowGuideThisTime && !isTrue) {
            LogUtil.d("首页弹窗", "-------------> showGuideOrDlg  MapGuideHelper.isShowGuideThisTime == true")
            return
        }
        if (guideShown) {
            LogUtil.d("首页弹窗", "-------------> showGuideOrDlg 设置过")
            return
        }

        guideShown = true
        activity?.let { act ->
            LogUtil.d("首页弹窗", "-------------> showGuideOrDlg 获取数据进行展示")
            // The dialogs are nested: the daily dialog's callback shows the discount dialog, whose
            // callback runs the youth-mode check and GuideDialogHelper.
            DailyActivityDlgHelper.show(act as AppCompatActivity) {
                DiscountActivityDlgHelper.showDialog(act, true) {
                    YouthModeDlg.showIfNeeded(binding.root.context)
                    val guideHelper = GuideDialogHelper
                    if (guideHelper.shouldShow(act)) {
                        guideHelper.show(act)
                    }
                }
            }
        }
    }

    private fun setupBanner() {
        // Pages advance automatically every 4000 ms.
        binding.banner.setAutoPlay(true)
            ?.setDelayTime(4000)
            ?.setIndicatorGravity(6)
            ?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the separate indicator view on the current page.
                    binding.indicator.setIndex(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
    }

    /**
     * Empty shows the empty view and hides the recycler; otherwise the reverse. Both branches
     * change the background color and call setPageVisible(true).
     */
    private fun switchEmpty(isEmpty: Boolean, throwable: Throwable? = null) {
        if (isEmpty) {
            binding.contentLayout.setBackgroundColor(resColor(2131099649))
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showEmpty("空空如也～", EmptyContentException())
            binding.emptyView.setDrawable(2131231857)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
            // A tap reloads and shows the loading indicator for a fixed 1000 ms, whether or not
            // the load has finished by then.
            binding.emptyView.setOnClickListenerCompat {
                LoadingHelper.show(activity)
                loadData(true, false)
                binding.root.postDelayed({
                    LoadingHelper.dismiss(activity)
                }, 1000)
            }
            binding.recyclerView.visibility = View.GONE

            setPageVisible(true) {
            }
        } else {
            binding.contentLayout.setBackgroundColor(resColor(2131099648))
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE

            setPageVisible(true) {
            }
        }
    }

}
