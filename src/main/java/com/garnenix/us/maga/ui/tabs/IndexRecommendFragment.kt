/*
 * Shows a vertical feed of posts for one home tab, filling it first from a saved cache and then
 * from the network through IndexViewModel, which reports back through the FeedLoadListener
 * callbacks onSuccess, cached and onError. Pull-to-refresh, the load-more footer and a scroll
 * listener near the bottom all ask the view model for pages. FlowObserver and EventBus events
 * insert, remove, update or scroll to items in the FlowAdapter list. Visibility changes drive the
 * rest: scroll and network listeners are attached when the tab shows and detached when it hides,
 * and on hiding the posts and scroll position are saved back to the cache.
 */
package com.garnenix.us.maga.ui.tabs

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.afterLayout
import com.garnenix.us.maga.AppContext
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.maga.post.IPost
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.toastError
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.maga.post.detail.PostDetailStore
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import com.garnenix.us.maga.ui.tabs.model.IndexViewModel
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import com.garnenix.us.maga.util.LoginIntercept
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppLogger
import unnamed.AuthStateEvent
import unnamed.AutoPositionDispatcher
import unnamed.BaseTabFragment
import unnamed.FeedItem
import unnamed.FeedListCache
import unnamed.FeedLoadListener
import unnamed.FeedTabMatcher
import unnamed.FeedViewPool
import unnamed.FlowAdapterFactory
import unnamed.FlowEvent
import unnamed.FragmentIndexRecommendBinding
import unnamed.LoginLikeEvent
import unnamed.MoveToPostEvent
import unnamed.MuteChangedEvent
import unnamed.NetworkMonitor
import unnamed.PageEventLiveData
import unnamed.PlaybackManager
import unnamed.RecyclerViewTuner
import unnamed.ReviewEventLiveData
import unnamed.UserSelectedEvent

class IndexRecommendFragment : BaseTabFragment(), FeedLoadListener<FeedItem> {

    /**
     * Companion fields are shared by every instance of this fragment for the life of the process,
     * so recreating the fragment does not reset them.
     */
    companion object {
        /**
         * Set by whichever of the three cache-loading paths runs first (onViewCreated, the
         * 15-second timer, or UserSelectedEvent); each path checks it, so the cache loads at most
         * once.
         */
        var cacheLoaded = false
        private var hasBeenShown: Boolean = false
        /**
         * Lets the visibility-triggered auto refresh happen at most once per process, even across
         * new fragment instances.
         */
        private var autoRefreshed: Boolean = false
    }

    private lateinit var binding: FragmentIndexRecommendBinding

    private var tabItem: IndexTabItem? = null

    private lateinit var flowObserver: FlowObserver

    /**
     * True while the first visible row is past index 4; MainActivity is told only when this value
     * flips.
     */
    private var scrolledPastThreshold = false

    private var previouslyShown = false

    /**
     * Adapter index saved with the cache when the tab hides; seeded from the "index_position"
     * preference in onCreate and updated on every scroll.
     */
    private var savedPosition = 0

    private var firstVisiblePosition = 0

    private var lifecycleEvents: ReviewEventLiveData? = null

