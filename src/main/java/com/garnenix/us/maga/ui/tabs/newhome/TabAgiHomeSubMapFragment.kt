/*
 * Shows a horizontally paged, one-item-per-screen list of discover maps, with a search bar, a
 * banner carousel and an empty state. loadData asks the view model for data, and the view model's
 * LiveData observers reset the adapter, restore the saved index, report exposure and switch the
 * empty view. A cached result is pushed first, so the list can appear before fresh data arrives.
 * Becoming visible, logging in and a youth-lock event all trigger reloads. onCreateView must run
 * first, because it creates the binding and the autoPositionDispatcher that every later step uses.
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
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewpager.widget.ViewPager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.onClick
import cn.melbezo.frodo.ktx.runAfterLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.appColor
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.openScheme
import com.garnenix.us.maga.toColor
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.AiDiscoverMap
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.searchnew.RoleSearchActivity
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.tabs.newhome.cache.RoleMapDataCache
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeMapFullScreenHolder
import com.garnenix.us.maga.ui.tabs.newhome.model.AgiHomeViewModelV3
import com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.DiscountActivityDlgHelper
import com.youth.banner.loader.BannerImageLoader
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.EventBus
import unnamed.EventLiveData
import unnamed.FlowAdapterHelper
import unnamed.FragmentTabAgiHomeSubMapBinding
import unnamed.HomeBannerManager
import unnamed.ImageLoaderHelper
import unnamed.LoadingHelper
import unnamed.SlideTipsHelper
import unnamed.StatReporter
import unnamed.StatusBarUtil
import unnamed.YouthLockStatusEvent
import java.util.LinkedHashMap

class TabAgiHomeSubMapFragment : BaseFragment(), AuthManager.LoginStateListener {
    /**
     * The hashCode suffix lets log lines from different instances of this fragment be told apart.
     */
    private val pageTag: String = "Page首页-${hashCode()}" // 标签

    private lateinit var binding: FragmentTabAgiHomeSubMapBinding

    /**
     * The adapter is created by FlowAdapterHelper on the first getAdapter call, with
     * AgiHomeMapFullScreenHolder as its holder type.
     */
    private val mapHolder: Lazy<FlowAdapter> =
        FlowAdapterHelper.lazyAdapter(this, AgiHomeMapFullScreenHolder::class.java)
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var autoPositionDispatcher: AutoPositionDispatcher

    private var isShowingFirstGuide: Boolean = false

    /**
     * The lambda reads the field at each call, so the adapter sees the current value rather than a
     * copy taken at registration.
     */
    private val showingFirstGuideProvider: () -> Boolean = {
        isShowingFirstGuide
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        // Each post captures its own isVisible, so quick toggles still reach the dispatcher in
        // order, 500 ms later, and the last one wins.
        binding.recyclerView.postDelayed({ autoPositionDispatcher.updateVisible(isVisible, true) }, 500)

        if (isVisible) {
            setPageObserver(true) {
            }
            // onViewCreated already loads, so this only reloads when the list is still empty.
            if (getAdapter().isEmpty()) {
                loadData(true, false)
            }
            // The activity entry shows only for signed-in users (a registered guest too) and is
            // hidden whenever the tab is not visible.
            if (!AuthManager.isLoginTypeNone()) {
                // Runs only for users whose login type is not none; the entry view is shown
                // through the helper's callback.
                DiscountActivityDlgHelper.checkWhenPageResume {
                    binding.activityEntryView.show("map")
                }
            }
            updateBanners()
            // Outside normal mode the top bar is GONE, so it also gives up its layout space.
            if (YouthRecordMgr.isNormalMode()) {
                binding.topBar.visibility = View.VISIBLE
            } else {
                binding.topBar.visibility = View.GONE
            }
            trackExposure()
        } else {
            binding.activityEntryView.hide()
        }
    }

    /**
     * Java callers see this accessor as autoPositionDispatcherOf.
     */
    @JvmName("autoPositionDispatcherOf")
    fun getAutoPositionDispatcher(): AutoPositionDispatcher {
        return autoPositionDispatcher
    }

    fun getAdapter(): FlowAdapter {
        return mapHolder.value
    }

    /**
     * Scoped to this fragment, so the view model survives view recreation but not removal of the
     * fragment.
     */
    private val viewModel: AgiHomeViewModelV3 by viewModels()
    @JvmName("viewModelOf")
    fun getViewModel(): AgiHomeViewModelV3 {
        return viewModel
    }

    /**
     * The observers are registered before the cached result is set, so cached data and network
     * data pass through the same discover observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRecyclerView()
        initBanner()
        initObservers()

        // 先显示缓存数据
        RoleMapDataCache.cachedRet
            ?.let {
                viewModel.discoverLiveData.setValue(it)
            }

        loadData(true, false)

        // Added after initRecyclerView, so the slide-tracking listener runs before the dispatcher
        // on each scroll event.
        binding.recyclerView.addOnScrollListener(autoPositionDispatcher)
        EventLiveData().observe(viewLifecycleOwner) {
            autoPositionDispatcher.dispatch()
        }
        // Paired with the removal in onDestroyView, so the listener lives only as long as this
        // view.
        AuthManager.addLoginStateListener(this)
    }

    override fun onLoginStateChanged(isLoggedIn: Boolean) {
        // A logout does not clear the list; only a login triggers a reload.
        if (isLoggedIn) {
            this.loadData(true, false)
        }
    }

    override fun onDestroyView() {
        AuthManager.removeLoginStateListener(this)
        // Clearing this makes the next initRecyclerView build a new helper bound to the new
        // RecyclerView.
        slideTipsHelper = null
        super.onDestroyView()
    }

    private fun initView() {
        // statusbar
        run {
            val v = binding.topBar
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            // With no activity, the fallback converts 0 dp and gives 0 px.
            val topStatusBarHeight =
                activity?.let { StatusBarUtil.getStatusBarHeight(it) }
                    ?: TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
                    ).toInt()
            var topMarginDp = 0
            val topMarginDp2 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6.toFloat(), Resources.getSystem().displayMetrics
            )
            topMarginDp = topMarginDp2.toInt()
            // The margin is the status bar height plus 6 dp; for example, a 72 px bar at density 3
            // gives 72 + 18 = 90 px.
            lp.topMargin = topStatusBarHeight + topMarginDp
            v.layoutParams = lp
        }

        binding.search.onClick {
            context?.let { ctx ->
                RoleSearchActivity.start(ctx)
            }
        }
        // Both gestures are off, so the refresh listener only reloads when the layout refreshes
        // without a user pull.
        binding.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setOnRefreshListener {
                AppLog.info(this.logTag(), "开始调用： setOnRefreshListener")
                loadData(true, false)
            }
        }
    }

    private fun initBanner() {
        // Slides change every 4000 ms; the safe calls stop the chain if a builder step returns
        // null.
        binding.banner.setAutoPlay(true)
            ?.setDelayTime(4000)?.setIndicatorGravity(6)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the separate indicator view in step with the carousel page.
                    binding.indicator.setIndex(position)
                }
            })
        binding.banner.setImageLoader(object : BannerImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                // updateBanners only passes a List<Banner>, so any other item type would throw
                // ClassCastException here.
                val ad = path as Banner
                imageView?.apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    ImageLoaderHelper.loadImage(this, ad.imageUrl, 0)
                    setOnClickListener {
                        // The scheme opens only when the fragment has an activity and the banner
                        // has a scheme, but the click is reported in every case, with a bannerId
                        // of 0 when it is missing.
                        activity?.let { act ->
                            ad.scheme?.also { s -> s.openScheme(act) }
                        }

                        val args = mutableMapOf<String, Any>()
                        args["activity_id"] = ad.bannerId ?: 0L
                        StatReporter.report(
                            "click",
                            "banner",
                            "banner",
                            args
                        )
                    }
                }
            }
        })
    }

    /**
     * All three observers stop the refresh spinner and derive the empty state from the adapter's
     * contents, not from the event.
     */
    private fun initObservers() {
        viewModel.emptyLiveData.observe(viewLifecycleOwner) {
            // Load-more follows hasMore here, but every discover result turns it off again.
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.finishRefresh()
            updateEmptyState(getAdapter().isEmpty(), null)
        }

        viewModel.finishLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            updateEmptyState(getAdapter().isEmpty(), null)
        }

        viewModel.discoverLiveData.observe(viewLifecycleOwner) { ret ->
            getAdapter().itemsReset(ret.mapList)
            val size = ret.mapList?.size ?: 0
            // The index is restored only when it lies in [0, size); with 5 maps, index 3 scrolls
            // and index 5 is skipped, and a null list never scrolls.
            if (ret.index in 0 until size) {
                binding.recyclerView.scrollToPosition(ret.index)
                // This coroutine is cancelled when the view is destroyed. The 200 ms wait lets the
                // list lay out children so scrollToCenter can read an item width, and index 0 is
                // skipped because it already sits at the start.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(200)
                    if (ret.index > 0) {
                        scrollToCenter(binding.recyclerView, ret.index)
                    }
                    delay(100)
                    // The dispatcher learns about visibility only after the restored position has
                    // been laid out.
                    binding.recyclerView.runAfterLayout {
                        autoPositionDispatcher.updateVisible(isUserVisible(), true)
                    }
                }
            }
            trackExposure()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setEnableLoadMore(false)
            updateEmptyState(
                getAdapter().isEmpty(),
                null
            )

            // A public timestamp of the last discover result; this class does not read it.
            lastRefreshTime = System.currentTimeMillis()
        }
        // On a youth-lock change the list is cleared and the empty state shown at once, then a
        // full reload follows.
        EventBus.get().channel("event_youth_lock_status_changed", YouthLockStatusEvent::class.java).observe(viewLifecycleOwner) {
            getAdapter().itemsClear()
            updateEmptyState(
                getAdapter().isEmpty(),
                null
            )
            loadData(true, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLog.debug(pageTag, "---------> onCreateView ${requireContext().hashCode()}")
        binding = FragmentTabAgiHomeSubMapBinding.inflate(inflater, container, false)
        // The dispatcher needs the inflated RecyclerView, so it is built right after inflation.
        autoPositionDispatcher = AutoPositionDispatcher(binding.recyclerView)
        return binding.root
    }

    private var slideTipsHelper: SlideTipsHelper? = null

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@TabAgiHomeSubMapFragment.getAdapter()
            // Together with PagerSnapHelper, the horizontal layout settles on one item per page. A
            // null itemAnimator avoids change animations when itemsReset swaps the data.
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = null
        }
        binding.recyclerView.adapter = getAdapter()
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.setItemViewCacheSize(3)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 手势状态
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {

                    RecyclerView.SCROLL_STATE_IDLE -> {

                        AppLog.debug(this.logTag(), "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 ")

                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            // Falls back to the first partly visible item when none is fully
                            // visible; with an empty list both give -1, and nothing is reported.
                            var pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                            AppLog.debug(
                                this.logTag(),
                                "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 $pos"
                            )
                            if (pos == -1) {
                                pos = layoutManager.findFirstVisibleItemPosition()
                            }

                            if (pos != -1) {
                                trackSlide(pos)
                            }
                        }
                    }
                }
            }

            // XY分量滚动
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Registers the guide-state provider with the adapter under this key, so holders can query
        // it.
        getAdapter().extend("KEY_SHOWING_PAGE_GUIDE", showingFirstGuideProvider)
        // Created once per fragment view; later calls keep the first helper.
        if (slideTipsHelper == null) {
            // The helper's action opens search. Its interrupt condition returns true whenever
            // youth mode is not enabled.
            slideTipsHelper = SlideTipsHelper(
                binding.recyclerView,
                binding.slideTipsView,
                action = {
                    context?.let {
                        RoleSearchActivity.start(it)
                    }
                },
                interruptCondition = {
                    !YouthRecordMgr.isYouthModeEnabled()
                }).apply {
                start()
            }
        }
    }

    var lastRefreshTime = 0L

    fun loadData(isColdStart: Boolean, isPullToRefresh: Boolean) {
        // With login type none this returns early, so visibility changes, retries and events load
        // nothing.
        if (AuthManager.isLoginTypeNone()) return
        AppLog.info(pageTag, "走了 loadData")
        // Only a pull-to-refresh request shows the layout's refresh indicator; isColdStart goes to
        // the view model unchanged.
        if (isPullToRefresh) binding.refreshLayout.autoRefresh()

        AppLog.info(pageTag, "加载一屏数据")

        viewModel.getAgiRecommendList(isColdStart)
    }

    /**
     * 上报页面曝光
     */
    private fun trackExposure() {
        val extra = LinkedHashMap<String, Any>()
        extra["is_login"] = AuthManager.isLoggedIn()
        // Reflects the adapter at call time, so a call on becoming visible reports the items from
        // before any pending reload.
        extra["has_feed_v2"] = if (!getAdapter().isEmpty()) 1 else 0

        StatReporter.report(
            "expose",
            "page_discover",
            "map",
            extra
        )
    }

    /**
     * 上报滑动停留的地图
     */
    private fun trackSlide(position: Int) {
        // runCatching swallows failures such as an out-of-range position, and only AiDiscoverMap
        // items are reported.
        runCatching {
            val item = getAdapter().getItem(position)
            if (item is AiDiscoverMap) {
                val extra = LinkedHashMap<String, Any>()
                extra["map_id"] = item.mapId
                StatReporter.report(
                    "slide",
                    "page_discover",
                    "map",
                    extra
                )
            }
        }
    }

    /**
     * 将指定位置的 item 滚动到 RecyclerView 中心
     */
    private fun scrollToCenter(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val centerX = recyclerView.width / 2
        // Uses the first child's width for every item; with no children the width is 0, and the
        // item's left edge lands at the center.
        val itemWidth = recyclerView.getChildAt(0)?.width ?: 0
        val offset = centerX - itemWidth / 2
        // For example, a 1080 px list with 900 px items gives centerX 540 and offset 540 − 450 =
        // 90, so the item is centered.
        layoutManager.scrollToPositionWithOffset(position, offset)
    }

    private fun updateEmptyState(isEmpty: Boolean, throwable: Throwable?) {
        if (isEmpty) {
            binding.container.setBackgroundColor(
                R.color.bg_color.toColor(binding.container.context)
            )
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showEmpty("空空如也～", EmptyContentException())
            binding.emptyView.setDrawable(R.mipmap.empty_smile)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
            // The listener is reassigned on every empty update. The loading overlay is hidden
            // after a fixed 1000 ms, whatever the request's outcome.
            binding.emptyView.onClick {
                LoadingHelper.show(activity)
                loadData(true, false)
                binding.root.postDelayed({
                    LoadingHelper.hide(activity)
                }, 1000)
            }
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.container.setBackgroundColor(
                R.color.black_12.appColor()
            )
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun updateBanners() {
        val banners: List<Banner> = HomeBannerManager.getBanners()
        // An empty banner list hides the whole container, and the carousel is then neither given
        // images nor started.
        binding.bannerContainer.visibility = if (banners.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (banners.isNotEmpty()) {
            binding.banner.setImages(banners)
            // The indicator's count must match the image count so that the page index from
            // onPageSelected stays in range.
            binding.indicator.setMaxCount(banners.size)
            binding.banner.start(true)
        }
    }

    companion object
}
