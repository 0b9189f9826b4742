/*
 * Shows one member's posts in a paged RecyclerView, and shows an empty view with a header when
 * there are none. Arguments from newInstance are read lazily. onCreateView creates the binding and
 * the auto-position dispatcher; onViewCreated builds the adapter, subscribes to feed events and
 * starts the first fetch through the view model given by setViewModel. Fetch results arrive in
 * onSuccess or onError, which finish the RefreshLayout stored by onRefresh or onLoadMore. The
 * blocked flag, switched by showLoadMore and hideLoadMore, keeps the dispatcher disabled and the
 * header container visible.
 */
package com.garnenix.us.maga.ui.member

import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ContextProvider
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import com.garnenix.us.maga.util.openNotePage
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.ColorResolver
import unnamed.EmptyState
import unnamed.LoadMoreState
import unnamed.LoadingDialog
import unnamed.MemberReceiver
import unnamed.NoMoreData
import unnamed.PagingController
import unnamed.PostNoteBinding
import unnamed.PostPayload
import unnamed.ResultListener
import unnamed.StatusBarUtils

class PostNoteFragment : BaseFragment(), ResultListener<Post>,
    PagingController<MemberViewModel>,
    LoadMoreState,
    MemberReceiver, EmptyState {

    /**
     * Null when the argument is missing or is not a Long. Comparing it with MagaUsage.memberId
     * selects own-profile behaviour, and when it is null no fetch is started.
     */
    private val memberUid: Long? by lazy { arguments?.get("__arguments_data") as? Long }
    private val profileUserName: String? by lazy { arguments?.get("__profile_user_name") as? String }
    /**
     * newInstance stores this only when isFromSetting is true, so it is either true or null. True
     * selects centred header padding, loadPost on refresh and the "mypost" note source.
     */
    private val stateFrom: Boolean? by lazy { arguments?.get("__state_from") as? Boolean }
    /**
     * onCreate overwrites this from the arguments, and it becomes null if there are none. Every
     * check uses == true, so null behaves like not blocked.
     */
    private var blocked: Boolean? = false
    private var member: Member? = null
    private var viewModel: MemberViewModel? = null
    /**
     * Set by the fetch callbacks. While it is false, onSuccess appends a NoMoreData footer.
     */
    private var hasMore = true
    /**
     * Stays null until onRefresh or onLoadMore runs, so a first-fetch result passes null to
     * finishRefreshOrLoad.
     */
    private var refreshLayout: RefreshLayout? = null

    /**
     * Passed to the adapter under "__state_map" so that holders share per-key booleans with this
     * fragment.
     */
    private val stateMap = HashMap<Long, Boolean>()
    private lateinit var binding: PostNoteBinding
    private lateinit var flowAdapter: FlowAdapter
    private lateinit var flowObserver: FlowObserver
    /**
     * Created in onCreateView for each new binding. The first use must come after that.
     */
    private lateinit var autoPositionDispatcher: AutoPositionDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blocked = arguments?.getBoolean("__profile_user_blocked", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PostNoteBinding.inflate(inflater, container, false)
        autoPositionDispatcher = AutoPositionDispatcher(
            binding.recycler
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Wraps the adapter's list, so it must be created after setupRecyclerView has built
        // flowAdapter.
        flowObserver = FlowObserver(flowAdapter.list)
        flowAdapter.extend("from", "mypost")
        flowObserver.observe(this) {
            // event types: 1 insert, 2 remove, 4 update, 256 post payload
            when (it.type) {
                // Handled only on the viewer's own profile. A deleted post is removed and the
                // empty view is re-evaluated; any other post is rebound with a "payload" partial
                // update.
                256 -> {
                    val metaDataMid = MagaUsage.memberId
                    if (memberUid != null && metaDataMid == memberUid) {
                        val payload = it.get<Any?>() as? PostPayload ?: return@observe
                        var isPostExist = false
                        val post = payload.post
                        if (post?.isHasDeleted == true) {
                            flowAdapter.itemRemoved(post)
                            // Only Post items count, so a list holding just the NoMoreData footer
                            // shows the empty view.
                            for (o in flowAdapter.list) {
                                if (o is Post) {
                                    isPostExist = true
                                }
                            }
                            showEmptyView(!isPostExist)
                        } else {
                            flowAdapter.itemUpdate(
                                binding.recycler, post, "payload"
                            )
                         }
                    }
                }
                4 -> {
                    flowAdapter.itemUpdate(
                        binding.recycler,
                        it.get<Any?>(),
                        "payload"
                    )
                 }
                // The payload is either a list of items to remove or a single item.
                2 -> {
                    var isPostExist = false
                    val payload = it.get<Any?>()
                    if (payload is List<*>) {
                        flowAdapter.itemListRemoved(payload)
                    } else {
                        flowAdapter.itemRemoved(payload)
                    }
                    for (obj in flowAdapter.list) {
                        if (obj is Post) {
                            isPostExist = true
                        }
                    }
                    showEmptyView(!isPostExist)
                }
                // Non-Post payloads are ignored. The new post goes to the top and the list scrolls
                // to 0 so that it is visible.
                1 -> {
                    val post = it.get<Any?>() as? Post ?: return@observe
                    showEmptyView(false)
                    flowAdapter.itemInsert(0, post)
                    UiConfig.scrollToPosition(binding.recycler, 0)
                }
            }
        }
        bindHeader()
        // Nothing is fetched here if setViewModel has not run yet or the view model is already
        // loading.
        viewModel?.let { vm ->
            if (!vm.loading) {
                memberUid?.let {
                    vm.fetchPost(
                        getSimpleClassName(this),
                        it,
                        { hasMo, _ -> hasMore = hasMo },
                        this
                    )
                }
            }
        }
    }

    /**
     * The dispatcher is enabled only when the fragment is visible and not blocked. Its scroll
     * listener is attached while visible and removed while hidden.
     */
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        super.onUserVisibilityChanged(isVisibleToUser)
        if (blocked==true) {
            autoPositionDispatcher.setEnabled(false)
        } else {
            autoPositionDispatcher.setEnabled(isVisibleToUser)
        }
        if (isVisibleToUser) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    /**
     * With nothing displayed, the empty view replaces the error; showError runs only when items
     * are already on screen.
     */
    override fun onError(t: Throwable) {
        UiConfig.finishRefreshOrLoad(refreshLayout)
        if (flowAdapter.isEmpty()) {
            showEmptyView(true)
        } else {
            showError(this, t)
        }
        LoadingDialog.dismiss(activity)
    }

    private fun bindHeader() {
        // The own profile gets the hint and the write button; other profiles hide both. The image
        // is the same in both branches.
        if (memberUid != null && MagaUsage.memberId == memberUid) {
            binding.emptyImage.setImageResource(2131231618)
            binding.emptyText.text = com.garnenix.us.maga.R.string.member_empty_my_posts.getString2()
            binding.emptyHint.visibility = View.VISIBLE
            binding.writeButton.visibility = View.VISIBLE
        } else {
            binding.emptyImage.setImageResource(2131231618)
            binding.emptyText.text = com.garnenix.us.maga.R.string.member_empty_other_posts.getString2()
            binding.emptyHint.visibility = View.GONE
            binding.writeButton.visibility = View.GONE
        }
        // Posted so that the header has been measured before its padding is computed.
        binding.headerLayout.post { updateHeaderPadding() }
        binding.writeButton.setOnClickListener { onNoteClick(it) }
        binding.headerBinding.headerTitle.text = "${com.garnenix.us.maga.R.string.member_posts_of.getString2()}$profileUserName"
     }
    private fun updateHeaderPadding() {
         if (stateFrom == true) {
            // Example at density 3 with a 72 px status bar and a 2400 px screen: 46 dp is 138 px,
            // so this is 210. With a measured header of 600 the top padding is (2400 − 210 − 600)
            // / 2 = 795. If the header is not measured yet, 200 dp is used instead.
            val statusBarHeight = 46f.dpToPx() + unnamed.StatusBarUtil.getStatusBarHeight(requireContext())
            val headerHeight = if (binding.headerLayout.measuredHeight == 0) 200f.dpToPx() else
                binding.headerLayout.measuredHeight
            val top =
                (resources.displayMetrics.heightPixels - statusBarHeight - headerHeight) / 2
            binding.headerLayout.setPadding(0, top, 0, 0)
        } else {
            binding.headerLayout.setPadding(0, 60f.dpToPx(), 0, 0)
        }
    }

    private fun onNoteClick(view: View) {
          // Tells the note page which screen opened it.
          val from = if (stateFrom == true) "mypost" else "otherprofile-post"
          requireActivity().openNotePage(from = from)
     }

    /**
     * An appended page never changes empty-view visibility. A reset shows the empty view only when
     * the new list is empty.
     */
    override fun onSuccess(list: List<Post>, append: Boolean) {
         // 取消刷新
        UiConfig.finishRefreshOrLoad(refreshLayout)
        var noteList = list
        if (append) {
            flowAdapter.itemsAppend(noteList)
        } else {
            showEmptyView(noteList.isEmpty())
            flowAdapter.itemsReset(noteList)
        }
        // The footer is appended whenever hasMore is already false when this runs.
        if (!hasMore) {
            flowAdapter.itemsAppend(
                listOf(
                    NoMoreData(com.garnenix.us.maga.R.string.member_no_more_posts.getString2()),
                )
            )
        }
         LoadingDialog.dismiss(activity)
        // When blocked, the header container stays visible and the dispatcher is left as it is.
        // Otherwise the dispatcher is re-enabled after the new items are laid out, and only if the
        // fragment is visible.
        if (blocked==true) {
            binding.headerBinding.headerContainer.visibility =View.VISIBLE
        } else {
            binding.headerBinding.headerContainer.visibility =View.GONE
           binding.recycler.postAfterLayout {
                autoPositionDispatcher.setEnabled(isUserVisible())
            }
        }
     }

    /**
     * loadMorePost's callback flag updates hasMore and finishes the load-more state of this
     * layout.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.refreshLayout = refreshLayout
        memberUid?.let {
            model?.loadMorePost(
                getSimpleClassName(this),
                it, {
                    hasMore = it
                    refreshLayout?.finishLoadMore(it)
                }, this
            )
        }
    }

    /**
     * Load more is disabled during the refresh. The dispatcher is reset and the shared player is
     * stopped so that nothing keeps playing from the old list. stateFrom true uses loadPost and
     * anything else uses fetchPost, with the same callback.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.refreshLayout = refreshLayout
        refreshLayout?.setEnableLoadMore(false)
        autoPositionDispatcher.reset(false, true)
        MockVideoProvider.getPlayer().stop()
        memberUid?.let {
            if (stateFrom == true) {
                model?.loadPost(getSimpleClassName(this),
                    it, { hasMo, _ ->
                        hasMore = hasMo
                        refreshLayout?.finishLoadMore(hasMo)
                    }, this)
             } else {
                model?.fetchPost(getSimpleClassName(this),
                    it, { hasMo, _ ->
                        hasMore = hasMo
                        refreshLayout?.finishLoadMore(hasMo)
                    }, this)
            }
        }
    }

    /**
     * The empty view and the header are always shown together, and the recycler takes the opposite
     * state.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            binding.emptyView.isVisible = true
            binding.headerLayout.isVisible = true
            binding.recycler.isGone = true
        } else {
            binding.emptyView.isGone = true
            binding.headerLayout.isGone = true
            binding.recycler.isVisible = true
        }
    }

    /**
     * Must be called before onViewCreated for the initial fetch there to happen.
     */
    fun setViewModel(viewModel: MemberViewModel?) {
        this.viewModel = viewModel
    }

    override fun isEmpty(): Boolean = flowAdapter.isEmpty()

    /**
     * A status of 1 or 3 overrides mediaType. For example, status 3 with mediaType 11 gives
     * DeletedPostViewHolder. Otherwise 11 and 14 map to video, 12 to one image, and every other
     * value to ImagePostViewHolder.
     */
    class PostTypeDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun getViewHolderClass(data: Post): Class<out FlowHolder<*>> =
            if (data.status == 1 || data.status == 3) {
                DeletedPostViewHolder::class.java
            } else when (data.mediaType) {
                11, 14 -> VideoPostViewHolder::class.java
                12 -> OneImagePostViewHolder::class.java
                1 -> ImagePostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
    }

    /**
     * Reads the fragment's adapter at layout time to find which item each child shows.
     */
    private class PostNoteDividerDecoration(
        private val fragment: PostNoteFragment, context: Context
    ) : DividerItemDecoration(
        context, VERTICAL
    ) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            fragment.run {
                // The NoMoreData footer gets zero offsets, so no divider space follows it; every
                // other item gets the standard divider offset.
                if (flowAdapter.getItem(position). let {
                       it is NoMoreData
                    }) {
                    // Kotlin indexed assignment on Rect, which calls set(0, 0, 0, 0).
                    outRect[0, 0, 0] = 0
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
    }

    override fun setMember(member: Member) {
        this.member = member
    }

    private fun setupRecyclerView() {
        val context = requireContext()
        // The !! throws if the divider drawable cannot be resolved.
        binding.recycler.addItemDecoration(
            PostNoteDividerDecoration(this, context).apply {
                setDrawable(
                    (ColorResolver.getDrawable(
                        ContextProvider.get(), 2131231385
                    ))!!
                )
            })
        // Registers every holder class that PostTypeDispatcher can return, plus the footer holder.
        flowAdapter = FlowAdapter.Builder().register(VideoPostViewHolder::class.java)
            .register(ImagePostViewHolder::class.java)
            .register(OneImagePostViewHolder::class.java)
            .register(NoMoreDataHolder::class.java)
            .register(DeletedPostViewHolder::class.java)
            .build()
        flowAdapter.addDispatcher(
            Post::class.java, PostTypeDispatcher()
        )
        // Extras that holders can read from the adapter.
        flowAdapter.extend("__state_map", stateMap)
        flowAdapter.extend("__state_hide_more", true)
        // Added only on the own profile. This key is separate from the "from" extra set in
        // onViewCreated.
        if (memberUid != null && memberUid == MagaUsage.memberId) {
            flowAdapter.extend("__state_from", "myprofile")
        }
        binding.recycler.layoutManager = LinearLayoutManager(this.context)
        binding.recycler.adapter = flowAdapter
    }

    companion object {
         /**
          * Only mid, mName and blocked are always stored. The "__state_from" flag is written only
          * when isFromSetting is true.
          */
         fun newInstance(
            mid: Long, mName: String,
            blocked: Boolean = false,
             isFromSetting: Boolean = false    ): PostNoteFragment {
            val fragment = PostNoteFragment()
            fragment.arguments = Bundle(1).apply {
                putLong("__arguments_data", mid)
                putString("__profile_user_name", mName)
                putBoolean("__profile_user_blocked", blocked)
                if (isFromSetting) {
                     putBoolean("__state_from", isFromSetting)
                }
             }
            return fragment
        }
    }

    /**
     * Hides the header container, enables the dispatcher and clears blocked together. Unlike
     * onUserVisibilityChanged, it enables the dispatcher without checking visibility.
     */
    override fun hideLoadMore() {
        binding.headerBinding.headerContainer.visibility = View.GONE
        autoPositionDispatcher.setEnabled(true )
        blocked =false
    }

    /**
     * Shows the header container, disables the dispatcher and sets blocked together, so later
     * visibility changes keep the dispatcher off.
     */
    override fun showLoadMore() {
        binding.headerBinding.headerContainer.visibility = View.VISIBLE
        autoPositionDispatcher.setEnabled(false)
        blocked =true
     }

    /**
     * Reports the value last set by a fetch callback, which starts as true.
     */
    override fun hasMoreData(): Boolean = hasMore
}
