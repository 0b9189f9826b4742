/*
 * Shows a vertical feed of full-screen role cards that snaps one card per page. Pull-to-refresh,
 * load-more, login changes and youth-lock events all call loadData, which asks the view model for
 * a first or next page. The recommendLiveData observer then resets or appends the adapter list,
 * and it updates the badge, the exposure reports and playback for the card on screen. Scroll
 * callbacks start playback for the visible cards, report slides and exposures, and toggle the
 * auto-position dispatcher together with page visibility. onViewCreated must build the views,
 * refresh layout and RecyclerView before it registers observers and loads, because later steps use
 * state that the earlier ones create.
 */
package com.garnenix.us.maga.ui.tabs.newhome

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setScrollEndListener
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.efs.sdk.base.core.util.Log
import com.gyf.immersionbar.BarProperties
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporternew.RealtimeReporter
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenHolder
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenVideoHolder
import com.garnenix.us.maga.ui.tabs.newhome.model.AgiHomeViewModel
import com.garnenix.us.maga.ui.tabs.newhome.widget.refreshheader.AgiHomeRefreshFooter
import com.garnenix.us.maga.ui.tabs.newhome.widget.refreshheader.AgiHomeRefreshHeader
import com.garnenix.us.maga.ui.tabs.newhome.widget.slide.RecyclerRightSwipeHelper
import com.garnenix.us.maga.ui.tabs.newhome.widget.verticalguide.FeedVerticalGuideView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import unnamed.AlphaChangeListener
import unnamed.AiRoleChatEvent
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.EventBus
import unnamed.EventPoster
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.IntMathUtils
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MapGuideEvent
import unnamed.PlayableHolder
import unnamed.ProgressListener
import unnamed.StatusBarUtil
import unnamed.TabAgiHomeSubCardVerticalBinding
import unnamed.YouthLockStatusEvent
import unnamed.fragmentFlowAdapter
import com.garnenix.us.maga.pxToDp

/**
 * Registers itself as a login listener only between onViewCreated and onDestroyView, so login
 * callbacks arrive only while a view and binding exist.
 */
class TabAgiHomeSubCardVerticalFragment : BaseFragment(), AuthManager.LoginStateListener {

    private var alphaChangeListener: AlphaChangeListener? = null

    /** Told how opaque the home top bar should be as this feed scrolls. */
    fun setOnAlphaChangeListener(listener: AlphaChangeListener?) {
        alphaChangeListener = listener
    }

    /**
     * A login fetches the first page again. A logout leaves the current list as it is, and
     * loadData would skip the request anyway while the login type is none.
     */
    override fun onLoginStateChanged(isLogin: Boolean) = if (isLogin) {
        loadData(true)
    } else {

    }

    override fun isSwipeSwitchEnabled(): Boolean {
        return false
    }

