/*
 * Shows a horizontally paged feed of role cards, one card per screen, loaded by AgiHomeViewModel,
 * with arrow buttons, a chat button, a right-edge tip area, an empty state and analytics reports.
 * onViewCreated wires the views, the recycler and the arrows, registers observers and then asks
 * for the first page. The view model's LiveData results reset or append the adapter, then call
 * switchEmpty and updateCurrentCard, which sync the arrows, tips and badge to the card in view.
 * Scroll-idle, visibility, login and event-bus callbacks feed back into the same update and report
 * paths, and a slide follower on the list swaps the right tips and requests a forced refresh. Feed
 * requests go out only when AuthManager reports a login type other than none.
 */
package com.garnenix.us.maga.ui.tabs.newhome

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.efs.sdk.base.core.util.Log
import com.gyf.immersionbar.BarProperties
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.analytic.reporternew.RealtimeReporter
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.searchnew.RoleSearchActivity
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenHolder
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenVideoHolder
import com.garnenix.us.maga.ui.tabs.newhome.model.AgiHomeViewModel

import unnamed.AiRoleChatEvent
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.CardPlayHolder
import unnamed.EventBus
import unnamed.EventDispatcher
import unnamed.EventTracker
import unnamed.FragmentTabAgiHomeSubCardBinding
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MagaImageLoader
import unnamed.MapGuideEvent
import unnamed.RecyclerSlideFollower
import unnamed.UIUtils
import unnamed.YouthLockStatusEvent
import unnamed.fragmentFlowAdapter

/**
 * Registered as a login listener at the end of onViewCreated and removed in onDestroyView, so
 * login callbacks arrive only while a view and binding exist.
 */
class TabAgiHomeSubCardFragment : BaseFragment(), AuthManager.LoginStateListener {
    companion object

    /**
     * Assigned in onCreateView; every method here reads it, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: FragmentTabAgiHomeSubCardBinding
    /**
     * Wall-clock time in ms of the last recommend result handled by the observer.
     */
    private var lastDataUpdateTime = 0L
    /**
     * Built once per view in initRecyclerView, guarded by the null check, and set back to null in
     * onDestroyView so the next view attaches a fresh follower to its own RecyclerView.
     */
    private var autoScrollHelper: RecyclerSlideFollower? = null
    /**
     * Holds the endless rotation started in initView so onDestroyView can cancel it.
     */
    private var refreshAnimator: ObjectAnimator? = null
    /**
     * Time of the last slide report; reportSlideItem drops another one within 200 ms of it.
     */
    private var lastExposeTime = 0L
    /**
     * Set on arrow taps that scroll; reportSlideItem skips reports within 500 ms of it, so an
     * arrow-driven scroll is reported only as a card switch, not also as a slide.
     */
    private var lastArrowClickTime = 0L

    /**
     * Debounce stamp for checkVisibleCards, which returns early if it ran less than 100 ms ago.
     */
    private var lastPlayCheckTime = 0L
    /**
     * Includes this instance's hashCode so log lines from different instances can be told apart.
     */
    private val logTag = "Page首页" + "-" + hashCode()


    /**
     * Both holder types are passed here; CardTypeDispatcher picks one of them per item.
     */
    private val adapterLazy = fragmentFlowAdapter(
        AgiHomeCardFullScreenHolder::class.java,
        AgiHomeCardFullScreenVideoHolder::class.java
    )

    private val viewModelLazy = viewModels<AgiHomeViewModel>()

    /**
     * A var so onDestroyView can swap in a new lazy; the next view then builds a dispatcher bound
     * to its own RecyclerView instead of reusing one bound to the destroyed view.
     */
    private var scrollDispatcherLazy =  lazy {
        AutoPositionDispatcher(binding.recyclerView)
    }

    /**
     * Added for AiRoleMember in initRecyclerView; items with isDiscoverVideo get the video holder,
     * all others the image holder.
     */
    class CardTypeDispatcher : FlowAdapter.Dispatcher<AiRoleMember>() {
        override fun dispatch(data: AiRoleMember): Class<out FlowHolder<*>> {
            return if (data.isDiscoverVideo) {
                AgiHomeCardFullScreenVideoHolder::class.java
            } else {
                AgiHomeCardFullScreenHolder::class.java
            }
        }
    }

