/*
 * Shows a paged feed of one topic's posts, optionally narrowed by a part id, in a RecyclerView.
 * TopicViewModel loads pages when onRefresh or onLoadMore is called, with this fragment passed as
 * the result listener, so results come back through onSuccess or onError. The has-more callback
 * given to the view model sets hasMoreFlag and turns load-more on or off; onSuccess reads that
 * flag to append a no-more-data footer. A FlowObserver over the adapter's list applies removals,
 * inserts and updates made elsewhere, and an EventBus subscriber, registered in onViewCreated and
 * dropped in onDestroyView, sends like events through a login check.
 */
package com.garnenix.us.maga.ui.topic.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import unnamed.ContextProvider
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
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
import unnamed.EventBus
import org.greenrobot.eventbus.ThreadMode
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.EmptyListBinding
import unnamed.LikeState
import unnamed.ListStateProvider
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.NoMoreData
import unnamed.RefreshCallback
import unnamed.ResultListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

class TopicRefreshFragment : BaseFragment(), ResultListener<Post>, RefreshCallback<TopicViewModel>, ListStateProvider {
    /**
     * Topic id stored by newInstance. If arguments are missing or the value is not a Long, this is
     * null, and then onRefresh and onLoadMore load nothing.
     */
    private val topicIdLazy by lazy {
        arguments?.get("__arguments_data").let {
            if (it is Long) it else null
        }
    }

    /**
     * Part id stored by newInstance and passed to both loadPost and loadMorePost; it is null under
     * the same conditions as the topic id.
     */
    private val partIdLazy by lazy {
        arguments?.get("__part_id").let {
            if (it is Long) it else null
        }
    }

