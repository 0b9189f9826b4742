/*
 * Shows the user's post viewing history as a paged RecyclerView list whose data comes from a
 * MemberViewModel. onRefresh and onLoadMore start loads, and the results come back through
 * onSuccess or onError as this fragment's ResultListener. The page and hasMore fields carry paging
 * state between those calls: a refresh resets page to 0, and each load callback advances it by the
 * page size. Removal events from FlowObserver and the clear-history dialog both prune the adapter
 * and can switch the screen to its empty state. A scroll listener shows, in dateText, the viewed
 * time of the topmost visible post. onViewCreated must run setupRecycler before observeEvents,
 * because observeEvents reads flowAdapter.
 */
package com.garnenix.us.maga.ui.member

import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ContextProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.postAfterLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.ColorResolver
import unnamed.ConfirmDialog
import unnamed.FragmentPostHistoryBinding
import unnamed.LoadingDialog
import unnamed.NoMoreData
import unnamed.PagedListState
import unnamed.PagingListener
import unnamed.ResultListener
import unnamed.TimeFormatter

class PostHistoryFragment : BaseFragment(), ResultListener<Post>,
    PagingListener<MemberViewModel>, PagedListState {

    companion object {
        /**
         * Builds a fragment with an empty argument bundle; the fragment reads no argument keys.
         */
        fun newInstance(): PostHistoryFragment {
            val args = Bundle(1)
            val fragment = PostHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Offset passed to loadHistoryList, kept as the sum of the page sizes reported so far; for
     * example, two loads of 20 posts leave it at 40. It is set back to 0 on refresh and when the
     * history is cleared.
     */
    private var page: Int = 0
    /**
     * Captured from the latest onRefresh or onLoadMore call and null until then, so the scroll
     * date lookup and removeViewed have no effect before the first load.
     */
    private var viewModel: MemberViewModel? = null
    /**
     * Updated by the load callback; it drives canLoadMore and whether onSuccess appends the
     * NoMoreData footer.
     */
    private var hasMore: Boolean = true
    /**
     * Kept so that onSuccess and onError can finish the pending refresh or load-more animation.
     */
    private var refreshLayout: RefreshLayout? = null
    private var flowObserver: FlowObserver? = null
    private lateinit var binding: FragmentPostHistoryBinding
    /**
     * Assigned in setupRecycler; it is not private because SpacingDecoration reads items through
     * it.
     */
    lateinit var flowAdapter: FlowAdapter

    /**
     * Lazy, so binding.recycler is first read on use, which happens only after onCreateView has
     * inflated the binding.
     */
    private val autoPositionDispatcher: AutoPositionDispatcher by lazy {
        AutoPositionDispatcher(binding.recycler)
    }

    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The date is updated once scrolling settles, as well as during each scroll step
                // in onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val visiblePosition =
                                layoutManager.findFirstVisibleItemPosition()

                            if (visiblePosition != RecyclerView.NO_POSITION) {
                                val item = flowAdapter.getItem(visiblePosition)

                                if (item is Post) {
                                    // If no viewed time is stored for this post, the return leaves
                                    // the listener early and dateText keeps its previous value.
                                    val time = viewModel?.viewedPosts?.get(item.postId) ?: return

                                    binding.dateText?.text = TimeFormatter.format(time)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Repeats the idle-state lookup on every scroll step, so the date follows the top
                // item while the list moves.
                try {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val visiblePosition = layoutManager.findFirstVisibleItemPosition()

                        if (visiblePosition != RecyclerView.NO_POSITION) {
                            val item = flowAdapter.getItem(visiblePosition)
                            if (item is Post) {
                                val time = viewModel?.viewedPosts?.get(item.postId) ?: return

                                binding.dateText?.text = TimeFormatter.format(time)
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        scheduleEmptyHeightAdjust()
        observeEvents()
    }

    /**
     * Uses binding, so it does nothing until the view has been inflated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!::binding.isInitialized) {
            return
        }

        // The dispatcher receives scroll events only while the fragment is marked visible to the
        // user.
        if (isVisibleToUser) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    /**
     * On load-more, only posts not already in the adapter are appended. On a first page or
     * refresh, the list is replaced and the empty state toggled; for example, an empty result
     * hides the recycler and shows the empty views.
     */
    override fun onSuccess(data: List<Post>, loadMore: Boolean) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        if (loadMore) {
            flowAdapter.itemsAppend(filterNewPosts(data))
        } else {
            showEmptyState(data.isEmpty())
            if (data.isNotEmpty()) {
                binding.dateText.visibility = View.VISIBLE
            }
            flowAdapter.itemsReset(data)
        }

        // Runs after either branch, using hasMore as last set by the loadHistoryList callback, so
        // an exhausted history ends with the NoMoreData footer row.
        if (!hasMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData(getString2(R.string.no_more_post))))
        }
        LoadingDialog.dismiss(activity)

        // Waits for the recycler to lay out the new items before choosing an anchor: commentAnchor
        // inside MemberPostCommentActivity, and defaultAnchor otherwise.
        binding.recycler.postAfterLayout {
            if (activity is MemberPostCommentActivity) {
                autoPositionDispatcher.setAnchorView(commentAnchor())
            } else {
                autoPositionDispatcher.setAnchorView(defaultAnchor())
            }
        }
    }

    override fun onError(throwable: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)

        // With nothing listed, the offline message is shown in the empty view and the date hidden.
        // If items are already shown, they stay and only the error is reported.
        if (flowAdapter.isEmpty()) {
            showEmptyState(true)
            binding.emptyView.showEmptyError(getString2(R.string.error_offline), EmptyContentException())
            binding.dateText.visibility = View.GONE
        } else {
            showError(this, throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?, data: MemberViewModel?) {
        this.refreshLayout = refreshLayout
        this.viewModel = data

        // Requests the page at the current offset. The callback stores hasNext, advances page by
        // pageSize and turns load-more on or off to match.
        data?.loadHistoryList(page, { hasNext, pageSize ->
            hasMore = hasNext
            page += pageSize
            refreshLayout?.setEnableLoadMore(hasMore)
        }, this)
    }

    /**
     * Keeps, in order, each post that the adapter's list does not already contain, using the
     * list's contains check. For example, with [A, B] shown and data [B, C], it returns [C]. Each
     * check scans the whole list.
     */
    private fun filterNewPosts(datas: List<Post>): List<Post> {
        val results = mutableListOf<Post>()
        for (index in datas.indices) {
            if (!flowAdapter.list.contains(datas[index])) {
                results.add(datas[index])
            }
        }

        return results
    }

    override fun onRefresh(refreshLayout: RefreshLayout?, data: MemberViewModel?) {
        this.refreshLayout = refreshLayout
        this.refreshLayout?.setEnableRefresh(false)
        this.viewModel = data

        // The position dispatcher is reset and the shared player stopped before the list is
        // replaced by the first page.
        autoPositionDispatcher.reset(false, true)

        MockVideoProvider.getPlayer().stop()
        // Both the field and the request start from offset 0, and the callback then advances page
        // by the first page's size.
        page = 0
        data?.loadHistoryList(0, { hasNext, pageSize ->
            hasMore = hasNext
            page += pageSize
            refreshLayout?.setEnableLoadMore(hasMore)
        }, this)
    }

    override fun isEmpty(): Boolean = flowAdapter.isEmpty()

    override fun canLoadMore(): Boolean = hasMore

    private fun observeEvents() {
        // The observer is given the adapter's own list; each event of type 2 carries either one
        // item or a List of items to remove.
        flowObserver = FlowObserver(flowAdapter.list)
        flowObserver?.observe(viewLifecycleOwner) {
            // type 2 marks a removal event
            if (it.type == 2) {
                if (it.data is List<*>) {
                    flowAdapter.itemListRemoved(it.data)
                } else {
                    flowAdapter.itemRemoved(it.data)
                }

                // Only a single Post also has its viewed record removed from the view model; list
                // removals do not.
                if (it.data is Post) {
                    viewModel?.removeViewed(it.data)
                }

                // Scans for any remaining Post, so a list holding only the NoMoreData footer
                // counts as empty. For example, [NoMoreData] leaves hasPost false and shows the
                // empty state.
                var hasPost = false
                flowAdapter.list.forEach { data ->
                    if (data is Post) {
                        hasPost = true
                    }
                }

                if (!hasPost) {
                    showEmptyState(!hasPost)
                    binding.emptyView.showEmptyError(
                        getString2(R.string.error_offline),
                        EmptyContentException()
                    )
                    binding.dateText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The hint and empty view are always shown or hidden together, with the recycler in the
     * opposite state.
     */
    private fun showEmptyState(emptyView: Boolean) {
        if (emptyView) {
            binding.emptyHint.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyHint.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    private fun setupRecycler() {
        // The decoration reads fragment.flowAdapter when it measures items, and this method
        // assigns flowAdapter before the recycler gets its adapter. The !! throws if the divider
        // drawable cannot be resolved.
        binding.recycler.addItemDecoration(
            SpacingDecoration(this, requireContext()).apply {
                setDrawable(
                    ColorResolver.resolveDrawable(
                        ContextProvider.get(),
                        R.drawable.history_divider
                    )!!
                )
            }
        )
        flowAdapter =
            FlowAdapter.Builder()
                .register(VideoPostViewHolder::class.java)
                .register(ImagePostViewHolder::class.java)
                .register(OneImagePostViewHolder::class.java)
                .register(NoMoreDataHolder::class.java)
                .register(DeletedPostViewHolder::class.java)
                .build()

        val flowDispatcher = PostHolderDispatcher()
        // Post items get their holder class from PostHolderDispatcher, which chooses by rank and
        // media type.
        flowAdapter.addDispatcher(Post::class.java, flowDispatcher)
        flowAdapter.extend("__state_hide_more", true)
        flowAdapter.extend("from", "post-history")

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
        binding.recycler.addOnScrollListener(scrollListener)
    }

    private fun scheduleEmptyHeightAdjust() {
        // Posted so that the emptyView's layout params are changed after the current layout pass.
        binding.emptyView.post {
            adjustEmptyHeight()
        }
    }

    private fun adjustEmptyHeight() {
        // The empty view is fixed at a height of 300dp only when hosted in MemberActivity;
        // elsewhere it keeps its layout height.
        if (activity is MemberActivity) {
            val params = binding.emptyView.layoutParams
            params.height = 300f.dpToPx()
            binding.emptyView.layoutParams = params
        }
    }

    fun showClearDialog() {
        ConfirmDialog.Builder(
            context,
            getString2(R.string.clear_history_title),
            getString2(R.string.clear_history_message)
        )
            .setNegativeButton(getString2(R.string.cancel), null)
            .setPositiveButton(getString2(R.string.confirm)) {
                // The confirm button clears the history through onReloadClick, passing the clicked
                // view.
                onReloadClick(it)
            }
            .show()
    }

    fun onReloadClick(v: View) {
        // Clears the adapter and resets the offset before clearing the stored history. Since the
        // adapter is then empty, showEmptyState receives true.
        flowAdapter.itemsClear()
        page = 0
        showEmptyState(flowAdapter.isEmpty())
        binding.emptyView.showEmptyError(getString2(R.string.error_offline), EmptyContentException())
        PostHistoryManager.clearAll()
        binding.dateText.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()

        // The dispatcher is paused and resumed only inside MemberPostCommentActivity.
        if (activity is MemberPostCommentActivity) {
            autoPositionDispatcher.setEnabled(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is MemberPostCommentActivity) {
            autoPositionDispatcher.setEnabled(true)
            // Removing the listener before adding it keeps repeated resumes from registering the
            // dispatcher twice.
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        }
    }
}