    /**
     * On becoming visible, this sets light status-bar text, gives the refresh header the
     * status-bar height to offset by, and then either resumes the existing list or loads the first
     * page. An existing list resumes only when it has items and youth mode is off; every other
     * case reloads. On hide, only auto positioning is turned off, and playback is left to the
     * holders.
     */
    override fun onPageVisibleChanged(visible: Boolean) {
        super.onPageVisibleChanged(visible)
        if (visible) {
            setupImmersionBar(false) {

            }
            val header1 = binding.refreshLayout.refreshHeader
            (header1 as? AgiHomeRefreshHeader)?.let {
                it.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(requireActivity()))
            }
            // notifyDataSetChanged rebinds every visible holder. The 200 ms delay lets that layout
            // pass run first, since playVisibleCards measures the on-screen rects of the laid-out
            // children.
            if (!feedAdapter.isEmpty() && !YouthRecordMgr.isYouthModeActive()) {
                feedAdapter.notifyDataSetChanged()
                //恢复播放
                binding.root.postDelayed({
                    playVisibleCards()
                    autoPositionDispatcher.setEnabled(true)
                }, 200)
            } else {
                loadData(true)
            }

            //上报一次当前条目的曝光
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let {
                // Page snapping makes the fully visible item the card on screen. The value is -1
                // while no card is fully visible.
                val next = it.findFirstCompletelyVisibleItemPosition()
                reportCardExpose(next)
                reportRoleCardExpose(next)
            }
        } else {
            autoPositionDispatcher.setEnabled(false)
        }
    }

    /**
     * Styles the bars of the hosting activity and does nothing when detached. isLight true gives
     * dark status-bar text, which the empty state uses. Content draws under the system bars,
     * keyboard handling is on, and call receives the bar properties once the library reports them.
     */
    override fun setupImmersionBar(isLight: Boolean, call: (BarProperties) -> Unit) {
        activity?.let { activity ->
            ImmersionBar.with(activity, false).apply {
                statusBarDarkFont(isLight)
                fitsSystemWindows(false)
                keyboardEnable(true)
                setOnBarListener {
                    call(it)
                }
                navigationBarColor(R.color.bgSecondPrimary)
                init()
            }
        }
    }

    /**
     * Time of the last slide report in milliseconds. reportCardSlide drops calls within 200 ms of
     * it.
     */
    private var lastSlideReportTime: Long = 0
    private var lastScrollEventTime: Long = 0

    /**
     * playVisibleCards ignores calls within 100 ms of this time, so onScrolled, which fires many
     * times during a fling, does not measure every frame.
     */
    private var lastPlayCheckTime: Long = 0

    /**
     * Registers the image and video holder types. RoleCardTypeResolver, added in initRecyclerView,
     * picks one of them for each AiRoleMember.
     */
    private val feedAdapter: FlowAdapter by fragmentFlowAdapter(
        this,
        AgiHomeCardFullScreenHolder::class.java,
        AgiHomeCardFullScreenVideoHolder::class.java
    )


    private val viewModel: AgiHomeViewModel by viewModels()

    /**
     * The hash code tells apart log lines from several live instances of this fragment.
     */
    private val logTag = "Page首页-${hashCode()}"


    /**
     * Checks at most once per 100 ms: calls at t=1000 and t=1050 run the first and skip the
     * second. The timestamp is stored before the work, so a pass that throws still counts. The
     * loop walks every position from the first to the last visible item and asks each holder that
     * has a view on screen to play its line. The cast assumes every holder is a PlayableHolder; if
     * a cast or lookup throws, the catch ends the rest of the pass.
     */
    private fun playVisibleCards() {
        if (System.currentTimeMillis() - lastPlayCheckTime < 100) return
        try {
            lastPlayCheckTime = System.currentTimeMillis()
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            for (i in firstVisible..lastVisible) {
                val childView = layoutManager.findViewByPosition(i) ?: continue
                val holder = binding.recyclerView.findViewHolderForAdapterPosition(i) as PlayableHolder
                val rect = Rect()
                childView.getGlobalVisibleRect(rect)
                // Only a card that shows more than 20 px of its width on screen plays, so a view
                // barely inside the edge during a snap stays silent.
                if (rect.width() > 20) {
                    Log.d("台词播放", "----------------------> 触发playTheOneWord ${i}")
                    holder.playTheOneWord()
                }
            }
        } catch (e: Throwable) {

        }
    }


    /**
     * Created in initRecyclerView. onPageVisibleChanged and the scroll-end callback touch it, so
     * they must not run before the view is built.
     */
    private lateinit var autoPositionDispatcher: AutoPositionDispatcher

    /**
     * Evaluated on each read. It is -1 when no card is fully visible or the layout manager is not
     * linear.
     */
    private val currentPosition
        get() = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1

    /**
     * The null check in initRecyclerView keeps one helper per view. Clearing it in onDestroyView
     * lets the next view attach a new one.
     */
    private var swipeHelper: RecyclerRightSwipeHelper? = null

    /**
     * The spinner repeats without end, so onDestroyView cancels it to stop it from running against
     * a destroyed view.
     */
    private var loadingAnimator: ObjectAnimator? = null

    private lateinit var binding: TabAgiHomeSubCardVerticalBinding
    private var lastDataUpdateTime: Long = 0L
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.d(logTag, "---------> onCreateView ${requireActivity().hashCode()}")
        binding =
            TabAgiHomeSubCardVerticalBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: initRecyclerView creates autoPositionDispatcher, which the observers'
     * scroll-end listener uses. Observers must be attached before loadData so the first result is
     * not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRefreshLayout()
        initRecyclerView()
        initObservers()
        // Starts the first-page request without the header animation. While the login type is
        // none, nothing loads, and the listener registered next reloads after login.
        loadData(true, false)
        AuthManager.instance.addLoginStateListener(this)
    }

    /**
     * Unregisters before super, mirroring onViewCreated, so no login callback reaches a fragment
     * without a view.
     */
    override fun onDestroyView() {
        AuthManager.instance.removeLoginStateListener(this)
        loadingAnimator?.cancel()
        loadingAnimator = null
        swipeHelper = null
        super.onDestroyView()
    }

    /**
     * With the default -1, the card used is the one fully visible now. If none resolves, the badge
     * keeps its last state. The profile button background follows the card's chat mode. The hot
     * badge shows only when the item has an image that reports itself available, and is gone
     * otherwise. A non-role item fails the cast, and the catch leaves the badge unchanged.
     */
    private fun updateHotNewFlag(position: Int = -1) {
        if (feedAdapter.isEmpty()) {
            return
        }
        val adapterPos = if (position == -1) {
            ((binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1)
        } else {
            position
        }
        if (adapterPos == -1) {
            return
        }
        try {
            val item = feedAdapter.getItem(adapterPos)
            val model = item as AiRoleMember
            if (model.isNewChatChatMode) {
                binding.goProfile.setBackgroundResource(R.drawable.ic_role_card_model_new_chat)
            } else {
                binding.goProfile.setBackgroundResource(R.drawable.ic_role_card_model_romantic)
            }
            val _hotImage = model.tagNewHotImageDiscover
            val hotImage = if (_hotImage != null && _hotImage.isAvailable()) _hotImage else null

            if (hotImage != null) {
                binding.hotNewFlag.visibility = View.VISIBLE
                ImageLoader.instance.loadSizedImage(
                    binding.hotNewFlag,
                    hotImage,
                    22.pxToDp()
                )
            } else {
                binding.hotNewFlag.visibility = View.GONE
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * The empty and error results both stop the refresh animation and show the empty view only
     * when the adapter holds nothing. A failed reload over an existing list therefore keeps the
     * list on screen.
     */
    private fun initObservers() {
        viewModel.let { vm ->
            vm.emptyLiveData.observe(viewLifecycleOwner) {
                binding.refreshLayout.finishRefresh()
                updateEmptyState(feedAdapter.isEmpty())
                updateHotNewFlag()
            }

            vm.errorLiveData.observe(viewLifecycleOwner) {
                binding.refreshLayout.finishRefresh()
                updateEmptyState(feedAdapter.isEmpty())
                updateHotNewFlag()
            }

            // A refresh replaces the whole list and clamps the start index to the list: index 5
            // with 3 items falls back to 0. Playback is started here only for index 0 on a visible
            // page. The feed guide view is offered after each refresh.
            vm.recommendLiveData.observe(viewLifecycleOwner) { recommendData ->
                if (recommendData.isRefresh) {
                    feedAdapter.itemsReset(recommendData.list)
                    val initIndex =
                        if (recommendData.index in 0..recommendData.list.lastIndex) recommendData.index else 0
                    binding.recyclerView.scrollToPosition(initIndex)
                    updateHotNewFlag(initIndex)
                    //上报一次当前条目的曝光
                    reportCardExpose(initIndex)

                    reportRoleCardExpose(initIndex)
                    EventPoster.post(MapGuideEvent(false))
                    if (initIndex == 0 && isPageVisible()) {
                        binding.root.postDelayed({
                            playVisibleCards()
                        }, 200)
                    }
                    activity?.let { FeedVerticalGuideView.show(it as AppCompatActivity) }
                } else {
                    // The position is read before appending. It is restored after the next layout
                    // pass so the card being read stays on screen while new items arrive below.
                    val currentItem = currentPosition
                    binding.refreshLayout.finishRefresh()
                    feedAdapter.itemsAppend(recommendData.list)
                    binding.recyclerView.post {
                        binding.recyclerView.scrollToPosition(currentItem)
                    }
                }

                // 设置滚动结束监听
                binding.recyclerView.setScrollEndListener(
                    onScrollEnd = {
                        autoPositionDispatcher.setEnabled(isPageSelected())
                    }
                )
                //结束加载
                binding.refreshLayout.finishRefresh()
                // Runs for both reset and append. Because the list is filled first, a refresh that
                // returns nothing hides the RecyclerView and shows the empty view.
                updateEmptyState(feedAdapter.isEmpty())
                lastDataUpdateTime = System.currentTimeMillis()
            }
        }

        // When a chat starts or ends for a role, every item with the same mid gets the inverse of
        // the event's chat mode. The badge for the current card is redrawn once per match.
        EventBus.get()
            .with("event_ai_role_has_chat", AiRoleChatEvent::class.java)
            .observe(viewLifecycleOwner) {
                feedAdapter.getList().forEach { item ->
                    if (item is AiRoleMember) {
                        val model = item
                        if (model.mid == it.mid) {
                            model.isNewChatChatMode = !it.isChatMode
                            updateHotNewFlag()
                        }
                    }
                }
            }

        // A youth-lock change empties the list at once, which shows the empty view, and then
        // fetches the first page again.
        EventBus.get()
            .with("event_youth_lock_status_changed", YouthLockStatusEvent::class.java)
            .observe(viewLifecycleOwner) {
                feedAdapter.itemsClear()
                updateEmptyState(feedAdapter.isEmpty())
                loadData(true, false)
            }
    }

    /**
     * The dispatcher must be registered before any items are bound, because the adapter uses it to
     * choose a holder class for each AiRoleMember.
     */
    private fun initRecyclerView() {
        val adapter = feedAdapter.apply {
            addDispatcher(AiRoleMember::class.java, RoleCardTypeResolver())
        }

        binding.recyclerView.apply {
            this.adapter = feedAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
        }
        binding.recyclerView.adapter = adapter

        // The snap helper makes every fling settle on exactly one card. That is why the first
        // completely visible position stands for the current card throughout this class.
        val androidPagerV2: SnapHelper = PagerSnapHelper()
        androidPagerV2.attachToRecyclerView(binding.recyclerView)
        // The helper is created once per fragment view. Swiping is allowed only while the list
        // is visible and has items.
        if (swipeHelper == null) {
            // canSwipe is checked per gesture, so a right swipe is ignored while the empty view is
            // shown or the list has no items.
            swipeHelper = RecyclerRightSwipeHelper(binding.recyclerView, canSwipe = {
                binding.recyclerView.visibility == View.VISIBLE && !feedAdapter.isEmpty()
            }) {
                Log.d("手势右侧滑动", "----------------------> onRightSwipeTriggered")
                onRightSwipe()
            }.apply {
                attach()
            }
        }

        // When scrolling stops, the settled card gets a slide report, an exposure report and a
        // badge update. Every scroll step also runs the throttled playback check.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.d(getSimpleClassName(), "滚动------->主要 recyclerView  onScrollStateChanged 状态：${newState}")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.d(getSimpleClassName(), "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 call 指示器scrollToCenter")
                    //滑动停止的时候，获取当前条目的索引
                    (recyclerView.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                        val next = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                        //上报一次当前条目的滑动
                        reportCardSlide(next)
                        //上报一次当前条目的曝光
                        reportRoleCardExpose(next)

                        Logger.d(getSimpleClassName(), "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 $next ---> ${binding.recyclerView.childCount}")
                        // NO_POSITION (-1) means no card is fully visible. Only logging depends on
                        // this check; the badge update below returns early on -1 by itself.
                        if (next != RecyclerView.NO_POSITION) {
                            Logger.d(getSimpleClassName(), "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 scrollToCenter ($next)")
                        }
                        updateHotNewFlag(next)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.d(getSimpleClassName(), "滚动------->主要 recyclerView onScrolled ---》 call 指示器scrollToCenter")

                playVisibleCards()
            }
        })

        // Also listens to scrolls. It is started here and then turned on or off by page visibility
        // and by the scroll-end listener set in the data observer.
        autoPositionDispatcher = AutoPositionDispatcher(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(autoPositionDispatcher)
        autoPositionDispatcher.start()
    }


    /**
     * The header can be pulled to 0.6 of its drag range and rebounds linearly over 550 ms, with
     * overscroll bounce and drag off. The footer's load-more requests the next page. The pull
     * progress listener uses a 10 dp to 20 dp offset window.
     */
    private fun initRefreshLayout() {
        val sStart = 10.dpToPx()
        val sEnd = 20.dpToPx()
        val sPulish = 0.6f

        binding.refreshLayout.apply {
            val header = AgiHomeRefreshHeader(requireContext())
            setRefreshHeader(header)
            setEnableRefresh(true)
            setOnRefreshListener { onRefreshStarted(it) }
            setHeaderMaxDragRate(sPulish)
            setReboundInterpolator(LinearInterpolator())
            setReboundDuration(550)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            // 下拉加载更多
            val footer1 = AgiHomeRefreshFooter(requireContext())
            setRefreshFooter(footer1)
            setEnableLoadMore(true)
            setOnLoadMoreListener { onLoadMoreStarted(it) }

            setOnMultiListener(PullHeaderProgressListener(sStart, sEnd, this@TabAgiHomeSubCardVerticalFragment))
        }
    }

    /**
     * The header is already showing when the user pulls, so the request is made without asking for
     * another refresh animation.
     */
    private fun onRefreshStarted(it: RefreshLayout) {
        loadData(true, false)
    }

    private fun onLoadMoreStarted(it: RefreshLayout) {
        loadData(false, false)
    }

    /**
     * Tapping the profile button pauses the card that is fully visible, if its holder can play.
     * The throttle listener filters repeated taps.
     */
    private fun initView() {
        binding.apply {
            goProfile.setThrottleClickListener {
                val position = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (position != -1) {
                    //暂停播放
                    val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    if (holder is PlayableHolder) {
                        holder.pausePlay()
                    }
                    if (holder is AgiHomeCardFullScreenVideoHolder) {
                        (holder as PlayableHolder).pausePlay()
                    }
                }
            }
        }
        //旋转加载图标
        val animator = ObjectAnimator.ofFloat(binding.loadingIcon, View.ROTATION, 0f, 360f).apply {
            duration = 1000 // 动画持续时间（1秒）
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            repeatMode = ObjectAnimator.RESTART // 旋转方向保持一致
            interpolator = LinearInterpolator() // 线性插值器，速度恒定
        }

        // Turns 360 degrees each second at constant speed and restarts each loop, so the icon
        // spins in one direction without end.
        animator.start()
        loadingAnimator = animator

    }

    //更新空数据状态
    private fun updateEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        // The empty branch hides the list, shows the empty image with its retry button and text
        // hidden, and makes the whole empty view tap-to-reload. It also switches to dark
        // status-bar text. The other branch restores the list and light status-bar text.
        if (isEmpty) {
            binding.container.setBackgroundColor(getColorRes(2131099649, binding.container.context))
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showError("空空如也～", EmptyContentException())
            binding.emptyView.setDrawable(R.drawable.ic_empty)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
            binding.emptyView.setThrottleClickListener {
                // The loading dialog closes after a fixed 1000 ms, whether or not the load has
                // returned by then.
                LoadingDialog.show(activity)
                loadData(true, false)
                binding.root.postDelayed({
                    LoadingDialog.hide(activity)
                }, 1000)
            }
            binding.recyclerView.visibility = View.GONE
            setupImmersionBar(true) {}
        } else {
            binding.container.setBackgroundColor(getColorRes(R.color.colorNeutral1100, binding.container.context))
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            setupImmersionBar(false) {}

        }
    }

    /**
     * Requests nothing while the login type is none. refresh true asks the view model for a first
     * page and false for the next one. showRefreshingView also starts the header's refresh
     * animation.
     */
    private fun loadData(refresh: Boolean, showRefreshingView: Boolean = false) {
        if (!AuthManager.instance.isLoginTypeNone()) {
            Logger.i(logTag, "走了 loadData")
            if (showRefreshingView) {
                binding.refreshLayout.autoRefresh()
            }
            Logger.i(logTag, "加载一屏数据")
            viewModel.getAgiRecommendList(refresh)
        }
    }

    /**
     * Items that report themselves as discover videos get the video holder; all other role items
     * get the image holder.
     */
    class RoleCardTypeResolver : FlowAdapter.Dispatcher<AiRoleMember>() {
        override fun dispatch(data: AiRoleMember): Class<out FlowHolder<*>> {
            return when {
                data.isDiscoverVideo() -> {
                    AgiHomeCardFullScreenVideoHolder::class.java
                }

                else -> {
                    AgiHomeCardFullScreenHolder::class.java
                }
            }
        }
    }

    /**
     * A right swipe turns on auto play for the fully visible card when its holder can play. It
     * does nothing when no card is fully visible.
     */
    private fun onRightSwipe() {

        val position = currentPosition
        if (position == -1) {
            return
        }
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        Logger.d(logTag, "右滑触发-------> currentPos=${position}, holder=${holder?.let { holder::class.java.simpleName }}")
        if (holder is PlayableHolder) {
            holder.setAutoPlay(true)
        }
    }


    /**
     * Receives the pull progress that PullHeaderProgressListener computes while the header moves.
     */
    var progressListener: ProgressListener? = null

    /**
     * Turns the header offset into a progress value from 1 to 0 across the window from startOffset
     * to endOffset.
     */
    class PullHeaderProgressListener(
        private val startOffset: Int, // 开始的位置（像素）
        private val endOffset: Int, // 结束的位置（像素）
        private val fragment: TabAgiHomeSubCardVerticalFragment
    ) : SimpleMultiListener() {


        /**
         * Offsets are clamped to the window before scaling. With start 30 px and end 60 px: offset
         * 0 clamps to 30 and gives (60-30)/30 = 1, offset 45 gives 0.5, and offset 60 or more
         * gives 0. So the value is 1 at rest and reaches 0 once the pull passes the end.
         */
        override fun onHeaderMoving(
            header: RefreshHeader,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            headerHeight: Int,
            extendHeight: Int
        ) {
            Logger.d("下拉滚动", "----> $offset   $headerHeight   $extendHeight")
            // 将偏移量规范到范围 [startOffset, endOffset]
            val offsetContrained = IntMathUtils.clamp(offset, startOffset, endOffset)

            val boldNew = IntMathUtils.clampFloat((endOffset - offsetContrained) * 1.0f / (endOffset - startOffset), 0f, 1f)

            // 通知进度监听器
            fragment.progressListener?.onProgress(boldNew)
        }

    }

    /**
     * Sends the login state, whether the feed has items as 1 or 0, and the role id and mid when
     * the position holds a role, as a role_card exposure on page_discover.
     */
    private fun reportCardExpose(position: Int) {
        val params = mutableMapOf<String, Any>()
        params["is_login"] = AuthManager.instance.isLoggedIn()
        params["has_feed"] = if (!feedAdapter.isEmpty()) 1 else 0
        (feedAdapter.getItem(position) as? AiRoleMember)?.let {
            params["character_id"] = it.aiId
            params["character_mid"] = it.mid
        }
        EventTracker.track(
            "expose",
            "page_discover", "role_card", params
        )
    }

    /**
     * Sends the same exposure to both the realtime reporter and the event tracker, marked as video
     * or image. Positions that do not hold a role report nothing, and any failure is dropped.
     */
    private fun reportRoleCardExpose(currentPos: Int) {
        try {
            val currentRole = (feedAdapter.getItem(currentPos) as? AiRoleMember) ?: return
            val roleCardParams = mutableMapOf<String, Any>()
            roleCardParams["character_id"] = currentRole.aiId
            roleCardParams["character_mid"] = currentRole.mid
            roleCardParams["media_type"] = if (currentRole.isDiscoverVideo()) "video" else "image"
            RealtimeReporter.instance.reportEvent("expose", "character_card", "page_discover", roleCardParams)
            EventTracker.track(
                "expose",
                "character_card",
                "page_discover", roleCardParams
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * Returns early within 500 ms of lastScrollEventTime or within 200 ms of the last slide
     * report. The report timestamp is updated even when the item is not a role, so the next settle
     * within 200 ms is skipped either way.
     */
    private fun reportCardSlide(position: Int) {
        if (System.currentTimeMillis() - lastScrollEventTime < 500) return
        if (System.currentTimeMillis() - lastSlideReportTime < 200) return
        try {
            //上报一次当前条目的滑动
            (feedAdapter.getItem(position) as? AiRoleMember)?.let {
                val args = mutableMapOf<String, Any>()
                args["character_id"] = it.aiId
                args["character_mid"] = it.mid
                EventTracker.track(
                    "slide",
                    "page_discover", "role_card", args
                )
            }
            lastSlideReportTime = System.currentTimeMillis()
        } catch (e: Throwable) {
        }
    }

    companion object

}