    /**
     * Empty case: dark background, the empty view shown with its retry and text hidden and tapping
     * it starting onEmptyRefresh, the list hidden, and showLoadingDialog(true) for dark status-bar
     * font. Non-empty case: white background, list shown, light font.
     */
    private fun switchEmpty(isEmpty: Boolean, error: Throwable? = null) {
        if (isEmpty) {
            binding.container.run {
                binding.container.setBackgroundColor(getColorRes(R.color.bg_gray_0F1319, binding.container.context))
            }
            binding.emptyView.run {
                binding.emptyView.isVisible = true
                binding.emptyView.showError("空空如也～", EmptyContentException())
                binding.emptyView.setDrawable(R.drawable.main_icon_empty)
                binding.emptyView.retry.isVisible = false
                binding.emptyView.emptyText.isVisible = false
                binding.emptyView.setThrottleClickListener {
                    onEmptyRefresh()
                }
            }
            binding.recyclerView.isVisible = false
            showLoadingDialog(true){}
        } else {
            binding.container.run {
                binding.container.setBackgroundColor(getColorRes(R.color.bg_white, binding.container.context))
            }
            binding.emptyView.isVisible = false
            binding.recyclerView.isVisible = true
            showLoadingDialog(false){}
        }
    }

    /**
     * Sends a refresh without the forced refresh animation and dismisses the dialog after a fixed
     * 1000 ms, whether or not the data has arrived by then.
     */
    private fun onEmptyRefresh() {
        LoadingDialog.show(hostActivity)
        loadData(true, false)
        binding.root.postDelayed({
            LoadingDialog.dismiss(hostActivity)
        }, 1000)
    }

    /**
     * With the default -1 the card is read as the first completely visible item. Example with 5
     * cards: position 4 shows only the left arrow and, if not loading, the normal tip; position 2
     * shows both arrows and hides the tips.
     */
    private fun updateCurrentCard(position: Int = -1) {
        if (adapter.isEmpty()) { // 没有数据时隐藏箭头
            binding.slideLeftArrow.isVisible = false
            binding.slideRightArrow.isVisible = false
            return
        }
        val currentPosition = if (position != -1) {
            position
        } else {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
        }

        // No card is fully visible, e.g. mid-swipe, so arrows and tips are all hidden until a
        // later call.
        if (currentPosition == -1) {
            binding.slideLeftArrow.isVisible = false
            binding.slideRightArrow.isVisible = false
            hideRightTips()
            return
        }

        // 更新箭头显示状态
        binding.slideLeftArrow.isVisible = currentPosition != 0
        // The right arrow also stays hidden in youth mode, even when more cards follow.
        binding.slideRightArrow.isVisible =
            currentPosition != (adapter.list.size - 1) && !YouthRecordMgr.instance.isYouthModeActive

        // 更新右提示状态
        if (currentPosition == adapter.list.size - 1) {
            if (!viewModel.loadingFlag.get()) {
                showNormalState()
            }
        } else {
            if (!viewModel.loadingFlag.get()) {
                hideRightTips()
            }
        }

        // 更新当前卡片状态
        runCatching {
            val item = adapter.getItem(currentPosition) as AiRoleMember

            // 更新聊天按钮状态
            binding.goProfile.setBackgroundResource(
                if (item.isNewChatChatMode) R.drawable.nav_btn_talk else R.drawable.nav_btn_talk_active
            )

            // 更新热度标记
            val isEnable = item.tagNewHotImageDiscover?.isAvailable() ?: false

            if (isEnable) {
                binding.hotNewFlag.isVisible = true
                MagaImageLoader.instance.loadSizedImage(
                    binding.hotNewFlag, item.tagNewHotImageDiscover!!, UIUtils.pxToDp(22)
                )
            } else {
                binding.hotNewFlag.isVisible = false
            }
        }
    }

