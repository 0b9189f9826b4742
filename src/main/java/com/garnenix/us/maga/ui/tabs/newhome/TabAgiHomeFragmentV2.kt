/*
 * A home tab shows a horizontal, snapping list of full-screen cards above a strip of small
 * avatars, and the two lists share the same items in the same order. Feed data from the view model
 * is repeated many times and shown from the middle, so the lists seem to loop. Scrolling the cards
 * drags the strip at one fifth speed and re-centres it when idle. When the strip stops, the card
 * under its centre is shown, and tapping an avatar moves both lists. One AudioPlayer is passed to
 * card holders through the adapter and released with the view. Loading runs only while logged in.
 */
package com.garnenix.us.maga.ui.tabs.newhome

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.onClick
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dp
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.resColor
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardAvatarHolder
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeCardFullScreenHolder
import com.garnenix.us.maga.ui.tabs.newhome.model.AgiHomeViewModel
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import com.garnenix.us.maga.ui.settingv2.youth.dlg.YouthModeDlg
import com.garnenix.us.maga.ui.operation.DailyActivityDlgHelper
import kotlin.math.abs
import unnamed.AbsFragment
import unnamed.AppLog
import unnamed.AudioPlayer
import unnamed.LoadingDialog
import unnamed.PendingPopupHelper
import unnamed.ScreenUtil
import unnamed.StatReporter
import unnamed.TabAgiHomeBinding
import unnamed.flowAdapter

class TabAgiHomeFragmentV2 : AbsFragment(), AuthManager.AuthListener {

    private lateinit var binding: TabAgiHomeBinding

    /**
     * The hash code is part of the tag so log lines from separate fragment instances can be told
     * apart.
     */
    private val pageTag = "Page首页-${hashCode()}"

    private val fullScreenAdapter: FlowAdapter by flowAdapter(AgiHomeCardFullScreenHolder::class.java)

    private val avatarAdapter: FlowAdapter by flowAdapter(AgiHomeCardAvatarHolder::class.java)

    private val viewModel: AgiHomeViewModel by viewModels()

    /**
     * Set to the wall-clock time each time a feed event is applied to the adapters.
     */
    private var lastUpdateTime = 0L

    /**
     * Guards showUpgradeDialogIfNeeded. It becomes true only in the last callback of the dialog
     * chain, or through setUpgradeShown, so the chain is retried on each visible, logged-in return
     * until it completes once.
     */
    private var upgradeShown = false