    /**
     * Passed to the adapter as this same map object under "__state_map" in initAdapter. Nothing in
     * this class writes to it.
     */
    private val stateMap = HashMap<Long, Boolean>()
    private lateinit var binding: EmptyListBinding
    /**
     * Holds the layout from the latest onRefresh or onLoadMore call so that onSuccess and onError
     * can finish its refresh or load state. It is null until the first of those calls.
     */
    private var refreshLayout: RefreshLayout? = null
    private lateinit var flowAdapter: FlowAdapter
    private lateinit var observer: FlowObserver
    /**
     * Starts true, so a first page that arrives before the view model reports anything gets no
     * footer.
     */
    private var hasMoreFlag = true
    /**
     * Lazy because binding only exists after onCreateView, so it must not be touched earlier.
     */
    val autoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recyclerView) }
    /**
     * Scoped to the host context, so it lives in that owner's store rather than this fragment's.
     * Throws if context is null or is not a ViewModelStoreOwner.
     */
    val postViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(
            PostViewModel::class.java
        )
    }

    /**
     * Adds the 8dp transparent divider spacing between rows, except around the NoMoreData footer.
     */
    private inner class PostDividerDecoration(context: Context) :
        DividerItemDecoration(context, LinearLayout.VERTICAL) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val index = parent.getChildAdapterPosition(view)
            // The footer gets zero offsets so no extra gap appears above the "no more" text.
            if (flowAdapter.getItem(index) is NoMoreData) {
                outRect.set(0, 0, 0, 0)
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    // Picks the holder for a post: removed posts get the deleted holder, the rest go by content type
    private class PostViewHolderDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            // Status is checked before type, so a post with status 3 and type 11 still gets
            // DeletedPostViewHolder rather than the video holder.
            if (data.status != 1 && data.status != 3) {
                return when (data.type) {
                    11, 14 -> VideoPostViewHolder::class.java
                    12 -> OneImagePostViewHolder::class.java
                    else -> ImagePostViewHolder::class.java
                }
            }
            return DeletedPostViewHolder::class.java
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check prevents a second registration if the view is created again while still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must run before the FlowObserver is built, because the observer needs flowAdapter.list.
        initAdapter()
        observer = FlowObserver(flowAdapter.list)
        // initAdapter already stored "topicdetail" under this key, and this call comes after it.
        flowAdapter.extend("from", "topicdetail-new")
        observer.observe(this) {
            when (it.action) {
                // removed
                2 -> {
                    if (it.data is List<*>) {
                        flowAdapter.itemListRemoved(it.data)
                    } else {
                        flowAdapter.itemRemoved(it.data)
                    }
                }
                // inserted
                1 -> {
                    // Inserts are applied only while this page is visible and only for posts of
                    // this topic; all others are dropped.
                    if (isVisible()) {
                        val post = it.data
                        if (post is Post) {
                            if (post.topicId != topicIdLazy) {
                                return@observe
                            }
                            // Shows the list first, so a post inserted into an empty feed becomes
                            // visible.
                            showEmptyOrList(false)
                            if (it.scrollToItem) {
                                // Pauses the dispatcher during the programmatic scroll. The
                                // postAfterLayout block below turns it back on.
                                autoPositionDispatcher.setActive(false)
                            }
                            var index = it.position
                            binding.recyclerView.layoutManager?.let { lm ->
                                if (lm is LinearLayoutManager) {
                                    // The layout manager is always linear, so the event's position
                                    // is replaced by one row above the last visible row. For
                                    // example, a last visible row of 5 gives index 4, and an empty
                                    // list returns -1, which gives -2 and is clamped to 0.
                                    index = lm.findLastVisibleItemPosition() - 1
                                }
                            }
                            if (index < 0) index = 0
                            flowAdapter.itemInsert(index, it.data)
                            if (it.scrollToItem) {
                                UiConfig.uiHelper.scrollToPosition(binding.recyclerView, index)
                                binding.recyclerView.postAfterLayout {
                                    autoPositionDispatcher.setActive(true)
                                }
                            }
                        }
                    }
                }
                // updated
                4 -> {
                    // An updated post marked hasDeleted is removed instead of being redrawn. Any
                    // other update is a partial rebind with "payload".
                    if (it.data is Post && it.data.hasDeleted) {
                        flowAdapter.itemRemoved(it.data)
                    } else {
                        flowAdapter.itemUpdate(binding.recyclerView, it.data, "payload")
                    }
                }
            }
        }
        //高度动态调整
        binding.emptyView.post {
            // Posted so it runs after layout, when layoutParams are set. The empty view gets a
            // fixed 300dp height only inside TopicDetailActivity.
            if (activity is TopicDetailActivity) {
                val layoutParams = binding.emptyView.layoutParams.apply {
                    height = dpToPx(300f)
                }
                binding.emptyView.layoutParams = layoutParams
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // The dispatcher reacts to scrolling only while this page is visible.
        autoPositionDispatcher.setActive(visible)
        if (visible) {
            binding.recyclerView.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recyclerView.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EmptyListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The empty view and the list are never shown together.
     */
    private fun showEmptyOrList(empty: Boolean) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initAdapter() {
        binding.recyclerView.addItemDecoration(PostDividerDecoration(requireContext()).apply {
            setDrawable(ContextCompat.getDrawable(ContextProvider.get(), R.drawable.bg_transparent_divider_8dp)!!)
        })
        flowAdapter = FlowAdapter
            .Builder()
            .add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java)
            .add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java)
            .build()
        // Every holder that PostViewHolderDispatcher can return is registered above.
        flowAdapter.addDispatcher(Post::class.java, PostViewHolderDispatcher())
        flowAdapter.extend("__state_map", stateMap)
        flowAdapter.extend("__state_hide_more", true)
        flowAdapter.extend("from", "topicdetail")
        if (topicIdLazy == MagaUsage.memberId) {
            flowAdapter.extend("__state_from", "myprofile")
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(flowAdapter)
    }


    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    /**
     * Only a reset updates the empty view. An append leaves visibility as it is. With hasMoreFlag
     * false, the footer is appended after either path, so an empty reset shows the empty view over
     * a list holding only the footer.
     */
    override fun onSuccess(data: List<Post>, append: Boolean) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        if (append) {
            flowAdapter.itemsAppend(data)
        } else {
            showEmptyOrList(data.isEmpty())
            flowAdapter.itemsReset(data)
        }
        if (!hasMoreFlag) {
            flowAdapter.itemsAppend(listOf(NoMoreData(getString2(R.string.mga_no_more_load))))
        }

        LoadingDialog.dismiss(activity)
        // Runs after layout because onRefresh reset the dispatcher; it is reactivated only if the
        // page is still visible.
        binding.recyclerView.postAfterLayout {
            autoPositionDispatcher.setActive(isVisible())
        }
    }

    override fun hasMore(): Boolean {
        return hasMoreFlag
    }

    override fun onError(throwable: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        // An empty list shows the failure in place with the throwable, while existing posts stay
        // on screen.
        if (flowAdapter.isEmpty()) {
            showEmptyOrList(true)
            binding.emptyView.showFailure(getString2(R.string.mga_loading_failed), throwable)
        } else {
            //如果有帖子的话就提示错误
            showError(this, throwable)
        }

        LoadingDialog.dismiss(activity)
    }

    fun getTopicId(): Long? {
        return topicIdLazy
    }

    fun getPartId(): Long? {
        return partIdLazy
    }

    override fun onRefresh(refreshLayout: RefreshLayout?, viewModel: TopicViewModel?) {
        this.refreshLayout = refreshLayout
        // Resets the dispatcher and stops the shared video player before the list is replaced.
        autoPositionDispatcher.reset(false, true)
        MockVideoProvider.getPlayer().stop()
        // Loads the "new" ordering. Its has-more callback feeds both hasMoreFlag and the refresh
        // layout's load-more switch.
        topicIdLazy?.let { viewModel?.loadPost("new", it, getPartId(), {
            hasMoreFlag = it
            refreshLayout?.setEnableLoadMore(it)
        }, this) }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?, viewModel: TopicViewModel?) {
        this.refreshLayout = refreshLayout
        // Unlike onRefresh, this leaves the dispatcher and player untouched, because existing rows
        // stay in the list.
        topicIdLazy?.let { viewModel?.loadMorePost("new", it, getPartId(), {
            hasMoreFlag = it
            refreshLayout?.setEnableLoadMore(it)
        }, this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so a destroyed view stops receiving like
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeState) {
        // 32: like on a post in this topic feed, 512: like on a review
        if (event.feedType == 32) {
            // The like is sent only after the login check passes and only when the event carries a
            // postId.
            LoginIntercept.requireLogin(event, context, "post_like") {
                Logger.log("LikeMustLogin", "mustLoginToLike: recive from TOPIC_NEW")
                var id = event.postId ?: return@requireLogin
                postViewModel.likePost("no_where", id)
            }
        } else if(event.feedType == 512) {
            // Review likes go through the login check here with no follow-up action.
            LoginIntercept.requireLogin(event, context, "review_like", null)
        }
    }

    companion object {
        /**
         * These keys must match the ones the lazy id properties read back.
         */
        fun newInstance(topicId: Long, partId: Long): TopicRefreshFragment {
            val fragment = TopicRefreshFragment()
            fragment.arguments = Bundle().apply {
                putLong("__arguments_data", topicId)
                putLong("__part_id", partId)
            }

            return fragment
        }
    }

}