    /**
     * Fetched from the host context's ViewModelStore rather than the fragment's, so it is the same
     * instance other users of that owner get; the cast fails if the context is not a
     * ViewModelStoreOwner.
     */
    private val postViewModel: PostViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(PostViewModel::class.java)
    }

    private val flowAdapter: FlowAdapter by FlowAdapterFactory.lazyAdapter(
        this,
        ImagePostViewHolder::class.java,
        OneImagePostViewHolder::class.java,
        VideoPostViewHolder::class.java,
        DeletedPostViewHolder::class.java
    )

    private val autoPositionDispatcher: AutoPositionDispatcher by lazy {
        AutoPositionDispatcher(binding.index)
    }

    private val indexViewModel: IndexViewModel by viewModels()

    /**
     * Passed to every refresh and load-more request; shows the push alert only for a valid pop-up
     * while the activity is not finishing, and the catch also covers requireActivity throwing once
     * the fragment is detached.
     */
    private var notifyPopCallback: (NotifyOpenPop) -> Unit = { notifyOpenPop ->
        try {
            if (notifyOpenPop.isValid && requireActivity().isFinishing.not()) {
                PushAlertDialog.show(
                    requireActivity(),
                    notifyOpenPop,
                    "popular"
                )
            }
        } catch (e: Throwable) {
            AppLogger.log(logTag, "Notify Pop callback crash :${e.message}")
        }
    }

    private val onRefreshListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checks only when scrolling settles, so one fling triggers at most one load-more
                // check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        val totalCounts = layoutManager.itemCount
                        if (totalCounts > 0) {
                            // Prefetches when three or fewer rows remain below the last visible
                            // one, e.g. 20 items with last visible 17 gives 3 and loads; it skips
                            // when the final row is already fully visible.
                            if (totalCounts - lastVisiblePosition <= 3 &&
                                !(layoutManager.findLastCompletelyVisibleItemPosition() == totalCounts - 1)
                            ) {
                                // 自动加载下一页
                                if (indexViewModel.hasMore()) {
                                    indexViewModel.loadMore(this@IndexRecommendFragment, notifyPopCallback)
                                }
                            }
                        }
                    }

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {

                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

                    val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Prefers the first fully visible row when it lies after a partly visible one,
                    // e.g. first visible 5 cut off and first complete 6 saves 6; with no complete
                    // row (NO_POSITION) it keeps the partial one.
                    savedPosition =
                        if (firstPosition == RecyclerView.NO_POSITION || firstPosition <= firstVisiblePosition) {
                            firstVisiblePosition
                        } else {
                            firstPosition
                        }
                }

                // Uses firstVisiblePosition even when the layout manager is not linear, in which
                // case the last stored value is reused.
                val shouldScrolledPastThreshold = firstVisiblePosition > 4
                if (shouldScrolledPastThreshold != scrolledPastThreshold) {
                    scrolledPastThreshold = shouldScrolledPastThreshold
                    reflectToMainActivity()
                }
            }
        }
    }

    private val observer: Observer<FlowEvent> = object : Observer<FlowEvent> {

        override fun onChanged(objectUpdateEvent: FlowEvent) {
            when (objectUpdateEvent.type) {
                // Type 1 inserts a new item, but only when FeedTabMatcher accepts it for this tab;
                // posts are stamped with this tab's page name.
                1 -> {
                    if (!FeedTabMatcher.matches(objectUpdateEvent.data, tabItem)) {
                        return
                    }
                    if (objectUpdateEvent.data is Post && tabItem != null) {
                        objectUpdateEvent.data.fromPage = tabItem!!.pageName()
                    }
                    if (objectUpdateEvent.isMine) {
                        // Auto-positioning is turned off while the user's own item is inserted and
                        // scrolled to, then turned back on after the next layout.
                        autoPositionDispatcher.setActive(false)
                    }
                    var insertPosition = objectUpdateEvent.position
                    // 插入之前，定位可视区域中最后一个元素
                    val manager = binding.index.layoutManager as? LinearLayoutManager
                    // When the layout manager is linear the event's position is ignored and the
                    // item goes just above the last visible row, e.g. last visible 7 inserts at 6;
                    // a result below zero becomes 0.
                    if (manager != null) {
                        val count = manager.findLastVisibleItemPosition() - 1
                        insertPosition = if (count >= 0) count else 0
                    }
                    flowAdapter.itemInsert(
                        insertPosition,
                        objectUpdateEvent.data
                    )
                    if (objectUpdateEvent.isMine) {
                        UiHelper.scrollToPosition(binding.index, insertPosition)
                        binding.index.afterLayout {
                            autoPositionDispatcher.setActive(true)
                        }
                    }
                }

                // Type 2 removes either a whole list of items or a single item, depending on what
                // the event carries.
                2 -> {
                    if (objectUpdateEvent.data is List<*>) {
                        flowAdapter.itemListRemoved(objectUpdateEvent.data)
                    } else {
                        flowAdapter.itemRemoved(objectUpdateEvent.data)
                    }
                }

                // Type 4 rebinds the matching item with a "payload" update instead of a full
                // rebind.
                4 -> {
                    flowAdapter.itemUpdate(
                        binding.index,
                        objectUpdateEvent.data, "payload"
                    )
                }

                8 -> {
                    refresh()
                }
            }
        }
    }

    /**
     * On any connectivity change, re-syncs auto-positioning with whether the tab is currently
     * visible to the user.
     */
    private val networkCallback = NetworkMonitor.Listener {
        autoPositionDispatcher.setActive(isVisibleToUser())
    }

    /**
     * Only onChanged is overridden, so the empty view reacts to whole-data change notifications,
     * not to range insert or remove notifications.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            binding.emptyView.visibility = if (flowAdapter.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * With nothing on screen the error fills the empty view, which offers a retry; otherwise
     * existing items stay and only a toast is shown.
     */
    override fun onError(throwable: Throwable) {
        UiHelper.finishRefresh(binding.refreshLayout)
        if (flowAdapter.isEmpty()) {
            binding.emptyView.showError(throwable.message, throwable)
        } else {
            toastError(throwable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharePreferenceKv = AppContext.preferences()
        savedPosition = sharePreferenceKv.getInt("index_position", 0)
        @Suppress("DEPRECATION")
        tabItem = requireArguments().getSerializable("key_home_tab") as IndexTabItem
        indexViewModel.setTabItem(tabItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIndexRecommendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter, layout manager and refresh listener must be in place before any cache load
        // or event can deliver items.
        initRecyclerView()

        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

        // When the user-info selector still has to be shown, cache loading waits for
        // UserSelectedEvent or the 15-second timeout instead of starting here.
        val select = UserInfoSelectorManager.shouldShowSelector(activity)
        if (!select) {
            cacheLoaded = true
            previouslyShown = hasBeenShown
            // After the cache is applied the layout refreshes silently, and an offline device gets
            // the no-connectivity error in the empty view.
            indexViewModel.loadCache(this) {
                binding.refreshLayout.refreshSilently()
                if (!NetworkMonitor.isConnected()) {
                    binding.emptyView.showError(null, NoConnectivityException())
                }
            }
        }

        timeOutAutoLoadCache()

        PageEventLiveData().observe(viewLifecycleOwner) {
            autoPositionDispatcher.pause()
        }

        // FlowObserver watches the same list instance the adapter renders, so events it reports
        // map onto adapter positions.
        flowObserver = FlowObserver(flowAdapter.list)
        flowAdapter.extend("from", tabItem?.pageName())
        flowAdapter.extend("filter", tabItem?.filter)
        flowObserver.addObserver(observer)

        lifecycleEvents = ReviewEventLiveData().apply {
            observe(viewLifecycleOwner) {
                // Only review events of type 64 are forwarded to the review's onLiked.
                if (it?.type == 64) {
                    it?.review?.onLiked()
                }
            }
        }
        binding.emptyView.setOnRepeatListener {
            refresh()
        }
    }

    /**
     * Scrolls to the top first, then autoRefresh fires the refresh listener set in
     * initRecyclerView, which reloads through the view model.
     */
    override fun refresh() {
        UiHelper.scrollToPosition(binding.index, 0)
        binding.refreshLayout.autoRefresh()
    }

    private fun reflectToMainActivity() {
        (UiHelper.findActivity(context) as? MainActivity)?.updateScrolledState(scrolledPastThreshold)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        // Auto-positioning is active exactly while the tab is visible; the network callback keeps
        // it in step afterwards.
        autoPositionDispatcher.setActive(visible)

        tabItem?.let {
            AppCommonReport.reportPageView(activity, this, it.pageName())
        }

        // Each listener added here is removed in the hidden branch, so toggling visibility never
        // stacks duplicate scroll or network listeners.
        if (visible) {
            NetworkMonitor.addListener(networkCallback)
            binding.index.addOnScrollListener(autoPositionDispatcher)
            binding.index.addOnScrollListener(onRefreshListener)

            // Auto refresh runs once per process, only when the view model asks for it and no
            // refresh is already running.
            if (autoRefreshed.not() && indexViewModel.shouldAutoRefresh() && !binding.refreshLayout.isRefreshing()) {
                autoRefreshed = true
                refresh()
            }
            hasBeenShown = true
        } else {
            PlaybackManager.pauseAll()
            NetworkMonitor.removeListener(networkCallback)

            // Hiding resets the scrolled state so MainActivity does not keep the scrolled-past
            // look for a tab that is no longer shown.
            scrolledPastThreshold = false
            reflectToMainActivity()
            binding.index.removeOnScrollListener(autoPositionDispatcher)
            binding.index.removeOnScrollListener(onRefreshListener)

            val startTime = SystemClock.elapsedRealtime()

            val savePosition = savedPosition
            val cachedList = ArrayList<Post>()
            var pendingIgnore = 0
            // Only Post items are cached; each non-post row above the saved position shifts the
            // cached index down by one.
            if (!flowAdapter.list.isNullOrEmpty()) {
                flowAdapter.list.forEachIndexed { index, any ->
                    if (any is Post) {
                        cachedList.add(any)
                    } else {
                        if (index < savedPosition) {
                            pendingIgnore++
                        }
                    }
                }
            }
            // Example: list Post, other, Post, Post with savedPosition 3 gives pendingIgnore 1 and
            // position 2, which is where that post sits in cachedList.
            val lastPosition = savePosition - pendingIgnore
            val newPosition = if (lastPosition >= 0) lastPosition else savePosition
            indexViewModel.saveCache(newPosition, cachedList)
            AppLogger.log(logTag, "save cached cost:" + (SystemClock.elapsedRealtime() - startTime) + "ms")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        indexViewModel.clear()
        flowObserver.removeObserver(observer)
    }

    /**
     * Load-more appends and extends the cached page list, while a fresh page replaces it and jumps
     * to the top.
     */
    override fun onSuccess(data: List<FeedItem>, isLoadMore: Boolean) {
        UiHelper.finishRefresh(binding.refreshLayout)
        binding.emptyView.visibility = View.GONE
        if (isLoadMore) {
            flowAdapter.itemsAppend(data)
            @Suppress("UNCHECKED_CAST")
            FeedListCache.append(tabItem!!.pageName(), flowAdapter.list as List<IPost>)
            PostDetailStore.append(tabItem!!.pageName(), data.toList())
        } else {
            flowAdapter.itemsReset(data)
            @Suppress("UNCHECKED_CAST")
            FeedListCache.replace(tabItem!!.pageName(), flowAdapter.list as List<IPost>)
            UiHelper.scrollToPosition(binding.index, 0)
        }
        // Waits for the new rows to be laid out before auto-positioning inspects them.
        binding.index.afterLayout {
            autoPositionDispatcher.setActive(isVisibleToUser())
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun isStandalone(): Boolean {
        return false
    }

    /**
     * Fills in fromPage for cached posts only when the first post lacks it, then restores the
     * saved scroll position.
     */
    override fun cached(position: Int, wantedData: List<FeedItem>) {
        binding.emptyView.visibility = View.GONE
        if (wantedData.isNotEmpty() && wantedData[0] is Post) {
            val fromPage = (wantedData[0] as Post).fromPage
            if (fromPage == null || fromPage.isEmpty()) {
                wantedData.forEach { data ->
                    if (data is Post) {
                        data.fromPage = tabItem!!.pageName()
                    }
                }
            }
        }
        flowAdapter.itemsReset(wantedData)
        @Suppress("UNCHECKED_CAST")
        FeedListCache.replace(tabItem!!.pageName(), flowAdapter.list as List<IPost>)
        UiHelper.scrollToPosition(binding.index, position)
        UiHelper.finishRefresh(binding.refreshLayout)
        binding.index.afterLayout {
            autoPositionDispatcher.setActive(isVisibleToUser())
        }
    }

    /**
     * Post items pick their holder through PostHolderDispatcher; the "from" and "filter" extras
     * give holders this tab's page name and filter.
     */
    private fun initRecyclerView() {
        RecyclerViewTuner.tune(binding.index)
        val postHolderDispatcher = PostHolderDispatcher()
        flowAdapter.registerAdapterDataObserver(adapterDataObserver)
        flowAdapter.addDispatcher(Post::class.java, postHolderDispatcher)
            .extend("from", tabItem?.pageName())
        flowAdapter.extend("filter", tabItem?.filter)
        // Shares one recycled view pool across feeds so holders can be reused between tabs.
        binding.index.setRecycledViewPool(FeedViewPool.shared())
        val layoutManager = PreCacheLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.isItemPrefetchEnabled = true
        // Prefetches six items ahead during scrolling to cut bind delay.
        layoutManager.initialPrefetchItemCount = 6
        binding.index.layoutManager = layoutManager
        binding.index.adapter = flowAdapter

        binding.refreshLayout.setRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets auto-positioning and stops the current video before reloading so playback
                // does not continue on rows about to be replaced.
                autoPositionDispatcher.reset(false, true)
                // 下拉刷新时，停止视频播放
                MockVideoProvider.current().stop()
                indexViewModel.refresh(this@IndexRecommendFragment, notifyPopCallback)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                indexViewModel.loadMore(this@IndexRecommendFragment, notifyPopCallback)
            }
        })
        binding.refreshLayout.prepare()
    }

    /**
     * EventBus registration is tied to the view, matching the register call in onViewCreated, so
     * events never arrive without a binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        flowAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 15 秒后仍未加载缓存时，自动加载缓存
     */
    fun timeOutAutoLoadCache() {
        // Runs 15 seconds after view creation as a fallback for the case where UserSelectedEvent
        // never arrives; it does nothing if another path already loaded the cache.
        binding.root.postDelayed({
            if (cacheLoaded.not()) {
                cacheLoaded = true
                AppLogger.log("IndexRecommend", "timeOutAutoLoadCache")
                indexViewModel.loadCache(this) {
                    binding.refreshLayout.refreshSilently()
                    if (!NetworkMonitor.isConnected()) {
                        binding.emptyView.showError(null, NoConnectivityException())
                    }
                }
            }
        }, 15 * 1000L)
    }

    /**
     * Loads the cache once the user has made a selection, unless another path already did.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadCacheAfterUserSelect(loadIndexFragment: UserSelectedEvent) {
        if (cacheLoaded.not()) {
            cacheLoaded = true
            indexViewModel.loadCache(this) {
                binding.refreshLayout.refreshSilently()
                if (!NetworkMonitor.isConnected()) {
                    binding.emptyView.showError(null, NoConnectivityException())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(loginLikeEvent: LoginLikeEvent) {

        // Both cases route through LoginIntercept; only the "post_like" case supplies a callback,
        // which likes the post after login when the event carries a post id.
        when (loginLikeEvent.likeType) {
            128 -> {
                LoginIntercept.intercept(
                    loginLikeEvent, context, "review_like", null
                )
            }

            64 -> {
                LoginIntercept.intercept(
                    loginLikeEvent, context, "post_like"
                ) {
                    AppLogger.log("LikeMustLogin", "mustLoginToLike: recive from INDEX")
                    val pid = (loginLikeEvent.postId ?: return@intercept)
                    postViewModel.likePost("no_where", pid.toLong())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: AuthStateEvent) {
        // Refreshes only for a logged-out user with an empty list and no refresh running, so
        // existing content is never discarded.
        if (AuthManager.isLoggedIn() || flowAdapter.itemCount > 0 || binding.refreshLayout.isRefreshing()) {
            return
        }
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun moveToPidPosition(postCommentEvent: MoveToPostEvent) {
        // The search runs on the next idle moment of the main looper, after pending layout work,
        // and returning false removes the handler after that single run.
        if (postCommentEvent.pageName == tabItem?.pageName()) {
            Looper.myQueue().addIdleHandler {
                flowAdapter.list.forEachIndexed { index, item ->
                    if (item is Post && item.id == postCommentEvent.postId) {
                        if (binding != null) {
                            val layoutManager = binding.index.layoutManager
                            // When the target post is within four items of the end, the next page
                            // is requested before scrolling so the list can keep growing.
                            if (layoutManager is LinearLayoutManager && layoutManager.itemCount > 0 &&
                                flowAdapter.list.size - index <= 4 && indexViewModel.hasMore()
                            ) {
                                indexViewModel.loadMore(this, notifyPopCallback)
                            }
                        }
                        UiHelper.scrollToPosition(binding.index, index)
                        return@addIdleHandler false
                    }
                }
                false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMuteIcon(event: MuteChangedEvent) {
        // Rebinds visible rows plus three above and below, e.g. visible 2..5 in a 7-item list
        // gives 0..6 after clamping; an empty list gives end -1 and no iterations.
        val firstVisibleItemIndex =
            (binding.index.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        var startIndex = firstVisibleItemIndex - 3
        startIndex = if (startIndex >= 0) startIndex else 0
        var endIndex = (((binding.index.layoutManager) as? LinearLayoutManager)
            ?.findLastVisibleItemPosition() ?: 0) + 3
        if (endIndex > flowAdapter.list.size - 1) endIndex = flowAdapter.list.size - 1
        for (i in startIndex..endIndex) {
            if (i in flowAdapter.list.indices) {
                flowAdapter.itemUpdate(
                    binding.index,
                    flowAdapter.list[i], "payload"
                )
            }
            if (i == endIndex) break
        }
    }

    /**
     * Chooses the holder by contentType: 11 and 14 use the video holder, 12 the single-image
     * holder, and anything else the image holder.
     */
    class PostHolderDispatcher : FlowAdapter.HolderDispatcher<Post>() {

        override fun holderClass(item: Post): Class<out FlowHolder<*>?> {
            return when (item.contentType) {
                11, 14 -> VideoPostViewHolder::class.java
                12 -> OneImagePostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
        }
    }
}
