/*
 * Shows a paged list of the posts a given user liked, inside a member screen that drives refresh
 * and load-more through a shared MemberViewModel. Refresh and load-more call the model with the
 * user id from the arguments and pass this fragment as the result listener. onSuccess and onError
 * then fill the adapter, add a no-more footer and switch between the recycler and the empty and
 * state views. When the viewed user is the current member, feed events about like changes keep the
 * list in step by removing unliked posts and inserting newly liked ones at the top. Block state,
 * read in onCreate and changed by the block callbacks, shows a header cover and disables the
 * scroll-driven auto-position dispatcher, which is attached only while the page is visible or
 * resumed.
 */
package com.garnenix.us.maga.ui.member

import androidx.recyclerview.widget.DividerItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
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
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.simpleClassName
import com.garnenix.us.maga.string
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
import unnamed.EmptyCheckable
import unnamed.EventBus
import unnamed.FragmentPostLikedBinding
import unnamed.HasMoreSource
import unnamed.LoadingDialog
import unnamed.MemberListHost
import unnamed.NoMoreData
import unnamed.PostEvent
import unnamed.PostEventMessage
import unnamed.ResultListener
import unnamed.UserBlockListener
import java.util.ArrayList
import java.util.HashMap

class PostLikedFragment : BaseFragment(),
    ResultListener<Post>,
    MemberListHost<MemberViewModel>,
    HasMoreSource,
    UserBlockListener,
    EmptyCheckable {

    /**
     * Read from the bundle filled by newInstance; a missing or non-Long value gives null, and then
     * refresh and load-more send no request.
     */
    private val userIdLazy by lazy {
        arguments?.get("__arguments_data") as? Long
    }

    private val userId get() = userIdLazy
    /**
     * Appended to the header hint in setupHeader; null when absent.
     */
    private val userNameLazy by lazy {
        arguments?.get("__profile_user_name") as? String
    }
    private val userName get() = userNameLazy

    private lateinit var binding: FragmentPostLikedBinding
    private var refreshLayout: RefreshLayout? = null
    private var member: Member? = null
    private lateinit var flowAdapter: FlowAdapter
    /**
     * Passed to the holders through the adapter's extension map under "__state_map"; this fragment
     * only hands it over.
     */
    private val stateMap = HashMap<Long, Boolean>()
    /**
     * Nullable because onCreate assigns it from a nullable bundle lookup; every check compares
     * with true, so null acts as not blocked.
     */
    private var userBlocked: Boolean? = false
    /**
     * Set by the model callbacks in onRefresh and onLoadMore; read in onSuccess and in the feed
     * observer to decide whether a footer belongs at the end.
     */
    private var hasMore = true


    companion object {
        /**
         * Stores id, name and blocked flag under the keys that the lazy properties and onCreate
         * read back.
         */
        fun newInstance(userId: Long, userName: String, blocked: Boolean = false): PostLikedFragment{
            val fragment = PostLikedFragment()
            val arguments = Bundle(1)
            arguments.putLong("__arguments_data", userId)
            arguments.putString("__profile_user_name", userName)
            arguments.putBoolean("__profile_user_blocked", blocked)
            fragment.arguments = arguments
            return fragment
        }
    }
    /**
     * Lazy so it is built only after binding is inflated; touching it before onCreateView would
     * hit the uninitialized binding.
     */
    private val autoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recycler) }

    /**
     * initRecycler must run before observeFeedEvents, because the observer wraps flowAdapter.list
     * and flowAdapter is lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        setupHeader()
        observeFeedEvents()
    }

    /**
     * A blocked user keeps the dispatcher disabled even when the page is visible; the scroll
     * listener is still added or removed by visibility, so it does not stay registered on a hidden
     * page.
     */
    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (userBlocked == true) {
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
     * With nothing loaded the error fills the full-page state view; with items already shown the
     * list stays and only a transient error appears.
     */
    override fun onError(throwable: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        if (flowAdapter.isEmpty()) {
            showEmptyState(true)
            val text =
                if (MagaUsage.memberId == userId) R.string.empty_post_feed.string else R.string.empty_post_feed.string
            binding.stateView.showError(text, throwable)
        } else {
            showError(throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    private fun setupHeader() {
        // Posted so the height change runs after the state view is attached and has layout params.
        binding.stateView.post { applyHeaderHeight() }
        var hint = R.string.hint_member_liked_feed.string
        hint += userName
        binding.header.emptyTextView.text = hint
    }

    /**
     * Only inside MemberActivity is the state view fixed to 300 dp; elsewhere its inflated height
     * is kept.
     */
    private fun applyHeaderHeight() {
        if (activity is MemberActivity) {
            val layoutParams = binding.stateView.layoutParams
            layoutParams.height = dpToPx(300f)
            binding.stateView.layoutParams = layoutParams
        }
    }


    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * Each holder class must be registered in the builder for HolderTypeDispatcher to be able to
     * return it.
     */
    private fun initRecycler(){
        val decoration = DividerDecoration(requireContext())
        decoration.setDrawable(ColorResolver.getDrawable(ContextProvider.get(), R.drawable.divider_medium_decoration)!!)
        binding.recycler.addItemDecoration(decoration)

        flowAdapter = FlowAdapter.Builder()
            .add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java)
            .add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java)
            .build()
        // Post items get their holder from HolderTypeDispatcher; the extension values below are
        // read by the holders, not by this fragment.
        flowAdapter.addDispatcher(Post::class.java, HolderTypeDispatcher())
        flowAdapter.extend("__state_map", stateMap)
        flowAdapter.extend("__state_hide_more", true)
        flowAdapter.extend("from", "mylike")
        // The profile source is added only when the viewed user is the current member.
        if (this.userId == MagaUsage.memberId) {
            flowAdapter.extend("__state_from", "myprofile")
        }

        binding.recycler.setLayoutManager(LinearLayoutManager(context))

        binding.recycler.setAdapter(flowAdapter)
    }

    /**
     * A refresh replaces the items and sets the empty state from the new page; a load-more appends
     * only posts not already present, so a post that shifted between pages is not shown twice.
     */
    override fun onSuccess(list: List<Post>, isLoadMore: Boolean) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)

        if (isLoadMore) {
            flowAdapter.itemsAppend(filterNewPosts(list))
        } else {
            showEmptyState(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        // Once hasMore is false, a NoMoreData footer is appended after whatever the refresh or
        // load-more branch just put in the list.
        if (!hasMore()) {
            flowAdapter.itemsAppend(
                listOf(NoMoreData(R.string.empty_no_more.string))
            )

        }

        LoadingDialog.dismiss(activity)
        // For a blocked user the header cover is shown and the dispatcher is left as it is.
        if (userBlocked == true) {
            binding.header.emptyView.visibility = View.VISIBLE
        } else {
            binding.header.emptyView.visibility = View.GONE
            // Enabling waits until the recycler has laid out the new items; in
            // MemberPostCommentActivity the resumed state decides, elsewhere the visible-to-user
            // flag does.
            binding.recycler.postAfterLayout {
                if (this.activity is MemberPostCommentActivity) {
                    this.autoPositionDispatcher.setEnabled(this.isResumed)
                } else {
                    this.autoPositionDispatcher.setEnabled(this.isVisibleToUser())
                }
            }
        }
    }

    /**
     * Checks each new post with contains on the adapter list, using Post equality; for example,
     * with A and B shown and a page of B and C, only C is returned.
     */
    fun filterNewPosts(list: List<Post>): List<Post> {
        val out = ArrayList<Post>()
        var i = 0
        val size = list.size
        while (i < size) {
            val newPost = list[i]
            if (!flowAdapter.list.contains(newPost)) {
                out.add(newPost)
            }
            i++
        }
        return out
    }

    /**
     * A blocked member gets no notice here; otherwise the notice appears unless the member shows
     * liked posts or is the current user.
     */
    override fun onMemberLoaded(member: Member) {
        this.member = member
        if (member.isBlocked) {
            return
        }
        if (!(member.isShowLikedPosts || member.isCurrentUser)) {
            showPrivacyNotice()
        }
    }

    /**
     * Shows the state view with a fixed title and drawable; the recycler's visibility is not
     * touched here.
     */
    private fun showPrivacyNotice() {
        binding.stateView.setTitle("对方设置了权限，你无法查看TA的点赞")
        binding.stateView.setDrawable(R.drawable.empty_like)
        binding.stateView.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostLikedBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The callback stores hasMore and finishes the load, flagging no more data when hasMore is
     * false; results arrive through onSuccess or onError.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.refreshLayout = refreshLayout
        userId?.let { id ->
            model?.loadMoreLiked(simpleClassName, id, { hasMore ->
                this.hasMore = hasMore
                refreshLayout?.finishLoadMore(0, true, !hasMore)
            }, this)
        }
    }

    /**
     * Stops before touching the refresh layout when the loaded member hides liked posts from
     * others; if the member is not loaded yet, the request goes ahead.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        val member = this.member
        if (member != null && !member.isShowLikedPosts && !member.isCurrentUser) {
            return
        }
        this.refreshLayout = refreshLayout
        // Clears an earlier no-more flag, resets the dispatcher and stops the shared video player
        // so playback from the old list does not run on.
        refreshLayout?.setNoMoreData(false)
        autoPositionDispatcher.reset(false, true)
        MockVideoProvider.getPlayer().stop()
        userId?.let { id ->
            model?.loadLiked(simpleClassName, id, { hasMore ->
                this.hasMore = hasMore
                // For a blocked user no-more is always set, so load-more stays off whatever
                // hasMore is.
                if (userBlocked == true) {
                    refreshLayout?.finishLoadMore(0, true, true)
                } else {
                    refreshLayout?.finishLoadMore(0, true, !hasMore)
                }
            }, this)
        }
    }

    override fun onUnblocked() {
        binding.header.emptyView.visibility = View.GONE
        autoPositionDispatcher.setEnabled(true)
        userBlocked = false
    }

    override fun onBlocked() {
        binding.header.emptyView.visibility = View.VISIBLE
        autoPositionDispatcher.setEnabled(false)
        userBlocked = true
    }

    /**
     * Read before views exist so that onUserVisibleChanged and onSuccess already see it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userBlocked = arguments?.getBoolean("__profile_user_blocked", false)
    }

    private lateinit var flowObserver: FlowObserver

    /**
     * Scoped to the view lifecycle, so events stop when the view is destroyed.
     */
    private fun observeFeedEvents() {
        flowObserver = FlowObserver(flowAdapter.list)
        flowObserver.observe(viewLifecycleOwner) { event ->
            // 只在查看自己的点赞列表时同步点赞状态
            if(MagaUsage.memberId != userId) return@observe

            if (event.data is PostEvent) {
                val newPost = event.data.post
                // 点赞状态变化
                if (event.type == 256) {
                    // The changed post goes to its holder as a partial update with the "payload"
                    // marker first; a silent event stops after that.
                    flowAdapter.itemUpdate(binding.recycler, newPost, "payload")
                    if (event.data.isSilent) {
                        return@observe
                    }

                    // A liked value of -1 or 0 removes the post with the same postId; the scan
                    // keeps the last match found.
                    if (newPost != null && (newPost.liked == -1 || newPost.liked == 0)) {
                        var find: Post? = null
                        var i = 0
                        val size = flowAdapter.list.size
                        while (i < size) {
                            val object1 = flowAdapter.list[i]
                            if (object1 is Post && object1.postId == newPost.postId) {
                                find = object1
                            }
                            i++
                        }
                        if (find != null) {
                            flowAdapter.itemRemoved(find)
                        }
                        // Posted after the removal attempt, whether or not a match was found.
                        EventBus.getDefault().post(PostEventMessage(2, 2, 2))
                        // The size is checked after the removal. If exactly one item is left and
                        // it is the no-more footer, the list is cleared and the empty state
                        // replaces the recycler.
                        if (flowAdapter.list.size == 1 && flowAdapter.list[0] is NoMoreData) {
                            flowAdapter.itemsClear()
                            showEmptyState(true)
                            val hint =
                                if (MagaUsage.memberId == userId) R.string.empty_post_feed.string else R.string.empty_post_feed.string
                            binding.stateView.showError(hint, EmptyContentException())
                        }
                    } else if (newPost != null && newPost.liked == 1) {
                        // A liked value of 1 hides the empty state first, since the list may have
                        // been emptied before.
                        showEmptyState(false)
                        // 新点赞的帖子不在列表中时插入到顶部
                        var insertFlag = true
                        for (data in this.flowAdapter.list) {
                            if (data is Post && data.postId == newPost.postId) {
                                insertFlag = false
                            }
                        }

                        // Inserted only when no post with that id is present; the message is
                        // posted only on an actual insert.
                        if (insertFlag) {
                            flowAdapter.itemInsert(0, newPost)
                            EventBus.getDefault().post(PostEventMessage(1, 2, 2))
                        }

                        // The list cannot be empty here: either a post was just inserted or a
                        // matching one was found, so reading the last index is in range.
                        if (!hasMore) {
                            if (flowAdapter.list[flowAdapter.list.size - 1] !is NoMoreData) {
                                flowAdapter.itemsAppend(
                                    listOf(NoMoreData(R.string.empty_no_more.string))
                                )
                                flowAdapter.notifyItemChanged(flowAdapter.list.size - 1)
                            }
                        }
                        // Refreshes the top row so an inserted or updated post is rebound.
                        flowAdapter.notifyItemChanged(0)
                    }

                }
            }
        }
    }

    /**
     * In MemberPostCommentActivity the dispatcher follows pause and resume: disabled and detached
     * here, reattached in onResume and re-enabled in onSuccess by isResumed.
     */
    override fun onPause() {
        super.onPause()
        if (this.activity is MemberPostCommentActivity) {
            this.autoPositionDispatcher.setEnabled(false)
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.activity is MemberPostCommentActivity) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        }
    }

    /**
     * Reports the adapter's emptiness to the host through EmptyCheckable.
     */
    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    /**
     * The two states exclude each other: either the empty layout with the state view, or the
     * recycler.
     */
    private fun showEmptyState(isShow: Boolean) {
        if (isShow) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.stateView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.stateView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    /**
     * Orientation 1 is vertical; the footer gets zero offsets so no divider space is added for it.
     */
    inner class DividerDecoration(context: Context) : DividerItemDecoration(context, 1) {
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

    /**
     * Ranks 1 and 3 map to DeletedPostViewHolder; otherwise mediaType 11 or 14 gives the video
     * holder, 12 the one-image holder, and any other value the image holder. For example, rank 2
     * with mediaType 12 gives OneImagePostViewHolder, and rank 3 with mediaType 11 gives
     * DeletedPostViewHolder.
     */
    class HolderTypeDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun getHolderClass(data: Post): Class<out FlowHolder<*>> {
            if (data.rank != 1 && data.rank != 3) {
                var `class`: Class<out FlowHolder<*>> = ImagePostViewHolder::class.java

                when (data.mediaType) {
                    11 -> `class` = VideoPostViewHolder::class.java
                    12 -> `class` = OneImagePostViewHolder::class.java
                    14 -> `class` = VideoPostViewHolder::class.java
                }
                return `class`
            }
            return DeletedPostViewHolder::class.java
        }
    }
}
