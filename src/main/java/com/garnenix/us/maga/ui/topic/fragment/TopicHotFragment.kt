/*
 * Shows one topic's "hot" posts in a RecyclerView with an empty view beside it. The
 * activity-scoped TopicViewModel fetches pages and hands them back to this fragment's onSuccess
 * and onError. Those methods replace or append items in a FlowAdapter, and a per-Post dispatcher
 * picks the view holder for each item. A FlowObserver over the adapter's list carries insert,
 * remove and update events, and an EventHub subscription handles likes that need a login first.
 * canLoadMore is written by load callbacks and read by hasMore and onSuccess. refreshLayout is
 * stored by onRefresh and onLoadMore and finished when a result arrives.
 */
package com.garnenix.us.maga.ui.topic.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import unnamed.ContextProvider
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.garnenix.us.maga.util.LoginIntercept
import org.greenrobot.eventbus.ThreadMode
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.ColorResolver
import unnamed.PagedFragment
import unnamed.EventHub
import unnamed.LikeState
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.NetworkUtils
import unnamed.NoMoreData
import unnamed.RefreshableFragment
import unnamed.ResultListener
import unnamed.TopicHotBinding
import java.net.ConnectException

/**
 * The overrides take the RefreshLayout and TopicViewModel from the caller, and results come back
 * through ResultListener<Post>.
 */
class TopicHotFragment : BaseFragment(), ResultListener<Post>, RefreshableFragment, PagedFragment {
    private lateinit var binding: TopicHotBinding
    /**
     * Null until onRefresh or onLoadMore runs, so finishing the refresh for the first page loaded
     * in onViewCreated receives null.
     */
    private var refreshLayout: RefreshLayout? = null
    /**
     * Passed to the adapter under "__state_map"; the fragment itself only hands it on and never
     * reads or writes it.
     */
    private val stateMap = HashMap<Long, Boolean>()
    private lateinit var flowAdapter: FlowAdapter
    private var topicViewModel: TopicViewModel? = null
    private lateinit var flowObserver: FlowObserver

    /**
     * Each argument is read with a safe cast, so a missing or wrongly typed value yields null. A
     * null topicId makes the initial load, refresh and load-more silently do nothing.
     */
    private val topicId by lazy {
        arguments?.get("__arguments_data") as? Long
    }

    private val partId by lazy {
        arguments?.get("__part_id") as? Long
    }

    private val fromJson by lazy {
        arguments?.get("__state_from") as? Boolean
    }

    /**
     * Starts true and is overwritten by every load callback; while false, each onSuccess appends a
     * NoMoreData footer.
     */
    private var canLoadMore = true

    /**
     * Lazy because binding.recycler only exists after onCreateView; it is first touched in
     * onViewCreated.
     */
    private val autoPositionDispatcher by lazy {
        AutoPositionDispatcher(binding.recycler)
    }