    @Volatile
    private var audioPlayer: AudioPlayer? = null

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLog.debug(pageTag, "---------> onCreateView ${requireContext().hashCode()}")
        binding = TabAgiHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Adapters and layout managers are attached before the observers, and the observers before
     * loadData, so the first feed event always finds both lists ready to receive items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initRecyclerView()
        initIndicator()
        initObservers()
        loadData(isNewLoad = true)
        AuthManager.addListener(this)
        initAudioPlayer()
    }

    /**
     * Listener removal pairs with the addListener in onViewCreated, so a login change after the
     * view is gone does not call loadData on a destroyed binding.
     */
    override fun onDestroyView() {
        AuthManager.removeListener(this)
        audioPlayer?.release()
        super.onDestroyView()
    }

    /**
     * Only a login triggers a fresh load; a logout leaves the current items in place.
     */
    override fun onLoginStateChanged(status: Boolean) {
        if (status) {
            loadData(isNewLoad = true)
        }
    }

    /**
     * On becoming visible an empty list is reloaded, otherwise both adapters are rebound. The
     * avatar scaling is recomputed after 100 ms so it reads laid-out child positions. Hiding the
     * tab only pauses the audio.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            updateStatusBar(false) {}
            if (fullScreenAdapter.isEmpty()) {
                loadData(isNewLoad = true)
            } else {
                fullScreenAdapter.notifyDataSetChanged()
                avatarAdapter.notifyDataSetChanged()
                binding.root.postDelayed({ updateIndicatorScale() }, 100)
            }
            StatReporter.report(
                "expose",
                "main",
                "page_discover",
                mapOf(
                    "is_login" to AuthManager.isLogin(),
                    "feed_show" to if (fullScreenAdapter.isEmpty()) false else true
                )
            )
            if (AuthManager.isLogin()) {
                binding.rootLayout.postDelayed({ showUpgradeDialogIfNeeded() }, 500)
            }
        } else {
            audioPlayer?.pause()
        }
    }

    /**
     * Both pull actions start disabled; the feed and loadState observers later turn load-more on
     * or off from hasMore.
     */
    private fun initView() {
        //设置下拉刷新
        binding.refreshLayout.run {
            setEnableLoadMore(false)
            setOnLoadMoreListener {
                loadData(
                    isNewLoad = false,
                    fromAllFeedList = false
                )
            }
            setEnableRefresh(false)
            setOnRefreshListener {
                AppLog.info(this.logTag(), "开始调用： setOnRefreshListener")
                loadData(
                    isNewLoad = true,
                    fromAllFeedList = false
                )
            }
        }
        // Opens the profile of the card that is fully on screen. During a scroll no card may be
        // fully visible, the position is NO_POSITION, and the tap does nothing.
        binding.goProfile.onClick {
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                if (viewHolder is AgiHomeCardFullScreenHolder) {
                    viewHolder.openProfile(true)
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            adapter = fullScreenAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemAnimator = null
        }
        binding.recyclerView.adapter = fullScreenAdapter
        // The snap helper settles a fling with one card centred, which the idle handler below
        // relies on to find a fully visible card.
        LinearSnapHelper().attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once idle, the fully visible card is reported, the avatar at the same index is
                // centred, and every other card holder is reset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLog.debug(
                        this.logTag(),
                        "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 call 指示器scrollToCenter"
                    )
                    // 对recyclerView滚动到中间位置
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val scrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        reportItemExposure(scrollPosition)
                        AppLog.debug(
                            this.logTag(),
                            "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 $scrollPosition ---> ${binding.recyclerViewIndicator.childCount}"
                        )
                        if (scrollPosition != RecyclerView.NO_POSITION) {
                            AppLog.debug(
                                this.logTag(),
                                "滚动------->主要 recyclerView  onScrollStateChanged SCROLL_STATE_IDLE ---》 scrollToCenter (${scrollPosition})"
                            )
                            scrollToCenter(binding.recyclerViewIndicator, scrollPosition)
                        }
                    }
                    resetVisibleHolders()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLog.debug(
                    this.logTag(),
                    "滚动------->主要 recyclerView onScrolled ---》 call 指示器scrollToCenter"
                )
                // The strip follows the cards at one fifth of their horizontal movement, e.g. a
                // 100 px card scroll moves the strip 20 px; exact alignment comes from
                // scrollToCenter when scrolling stops.
                binding.recyclerViewIndicator.scrollBy(dx / 5, dy)
            }
        })
    }

    private fun initIndicator() {
        binding.recyclerViewIndicatorWrap.onClick {}
        binding.recyclerViewIndicator.run {
            adapter = avatarAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemAnimator = null
        }
        LinearSnapHelper().attachToRecyclerView(binding.recyclerViewIndicator)

        // Strip scrolling rescales avatars on every frame; when the strip stops, the card list
        // jumps to the avatar nearest the centre.
        binding.recyclerViewIndicator.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppLog.debug(
                        this.logTag(),
                        "滚动------->指示器 recyclerView  onScrollStateChanged   SCROLL_STATE_IDLE ----》定位主显示"
                    )
                    snapIndicatorToCenter()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLog.debug(
                    this.logTag(),
                    "滚动------->指示器 recyclerView  onScrolled ----》计算大小以及圆环等"
                )
                updateIndicatorScale()
            }
        })
        // The click handler is set on each bind, so it reads the holder's current position rather
        // than the one it had when first created.
        avatarAdapter.addSugarHolderListener(object :
            FlowAdapter.SugarHolderListener<AgiHomeCardAvatarHolder>() {
            override fun onSugarHolderBindData(holder: AgiHomeCardAvatarHolder) {
                super.onSugarHolderBindData(holder)
                holder.itemView.onClick {
                    // bindingAdapterPosition can be -1 while the holder is being rebound or
                    // removed, hence the guard.
                    val position = holder.bindingAdapterPosition
                    //点击小头像，直接动画到对应位置
                    if (position >= 0) {
                        AppLog.debug(
                            this.logTag(),
                            "滚动------->点击 小头像 定位主显示等"
                        )
                        //直接上报
                        reportItemExposure(position)
                        // The strip animates to the tapped avatar while the card list jumps
                        // straight there. Holders are reset after 200 ms so the cards have been
                        // laid out at the new position first.
                        smoothScrollToCenter(binding.recyclerViewIndicator, position)
                        scrollToCenter(binding.recyclerView, position)
                        binding.root.postDelayed({
                            resetVisibleHolders()
                        }, 200)
                    }
                }
            }

        })
    }

    private fun initObservers() {
        // Any finished load ends the refresh spinner and re-evaluates the empty view, even if no
        // feed event follows.
        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            binding.refreshLayout.setEnableLoadMore(state.hasMore)
            binding.refreshLayout.finishRefresh()
            updateEmptyState(fullScreenAdapter.isEmpty())
        }

        // Errors only stop the spinner and update the empty view; existing items are kept.
        viewModel.error.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            updateEmptyState(fullScreenAdapter.isEmpty())
        }
        // A refresh replaces the items of both adapters; a later page is appended once to the tail
        // of both, which keeps indexes aligned between the lists.
        viewModel.feed.observe(viewLifecycleOwner) { event ->
            if (event.isRefresh) {
                // 数据重复多份并从中间开始展示，实现循环滚动
                val newResp = ArrayList<Any>()
                val dataSize = event.list.size
                // Ten or more items use 20 repeats, fewer use 30. An empty list gives no items and
                // start position 0.
                val repeatSize = if (event.list.size >= 10) 20 else 30
                // The range is inclusive, so repeatSize + 1 copies are added: 4 items with 30
                // repeats give 124 entries.
                for (index in 0..repeatSize) {
                    newResp.addAll(event.list)
                }
                fullScreenAdapter.itemsReset(newResp)
                avatarAdapter.itemsReset(newResp)
                // repeatSize is even, so the start is a whole number of copies and always lands on
                // the first item of a copy. For example, 4 items times 30 divided by 2 gives 60,
                // which is index 0 of the sixteenth copy.
                val scrollPosition = dataSize * repeatSize / 2
                binding.recyclerView.scrollToPosition(scrollPosition)
                // scrollToCenter measures the strip's first child. The delay lets the strip lay
                // out the new items first; with no children the offset is computed from a width of
                // 0.
                binding.recyclerView.postDelayed({ scrollToCenter(binding.recyclerViewIndicator, scrollPosition) }, 200L)
                reportItemExposure(scrollPosition)
                StatReporter.report(
                    "expose",
                    "main",
                    "page_discover",
                    mapOf(
                        "is_login" to AuthManager.isLogin(),
                        "feed_show" to if (fullScreenAdapter.isEmpty()) false else true
                    )
                )
            } else {
                fullScreenAdapter.itemsAppend(event.list)
                avatarAdapter.itemsAppend(event.list)
            }
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setEnableLoadMore(event.hasMore)
            updateEmptyState(fullScreenAdapter.isEmpty())
            lastUpdateTime = System.currentTimeMillis()
        }
    }

    /**
     * Does nothing while logged out. fromAllFeedList also starts the refresh spinner, and
     * isNewLoad is passed on to tell a reload from a next page.
     */
    fun loadData(isNewLoad: Boolean, fromAllFeedList: Boolean = false) {
        if (!AuthManager.isLogin()) return
        AppLog.info(pageTag, "走了 loadData")
        if (fromAllFeedList) binding.refreshLayout.autoRefresh()
        AppLog.info(pageTag, "加载一屏数据")
        viewModel.load(isNewLoad)
    }

    /**
     * The empty state hides the card list and shows an icon-only empty view. Tapping it shows a
     * loading dialog for a fixed 1 s, whatever the load result, and reloads.
     */
    fun updateEmptyState(isEmpty: Boolean, exception: Throwable? = null) {
        if (isEmpty) {
            binding.rootLayout.setBackgroundColor(R.color.black.resColor())
            binding.emptyView.setVisibility(View.VISIBLE)
            binding.emptyView.showEmpty("空空如也～", EmptyContentException())
            binding.emptyView.setDrawable(R.drawable.icon_empty)
            binding.emptyView.getRetry().setVisibility(View.GONE)
            binding.emptyView.getEmptyText().setVisibility(View.GONE)
            binding.emptyView.onClick {
                LoadingDialog.show(context)
                loadData(isNewLoad = true)
                binding.root.postDelayed({ LoadingDialog.dismiss(context) }, 1000)
            }
            binding.recyclerView.visibility = View.GONE
            updateStatusBar(true) {}
        } else {
            // A non-empty list restores the card background and list and calls updateStatusBar
            // with false, the opposite of the empty branch.
            binding.rootLayout.setBackgroundColor(R.color.black_125.resColor())
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            updateStatusBar(false) {}
        }
    }

    fun onEmptyHook() {}

    fun onPlaceholder() {}

    /**
     * Items that are not AiRoleMember are skipped. A failing lookup, such as position -1 from
     * findFirstCompletelyVisibleItemPosition, drops the report instead of interrupting the scroll
     * handler.
     */
    fun reportItemExposure(scrollPosition: Int) {
        //上报卡片数据
        try {
            val scrollItem = fullScreenAdapter.getItem(scrollPosition)
            if (scrollItem is AiRoleMember) {
                StatReporter.report(
                    "expose",
                    "character_card",
                    "page_discover",
                    mapOf(
                        "character_id" to scrollItem.getAiId(),
                        "character_mid" to scrollItem.getMid(),
                    )
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The offset puts the item's left edge half a child width left of the centre, which centres it
     * if every child has the first child's width. Example: 1080 px wide with 200 px children gives
     * 540 - 100 = 440.
     */
    fun scrollToCenter(view: RecyclerView, scrollPosition: Int) {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        val recyclerViewWidth = view.width / 2
        val childView = view.getChildAt(0)
        val offset = recyclerViewWidth - (childView?.width ?: 0) / 2
        layoutManager.scrollToPositionWithOffset(scrollPosition, offset)
    }

    fun setUpgradeShown(shown: Boolean) {
        upgradeShown = shown
    }

    /**
     * The player is stored as an adapter extra under "KEY_AUDIO_PLAYER" for the card holders to
     * read; a failure to store it is ignored.
     */
    fun setAudioPlayer(player: AudioPlayer) {
        audioPlayer = player
        try {
            fullScreenAdapter.extend("KEY_AUDIO_PLAYER", audioPlayer)
        } catch (e: Throwable) {
        }
    }

    /**
     * The dialogs run in order: upgrade check, then daily activity, then mark shown, youth mode
     * and any pending popup. A detached fragment has no context and skips the whole chain.
     */
    private fun showUpgradeDialogIfNeeded() {
        if (upgradeShown) return
        val fragmentActivity = context ?: return
        VersionUpgradeHelper.checkUpgrade(fragmentActivity as AppCompatActivity) {
            DailyActivityDlgHelper.showIfNeeded(fragmentActivity) {
                upgradeShown = true
                YouthModeDlg.show(binding.root.context)
                if (PendingPopupHelper.hasPending(fragmentActivity)) {
                    PendingPopupHelper.showPending(fragmentActivity)
                }
            }
        }
    }

    private fun initAudioPlayer() {
        val player = AudioPlayer()
        setAudioPlayer(player)
    }

    /**
     * A custom scroller is used because the default one stops with the target at an edge, while
     * this one stops with the target centred in the strip.
     */
    fun smoothScrollToCenter(view: RecyclerView, scrollPosition: Int) {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        // 距离不超过指示器宽度 1/5 时滚动耗时放大 10 倍，否则放大 5 倍
        val firstDistance = (1f * binding.recyclerViewIndicator.width / 5f + 1).toInt()

        val smoothScroller = object : LinearSmoothScroller(view.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? = layoutManager.computeScrollVectorForPosition(targetPosition)

            // Returns the signed distance from the target's centre to the strip's centre, e.g.
            // centre 500 and target centre 700 gives -200.
            override fun calculateDxToMakeVisible(targetView: View, snapPreference: Int): Int {
                val screenCenterX = binding.recyclerViewIndicator.width / 2
                val targetCenterX = targetView.left + (targetView.width / 2)
                return screenCenterX - targetCenterX
            }

            override fun calculateDyToMakeVisible(targetView: View, snapPreference: Int): Int {
                return super.calculateDyToMakeVisible(targetView, snapPreference)
            }

            // A scroll of 150 px in a 1000 px strip is under 201 px, so it takes ten times the
            // base time; longer scrolls take five times.
            override fun calculateTimeForScrolling(dx: Int): Int {
                return if (dx <= firstDistance) {
                    super.calculateTimeForScrolling(dx) * 10
                } else {
                    super.calculateTimeForScrolling(dx) * 5
                }
            }
        }
        // 设置滚动目标位置
        smoothScroller.targetPosition = scrollPosition
        // 启动滚动
        layoutManager.startSmoothScroll(smoothScroller)
    }

    /**
     * Every attached card except the fully visible one is reset. If no card is fully visible the
     * position is -1, so all attached cards are reset. The cast assumes each child is a
     * full-screen card holder.
     */
    fun resetVisibleHolders() {
        val layoutManager = binding.recyclerView.layoutManager
        var visiblePosition = 0
        if (layoutManager is LinearLayoutManager) {
            visiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        }

        for (i in 0 until binding.recyclerView.childCount) {
            val child = binding.recyclerView.getChildAt(i)
            val viewHolder = binding.recyclerView.getChildViewHolder(child) as AgiHomeCardFullScreenHolder

            if (viewHolder.bindingAdapterPosition != visiblePosition) {
                viewHolder.reset()
            }
        }
    }

    /**
     * Only an avatar whose centre is within 10 px of the strip centre moves the card list;
     * otherwise the cards stay where they are.
     */
    fun snapIndicatorToCenter() {
        val centerX = binding.recyclerViewIndicator.width / 2
        for (i in 0 until binding.recyclerViewIndicator.childCount) {
            val child = binding.recyclerViewIndicator.getChildAt(i)
            if (abs(centerX - (child.left + child.right) / 2) < 10f) {
                val scrollPosition = binding.recyclerViewIndicator.getChildViewHolder(child).bindingAdapterPosition
                if (scrollPosition >= 0) {
                    binding.recyclerView.scrollToPosition(scrollPosition)
                }
            }
        }
    }

    /**
     * Scale falls linearly with distance from the centre: in a 1000 px strip, an avatar 200 px
     * away gets 1 - 0.1 = 0.9, and one at the edge gets 0.75.
     */
    fun updateIndicatorScale() {
        val normalSize = 40.dp()
        val maxSize = 50.dp()
        val centerX = binding.recyclerViewIndicator.width / 2
        for (i in 0 until binding.recyclerViewIndicator.childCount) {
            val child = binding.recyclerViewIndicator.getChildAt(i)
            val holder =
                binding.recyclerViewIndicator.getChildViewHolder(child) as AgiHomeCardAvatarHolder
            val distance = abs(centerX - (child.left + child.right) / 2).toFloat()
            val scale = 1f - distance / binding.recyclerViewIndicator.width * 0.5f
            child.scaleX = scale
            child.scaleY = scale
            // Within one fifth of the strip width the avatar gets the larger size and the factor 1
            // - d/w*1.25, e.g. 0.875 at 100 px of 1000. Up to two fifths of the screen width it
            // gets the same factor with the normal size. Beyond that it gets a fixed 0.5.
            if (distance <= binding.recyclerViewIndicator.width / 5f) {
                holder.updateAvatar(1f - distance / binding.recyclerViewIndicator.width * 2.5f * 0.5f, maxSize)
            } else if (distance <= ScreenUtil.screenWidth() / 5f * 2) {
                holder.updateAvatar(1f - distance / binding.recyclerViewIndicator.width * 2.5f * 0.5f, normalSize)
            } else {
                holder.updateAvatar(0.5f, normalSize)
            }
        }
    }


    companion object {

    }
}