    /**
     * Returns false; loading is started here from onViewCreated, visibility, login and youth-lock
     * events instead.
     */
    override fun isAutoLoadEnabled(): Boolean {
        return false
    }


    /**
     * Each of the three show*State helpers shows the tip container, hides all its children and
     * then shows one, so only the chosen state view stays visible.
     */
    private fun showNormalState() {
        binding.rightTips.isVisible = true
        binding.rightTips.children.forEach { it.isVisible = false }
        binding.stateNormal.isVisible = true
    }

    private fun showRefreshingState() {
        binding.rightTips.isVisible = true
        binding.rightTips.children.forEach { it.isVisible = false }
        binding.stateRefreshing.isVisible = true
    }

    private fun showPullUpState() {
        binding.rightTips.isVisible = true
        binding.rightTips.children.forEach { it.isVisible = false }
        binding.stateUpRefresh.isVisible = true
    }

    /**
     * Only a login triggers a refresh; on logout the cards already shown stay as they are.
     */
    override fun onLoginStateChanged(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            loadData(true)
        }
    }

    /**
     * On becoming visible: light status-bar font, then a fresh load if there are no cards or youth
     * mode is active; otherwise all items are rebound and, 200 ms later, playback is checked and
     * autoplay re-enabled. The current card's exposure is reported in both cases. When hidden,
     * autoplay is turned off.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            showLoadingDialog(false){}
            if (adapter.isEmpty() || YouthRecordMgr.instance.isYouthModeActive) {
                loadData(true)
            } else {
                adapter.notifyDataSetChanged()

                // 延迟执行卡片播放
                binding.root.postDelayed({
                    checkVisibleCards()
                    getScrollDispatcher().setAutoPlayEnabled(true)
                }, 200)
            }
            // 上报当前卡片曝光
            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                reportCardExpose(currentPosition)
                reportRoleCardExpose(currentPosition)
            }
        } else {
            getScrollDispatcher().setAutoPlayEnabled(false)
        }
    }

    /**
     * Despite the name, this configures the status and navigation bars through ImmersionBar:
     * loading true gives dark status-bar font, and the nav bar is made transparent; the bar
     * callback is forwarded to call.
     */
    override fun showLoadingDialog(loading: Boolean, call: (BarProperties) -> Unit) {
        hostActivity?.let {
            ImmersionBar.with(it, false).run {
                statusBarDarkFont(loading)
                fitsSystemWindows(false)
                keyboardEnable(true)
                setOnBarListener {
                    call.invoke(it)
                }
                navigationBarColor(R.color.transparent)
                init()
            }
        }
    }

    /**
     * Walks every card from the first to the last partly visible position and asks each holder
     * whose on-screen rect is wider than 20 px to play. Example mid-swipe: card 3 showing 300 px
     * and card 4 showing 15 px gives only card 3. It is called from onScrolled, so the 100 ms
     * debounce collapses many frames into a few checks.
     */
    private fun checkVisibleCards() {
        // 防抖处理，避免频繁调用
        if (System.currentTimeMillis() - lastPlayCheckTime < 100) return

        try {
            // The stamp is set before the work, so a call that then throws still counts for the
            // debounce.
            lastPlayCheckTime = System.currentTimeMillis()

            val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()

            for (i in first..last) {
                val itemView = layoutManager.findViewByPosition(i) ?: continue
                val holder = binding.recyclerView.findViewHolderForAdapterPosition(i) as CardPlayHolder
                val itemRect = Rect()
                itemView.getGlobalVisibleRect(itemRect)
                if (itemRect.width() > 20) { // 显示宽度大于20像素才播放
                    Log.d("台词播放", "----------------------> 触发playTheOneWord $i")
                    holder.playOneWord()
                }
                if (i == last) break
            }

        } catch (e: Throwable) {

        }
    }

    /**
     * Only inflates the binding; all wiring happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.d(logTag, "---------> onCreateView ${pageId().hashCode()}")
        binding = FragmentTabAgiHomeSubCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun releaseResources() {
    }

    private val adapter: FlowAdapter
        get() = adapterLazy.value

    private val viewModel: AgiHomeViewModel
        get() = viewModelLazy.value

    private fun getScrollDispatcher() = scrollDispatcherLazy.value

    /**
     * Returns RecyclerView.NO_POSITION when no card is fully visible or the layout manager is not
     * a LinearLayoutManager.
     */
    private fun getCurrentPosition(): Int {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        return layoutManager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
    }

    /**
     * Runs its cleanup before super so the binding is still reachable, and resets the dispatcher
     * lazy so the next onViewCreated builds one on the new binding.
     */
    override fun onDestroyView() {
        AuthManager.instance.removeLoginStateListener(this)
        refreshAnimator?.cancel()
        refreshAnimator = null
        autoScrollHelper = null
        scrollDispatcherLazy = lazy { AutoPositionDispatcher(binding.recyclerView) }
        super.onDestroyView()
    }

    /**
     * Both refresh gestures are off, so the refresh layout only animates through autoRefresh in
     * loadData.
     */
    private fun initView() {
        // 设置刷新布局
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(false)

        // Forwards to the holder of the fully visible card; nothing happens mid-swipe or when that
        // holder is not a CardPlayHolder.
        binding.goProfile.setThrottleClickListener {
            val currentPosition =
                (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (currentPosition == RecyclerView.NO_POSITION) {
                return@setThrottleClickListener
            }

            val currentHolder =
                binding.recyclerView.findViewHolderForAdapterPosition(currentPosition) as? CardPlayHolder ?: return@setThrottleClickListener
            currentHolder.openNextCardImmediately()
        }

        // One turn from 0 to 360 every 1000 ms, linear and restarting, gives a steady endless
        // spin; it runs until onDestroyView cancels it.
        val rotationAnimator = ObjectAnimator.ofFloat(
            binding.refreshIcon, View.ROTATION, 0f, 360f
        ).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        refreshAnimator = rotationAnimator
        rotationAnimator.start()
    }

    /**
     * A horizontal LinearLayoutManager plus PagerSnapHelper makes each swipe settle on exactly one
     * card; the dispatcher is added before any data is observed.
     */
    private fun initRecyclerView() {

        // 配置适配器
        adapter.addDispatcher(AiRoleMember::class.java, CardTypeDispatcher())
        binding.recyclerView.apply {
            adapter = this@TabAgiHomeSubCardFragment.adapter
            layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
            itemAnimator = null
        }
        binding.recyclerView.adapter = adapter

        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // On idle, the settled card is reported as slide and exposure and passed to
        // updateCurrentCard; while moving, onScrolled runs the debounced playback check.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.d(
                    getSimpleClassName(), "滚动------->主要 recyclerView  onScrollStateChanged 状态：$newState"
                )
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.d(
                        getSimpleClassName(),
                        "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 call 指示器scrollToCenter"
                    )
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        reportSlideItem(currentPosition)
                        reportRoleCardExpose(currentPosition)
                        Logger.d(getSimpleClassName(),"滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 $currentPosition ---> ${binding.recyclerView.childCount}")
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            Logger.d(
                                getSimpleClassName(),
                                "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 scrollToCenter ($currentPosition)"
                            )
                        }
                        updateCurrentCard(currentPosition)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.d(
                    getSimpleClassName(),
                    "滚动------->主要 recyclerView onScrolled ---》 call 指示器scrollToCenter"
                )
                // 检查可见卡片播放
                checkVisibleCards()
            }
        })

        // When the follower reports triggered it shows the pull-up tip, otherwise the normal tip;
        // onPositionChanged shows the refreshing tip and calls refreshFeed; isItemAvailable
        // returns false while the view model's loadingFlag is set.
        if (autoScrollHelper == null) {
            autoScrollHelper = RecyclerSlideFollower(
                recyclerView = binding.recyclerView,
                onTriggerStateChanged = {
                    if (it) {
                        showPullUpState()
                    } else {
                        showNormalState()
                    }
                },
                onPositionChanged = {
                    showRefreshingState()
                    refreshFeed()
                },
                isItemAvailable = { !viewModel.loadingFlag.get() }
            )
            autoScrollHelper?.attach()
        }


        // 自动定位效果
        binding.recyclerView.addOnScrollListener(getScrollDispatcher())
        getScrollDispatcher().scrollToCurrent()
    }

    /**
     * Left scrolls only when the current card is above 0, so a NO_POSITION of -1 is skipped too,
     * yet the card switch is still reported. Right on the last card opens RoleSearchActivity
     * instead of scrolling.
     */
    private fun initArrows() {
        binding.slideLeftArrow.setThrottleClickListener {
            if (adapter.isEmpty()) return@setThrottleClickListener
            val currentPosition = getCurrentPosition()
            if (currentPosition > 0) {
                lastArrowClickTime = System.currentTimeMillis()
                // 执行左移操作
                binding.recyclerView.smoothScrollToPosition(currentPosition - 1)
            }
            // 其他操作，如上报统计事件
            reportCardSwitch()
        }

        binding.slideRightArrow.setThrottleClickListener {
            if (adapter.isEmpty()) return@setThrottleClickListener
            val currentPosition = getCurrentPosition()
            if (currentPosition == RecyclerView.NO_POSITION) return@setThrottleClickListener
            if (currentPosition < adapter.list.size - 1) {
                Logger.d(logTag, "滚动------->触发了点击右键")
                lastArrowClickTime = System.currentTimeMillis()
                binding.recyclerView.smoothScrollToPosition(currentPosition + 1)
            } else {
                currentContext()?.let { RoleSearchActivity.start(it) }
            }
            reportCardSwitch()
        }
    }

    /**
     * Empty and error results both end the refresh, set the empty state from the adapter's
     * contents and resync the card, so a failed refresh keeps cards already shown.
     */
    private fun initObservers() {
        viewModel.emptyLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            switchEmpty(adapter.isEmpty())
            updateCurrentCard()
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            switchEmpty(adapter.isEmpty())
            updateCurrentCard()
        }

        // A refresh replaces the list and jumps to result.index if it is within the list, else 0;
        // e.g. index 7 with 5 cards lands on 0. A non-refresh result only appends.
        viewModel.recommendLiveData.observe(viewLifecycleOwner) { result ->
            if (result.isRefresh) {
                adapter.itemsReset(result.list)
                val targetIndex = result.index.takeIf { it in result.list.indices } ?: 0

            binding.recyclerView.scrollToPosition(targetIndex)
                updateCurrentCard(targetIndex)  // 确保更新当前卡片

                reportCardExpose(targetIndex)
                reportRoleCardExpose(targetIndex)
                EventDispatcher.post(MapGuideEvent(false))
                // 首次刷新数据后手动触发播放
                if (targetIndex == 0 && isPageSelected) {
                    binding.root.postDelayed({
                        checkVisibleCards()
                    }, 200)
                }
            } else {
                adapter.itemsAppend(result.list)
            }
            // Autoplay is set after layout so the dispatcher sees the new items.
            binding.recyclerView.postAfterLayout {
                getScrollDispatcher().setAutoPlayEnabled(isPlayingEnabled)
            }
            binding.refreshLayout.finishRefresh()
            switchEmpty(adapter.isEmpty())
            // 更新时间戳
            lastDataUpdateTime = System.currentTimeMillis()
        }

        // Every card with a matching mid gets isNewChatChatMode set to the inverse of isChatting,
        // then updateCurrentCard refreshes the chat button.
        EventBus.get().with("event_ai_role_has_chat", AiRoleChatEvent::class.java).observe(this) { event ->
            adapter.list.forEach { item ->
                if (item !is AiRoleMember) return@forEach
                if (item.mid != event.mid) return@forEach
                item.isNewChatChatMode = !event.isChatting
                updateCurrentCard()
            }
        }

        // A youth-lock change clears all cards, shows the empty state at once and reloads.
        EventBus.get().with("event_youth_lock_status_changed", YouthLockStatusEvent::class.java).observe(this) {
            adapter.itemsClear()
            switchEmpty(adapter.isEmpty())
            loadData(true)
        }
    }

    private fun loadData(refresh: Boolean, isForce: Boolean = false) {
        // Nothing is requested while logged out (a registered guest is signed in). isForce only
        // adds a call on the refresh layout before the request.
        if (!AuthManager.instance.isLoginTypeNone()) {
            Logger.i(logTag, "走了 loadData")
            if (isForce) {
                binding.refreshLayout.autoRefresh()
            }
            Logger.i(logTag, "加载一屏数据")
            viewModel.getAgiRecommendList(refresh)
        }
    }

    /**
     * Passes true for both arguments, where loadData passes only refresh; it has the same login
     * gate.
     */
    private fun refreshFeed() {
        if (!AuthManager.instance.isLoginTypeNone()) {
            viewModel.getAgiRecommendList(true, true)
        }
    }

    fun onPageReset() {
    }

    /**
     * Sends one click event per arrow tap, including taps that did not scroll.
     */
    private fun reportCardSwitch() {

        EventTracker.instance.track("click", "page_discover", "card_switch")
    }

    /**
     * is_login and has_feed (0 when the adapter is empty, else 1) are always sent; character ids
     * are added only when the item is an AiRoleMember.
     */
    private fun reportCardExpose(position: Int) {
        val item = adapter.getItem(position)
        val params = mutableMapOf<String, Any?>().apply {
            put("is_login", AuthManager.instance.isLoggedIn())
            put("has_feed", if (adapter.isEmpty()) 0 else 1)
            when (item) {
                is AiRoleMember -> {
                    put("character_id", item.aiId)
                    put("character_mid", item.mid)
                }
            }
        }
        EventTracker.instance.track("expose", "page_discover", "role_card", params = params)
    }

    /**
     * The same params, with media_type video or image from isDiscoverVideo, go to both
     * RealtimeReporter and EventTracker; any error is caught and dropped.
     */
    private fun reportRoleCardExpose(position: Int) {
        try {
            val item = adapter.getItem(position)
            when (item) {
                is AiRoleMember -> {
                    val params = mutableMapOf<String, Any>().apply {
                        put("character_id", item.aiId)
                        put("character_mid", item.mid)
                        put("media_type", if (item.isDiscoverVideo) "video" else "image")
                    }
                    // 新上报
                    RealtimeReporter.instance.reportEvent(
                        "expose",
                        "character_card",
                        "page_discover",
                        params
                    )
                    // 老上报
                    EventTracker.instance.track(
                        "expose",
                        "character_card",
                        "page_discover",
                        params = params
                    )
                }
            }
        } catch (_: Throwable) {

        }
    }

    /**
     * Two gates: 500 ms after a scrolling arrow tap and 200 ms after the last slide report.
     * Example: arrow at 0 ms and idle at 350 ms gives no report; swipes settling at 1000 ms and
     * 1150 ms give only the first.
     */
    private fun reportSlideItem(position: Int) {
        try {
            if (System.currentTimeMillis() - lastArrowClickTime < 500) return

            // 不允许快速连续上报
            if (System.currentTimeMillis() - lastExposeTime < 200) return

            val item = adapter.getItem(position)
            when (item) {
                is AiRoleMember -> {
                    val params = mutableMapOf<String, Any?>().apply {
                        put("character_id", item.aiId)
                        put("character_mid", item.mid)
                    }
                    EventTracker.instance.track(
                        "slide",
                        "page_discover",
                        "role_card",
                        params = params
                    )
                }
            }
            // The stamp is updated even when the item is not an AiRoleMember and nothing was sent.
            lastExposeTime = System.currentTimeMillis()
        } catch (_: Throwable) {

        }
    }

    /**
     * Views, recycler and arrows are wired and observers registered before the first request, and
     * the login listener is added last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initRecyclerView()
        initArrows()
        initObservers()
        loadData(true)
        AuthManager.instance.addLoginStateListener(this)
    }

    /**
     * Hides only the container; the child states keep their visibility until the next show*State
     * call resets them.
     */
    private fun hideRightTips() {
        binding.rightTips.isVisible = false
    }
}