    /**
     * Scoped to this fragment, unlike topicViewModel, which is shared through the activity; it is
     * used only for likes.
     */
    private val postViewModel by lazy {
        ViewModelProvider(this).get(PostViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TopicHotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the FlowObserver is built, because that reads flowAdapter.getList() and
        // flowAdapter is lateinit.
        setupList()
        // The scroll listener is attached only when visible; setUserVisibleHint adds or removes it
        // on later visibility changes.
        autoPositionDispatcher.setEnabled(userVisibleHint)
        if (userVisibleHint) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        }
        // The guard keeps a recreated view from registering twice; onDestroyView unregisters.
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this)
        }
        flowObserver = FlowObserver(flowAdapter.getList())
        flowAdapter.extend("from", "topicdetail-hot")
        // Event type 1 inserts, 2 removes and 4 updates; any other type is ignored.
        flowObserver.observe(this) {
            when (it.type) {
                1 -> {
                    // Only posts of this topic are inserted, and only while the page is visible
                    if (isVisibleToUser()) {
                        if (it.data is Post) {
                            if (it.data.topicId == topicId) {
                                setEmptyState(false)
                                // flag asks for a scroll to the new item. The dispatcher is off
                                // during that programmatic scroll and turned back on after the
                                // next layout.
                                if (it.flag) {
                                    autoPositionDispatcher.setEnabled(false)
                                }
                                // With a LinearLayoutManager, the event's position is replaced by
                                // one above the last visible row. Example: last visible 5 inserts
                                // at 4; an empty list gives -1 - 1 = -2, which is clamped to 0.
                                var position = it.position
                                val layoutManager = binding.recycler.layoutManager
                                if (layoutManager is LinearLayoutManager) {
                                    position = layoutManager.findLastVisibleItemPosition() - 1
                                }
                                flowAdapter.itemInsert(if (position >= 0) position else 0, it.data)
                                if (it.flag) {
                                    UiConfig.scrollToPosition(binding.recycler, if (position >= 0) position else 0)
                                    binding.recycler.postAfterLayout {
                                        autoPositionDispatcher.setEnabled(true)
                                    }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    // A list payload removes all its items in one call; anything else is removed
                    // as a single item.
                    if (it.data is List<*>) {
                        flowAdapter.itemListRemoved(it.data)
                    } else {
                        flowAdapter.itemRemoved(it.data)
                    }
                }
                4 -> {

                    when (it.data) {
                        is Post -> {
                            // A Post marked deleted is dropped from the list; other updates rebind
                            // the row with the "payload" payload.
                            if (it.data.isHasDeleted) {
                                flowAdapter.itemRemoved(it.data)
                            } else {
                                flowAdapter.itemUpdate(binding.recycler, it.data, "payload")
                            }
                        }
                        else -> {
                            flowAdapter.itemUpdate(binding.recycler, it.data, "payload")
                        }
                    }
                }
                else -> {
                    // Not support now
                }
            }
        }
        // Posted so the empty view has layout params by then; only inside TopicDetailActivity is
        // its height fixed at 300dp.
        binding.emptyView.post {
            if (activity is TopicDetailActivity) {
                val layoutParams = binding.emptyView.layoutParams
                layoutParams.height = 300f.dpToPx()
                binding.emptyView.layoutParams = layoutParams
            }
        }
        // The topic page's view model, which its refresh and load-more also hand in.
        topicViewModel = ViewModelProvider(requireActivity()).get(TopicViewModel::class.java)
        // The first page is requested here only when the detail is not already loading. The
        // callback records whether more pages exist.
        if (topicViewModel != null && topicViewModel?.detailLoading != true) {
            topicId?.let { id ->
                topicViewModel?.loadPost("hot", id, partId, {
                    canLoadMore = it
                }, this)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!::binding.isInitialized) return
        autoPositionDispatcher.setEnabled(isVisibleToUser)
        if (isVisibleToUser) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    override fun onError(throwable: Throwable) {
        UiConfig.finishRefreshOrLoad(refreshLayout)
        if (flowAdapter.isEmpty()) {
            setEmptyState(true)
            val memberId = MagaUsage.memberId
            topicId?.let { memberId.compareTo(it) }
            // When connected, the store_no_more_data text is shown with the real throwable. When
            // offline, the no-connection text is shown with a new ConnectException.
            binding.emptyView.showError(
                if (NetworkUtils.isConnected()) getString2(com.garnenix.us.maga.R.string.store_no_more_data) else getString2(com.garnenix.us.maga.R.string.home_network_no_connected),
                if (!NetworkUtils.isConnected()) ConnectException() else throwable
            )
        } else {
            // With items already listed, the list is kept and the error is only reported.
            showError(this, throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    override fun hasMore(): Boolean {
        return canLoadMore
    }

    /**
     * append true adds a page at the end; false replaces the whole list and toggles the empty view
     * by whether the page is empty.
     */
    override fun onSuccess(t: List<Post>, append: Boolean) {
        UiConfig.finishRefreshOrLoad(refreshLayout)
        if (append) {
            flowAdapter.itemsAppend(t)
        } else {
            setEmptyState(t.isEmpty())
            flowAdapter.itemsReset(t)
        }
        // Uses whatever canLoadMore holds when this runs, so the footer follows the latest
        // callback value.
        if (!canLoadMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData(getString2(com.garnenix.us.maga.R.string.no_more_tip))))
        }
        LoadingDialog.dismiss(activity)
        // Re-enabled after layout so the dispatcher sees the new rows, and only while the page is
        // visible.
        binding.recycler.postAfterLayout {
            autoPositionDispatcher.setEnabled(isVisibleToUser())
        }
    }

    /**
     * Stores the layout so onSuccess or onError can finish it; the callback also turns the
     * layout's load-more on or off.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?, model: TopicViewModel?) {
        this.refreshLayout = refreshLayout
        topicId?.let { id ->
            model?.loadMorePost("hot", id, partId, {
                canLoadMore = it
                refreshLayout?.setEnableLoadMore(it)
            }, this)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?, model: TopicViewModel?) {
        this.refreshLayout = refreshLayout
        // Resets the dispatcher and stops the shared video player before the first page is
        // requested again.
        autoPositionDispatcher.reset(false, true)
        MockVideoProvider.getPlayer().stop()
        topicId?.let { id ->
            if (fromJson == true) {
                model?.loadPost("hot", id, partId, {
                    canLoadMore = it
                    refreshLayout?.setEnableLoadMore(it)
                }, this)
            } else {
                model?.loadPost("hot", id, partId, {
                    canLoadMore = it
                    refreshLayout?.setEnableLoadMore(it)
                }, this)
            }
        }
    }

    /**
     * The empty view and the list are never both visible.
     */
    private fun setEmptyState(empty: Boolean) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().unregister(this)
        }
    }

    /**
     * The NoMoreData footer gets zero offsets, so no divider space is drawn around it; every other
     * row keeps the divider's offsets.
     */
    private inner class SpacingDecoration(context: Context) : DividerItemDecoration(context, RecyclerView.VERTICAL) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val item = flowAdapter.getItem(position)
            if (item is NoMoreData) {
                outRect.set(0, 0, 0, 0)
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    private fun setupList() {
        binding.recycler.addItemDecoration(SpacingDecoration(requireContext()).apply {
            // The !! throws if the bg_line drawable cannot be resolved.
            setDrawable(ColorResolver.getDrawable(ContextProvider.get(), com.garnenix.us.maga.R.drawable.bg_line)!!)
        })
        flowAdapter = FlowAdapter.Builder()
            .add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java)
            .add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java)
            .build()
        // Every Post goes through PostHolderDispatcher to choose its holder.
        flowAdapter.addDispatcher(Post::class.java, PostHolderDispatcher())
        flowAdapter.extend("__state_map", stateMap)
        // The extras set here are read by the adapter or its holders, not by this fragment.
        flowAdapter.extend("__state_hide_more", true)
        topicId?.let {
            // When topicId equals the current member id, the adapter is tagged "myprofile".
            if (it == MagaUsage.memberId) {
                flowAdapter.extend("__state_from", "myprofile")
            }
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    /**
     * Runs on the main thread for every LikeState posted to EventHub while this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(likeState: LikeState) {
        // from 16 requires login for "post_like", logs, and likes postPid through postViewModel if
        // postPid is non-null. from 256 only requires login for "review_like", and other values do
        // nothing.
        when (likeState.from) {
            16 -> LoginIntercept.requireLogin(likeState, context, "post_like") {
                Logger.info(
                    "LikeMustLogin",
                    "mustLoginToLike: recive from TOPIC_HOT"
                )
                likeState.postPid?.let { it1 -> postViewModel.likePost("no_where", it1) }
            }
            256 -> {
                LoginIntercept.requireLogin(likeState, context, "review_like", null)
            }

            else -> {

            }
        }
    }

    /**
     * rank 1 or 3 picks DeletedPostViewHolder whatever the media type. Otherwise mediaType 11 or
     * 14 picks video, 12 picks one-image, and 1 or any other value picks the image holder.
     * Example: rank 2, mediaType 12 gives OneImagePostViewHolder.
     */
    class PostHolderDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            return if (data.rank == 1 || data.rank == 3) {
                DeletedPostViewHolder::class.java
            } else {
                when (data.mediaType) {
                    11 -> {
                        VideoPostViewHolder::class.java
                    }
                    14 -> {
                        VideoPostViewHolder::class.java
                    }
                    1 -> {
                        ImagePostViewHolder::class.java
                    }
                    12 -> {
                        OneImagePostViewHolder::class.java
                    }
                    else -> {
                        ImagePostViewHolder::class.java
                    }
                }
            }
        }
    }

    companion object
}
