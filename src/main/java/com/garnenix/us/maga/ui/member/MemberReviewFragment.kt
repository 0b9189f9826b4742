/*
 * Shows one member's reviews as a paged list, with the data loading done by a MemberViewModel that
 * the host passes into onRefresh and onLoadMore. The model reports back through onLoaded or
 * onLoadFailed and a callback that sets hasMore, and hasMore decides whether a NoMoreData footer
 * ends the list. The arguments set by newInstance give the user id, the name and the blocked flag.
 * On the logged-in member's own profile, review add and remove events from a FlowObserver are
 * applied straight to the adapter, and each change is broadcast as a ReviewChangeEvent. Member and
 * block callbacks switch the no-permission and blocked views.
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
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig as UiHelper
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import unnamed.MemberReview
import com.garnenix.us.maga.ui.member.holder.MemberReviewHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import unnamed.BaseFragment
import unnamed.BlockListener
import unnamed.ColorResolver
import unnamed.FragmentMemberReviewBinding
import unnamed.ListLoadListener
import unnamed.LoadMoreProvider
import unnamed.LoadingDialog
import unnamed.MemberInfoListener
import unnamed.NoMoreData
import unnamed.MemberListFragment
import unnamed.ReviewChange
import unnamed.ReviewChangeEvent
import org.greenrobot.eventbus.EventBus

class MemberReviewFragment : BaseFragment(), ListLoadListener, MemberListFragment, LoadMoreProvider, MemberInfoListener, BlockListener {
    lateinit var flowAdapter: FlowAdapter
    var refreshLayout: RefreshLayout? = null

    lateinit var flowObserver: FlowObserver

    /**
     * Read with a safe cast, so a missing argument gives null, and then refresh and load-more make
     * no request.
     */
    private val userId by lazy { arguments?.get("__arguments_data") as? Long }

    private val userName by lazy { arguments?.get("__profile_user_name") as? String }
    private var blocked = false
    /**
     * Handed to the holders through the adapter's "__state_map" extension; this class never reads
     * it.
     */
    private val stateMap = hashMapOf<Long, Boolean>()
    /**
     * Starts true, so no footer is added before the model's first callback reports the real value.
     */
    private var hasMore = true
    lateinit var binding: FragmentMemberReviewBinding
    /**
     * initRecyclerView must run before subscribeFlowUpdates, because the observer takes
     * flowAdapter.getList() and flowAdapter is lateinit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMemberReviewBinding.bind(view)
        initRecyclerView()
        bindHeader()
        subscribeFlowUpdates()
    }

    private fun bindHeader(){
        // Posted, so the height change runs on a later pass of the UI thread rather than during
        // this setup.
        binding.stateView.post {
            adjustListHeight()
        }
        val title = "${getString2(R.string.mg_xx_bo_devt)}$userName"
        binding.header.titleView.text = title
    }

    private fun adjustListHeight(){
        // The fixed 300dp height applies only inside MemberActivity; other hosts keep the layout's
        // own height.
        if (activity is MemberActivity){
            val layoutParams = binding.stateView.layoutParams
            layoutParams.height = 300f.dpToPx()
            binding.stateView.layoutParams = layoutParams
        }
    }

    /**
     * This fragment is passed as the listener, so the page arrives in onLoaded, and the boolean
     * callback both stores hasMore and enables or disables pulling for more.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.refreshLayout = refreshLayout
        userId?.let {
            model?.loadMoreReviews(getSimpleClassName(this), it, {
                hasMore = it
                refreshLayout?.setEnableLoadMore(it)
            }, this)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        // A member that is still null lets the refresh go ahead; only a loaded member with hidden
        // reviews who is not the current user stops it.
        if (member != null && !member!!.isShowReviews && !member!!.isCurrentUser) {
            // 无权限查看评论时不刷新
            return
        }
        this.refreshLayout = refreshLayout
        // Clears the footer's no-more state from the last load, so a new refresh can page again.
        refreshLayout?.setNoMoreData(false)
        userId?.let {
            model?.refreshReviews(getSimpleClassName(this), it, {
                hasMore = it
                // While blocked, load-more stays off even when the model reports more pages.
                if (blocked) {
                    refreshLayout?.setEnableLoadMore(false)
                } else {
                    refreshLayout?.setEnableLoadMore(it)
                }
            }, this)
        }
    }

    /**
     * With an empty list the error takes the list's place in the state view, with a title for
     * one's own or another's profile; with items shown, the list stays and only a general error
     * appears.
     */
    override fun onLoadFailed(throwable: Throwable) {
        UiHelper.finishRefreshOrLoad(refreshLayout)
        if (flowAdapter.isEmpty()) {
            showEmptyState(true)
            val isCurrentUrl = MagaUsage.getMemberId() == userId
            val title =
                if (isCurrentUrl) getString2(R.string.mg_you_bo_devt) else getString2(R.string.mg_ta_bo_devt)
            binding.stateView.showError(title, throwable)
        } else {
            showError(this, throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    /**
     * Events for another profile or with non-ReviewChange data are ignored. Removals run before
     * additions, and each addition goes to index 0, so addedReviews [A, B] end up at the top as B,
     * A.
     */
    private fun subscribeFlowUpdates() {
        flowObserver = FlowObserver(flowAdapter.getList())
        flowObserver.observe(this) { item ->
            val member = MagaUsage.getMemberId()
            if (member != userId) {
                return@observe
            }
            if (item.data !is ReviewChange) {
                return@observe
            }
            // 256: 评论增删事件
            if (item.type == 256) {
                val data = item.data
                for (review in data.removedReviews) {
                    removeReview(review)
                }

                for (review in data.addedReviews) {
                    insertReview(review, data.post)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing flag counts as not blocked.
        blocked = arguments?.getBoolean("__profile_user_blocked")?: false
    }
    override fun hasMoreData(): Boolean {
        return hasMore
    }

    /**
     * Collects the review ids already in the adapter and keeps only incoming items whose id is not
     * among them. For example, with ids 5 and 7 shown, an incoming 7 and 9 leaves only 9. An item
     * with a null review is always kept, because null ids are never added to the set.
     */
    fun filterNewReviews(list: MutableList<MemberReview>): MutableList<MemberReview> {
        val existingPostIds = linkedSetOf<Long?>()
        existingPostIds.clear()

        for (i in flowAdapter.getList().indices) {
            if (flowAdapter.getList()[i] is MemberReview) {
                val item = flowAdapter.getList()[i] as MemberReview
                if (item.review != null) {
                    existingPostIds.add(item.review!!.id)
                }
            }
        }

        val newList = mutableListOf<MemberReview>()
        for (feedInfo in list) {
            if (!existingPostIds.contains(feedInfo.review?.id)) {
                newList.add(feedInfo)
            }
        }
        return newList
    }

    /**
     * True shows the empty and state views and hides the list; false does the reverse.
     */
    fun showEmptyState(b: Boolean) {
        if (b) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.stateView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.stateView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * more false means a refresh: the list replaces the adapter's contents and decides the empty
     * state. More true appends a deduplicated page. The footer is added after either path whenever
     * hasMore is false.
     */
    override fun onLoaded(list: MutableList<MemberReview>, more: Boolean) {
        UiHelper.finishRefreshOrLoad(refreshLayout)
        if (!more) {
            showEmptyState(list.isEmpty())
            flowAdapter.itemsReset(list)
        } else {
            val filter = filterNewReviews(list)
            flowAdapter.itemsAppend(filter)
        }

        if (!hasMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData()))
        }
        LoadingDialog.dismiss(activity)
        // The blocked banner is re-synced on every load, from the flag set by the arguments or by
        // onBlocked/onUnblocked.
        if (blocked){
            binding.header.blockedView.setVisibility(View.VISIBLE)
        }else{
            binding.header.blockedView.setVisibility(View.GONE)
        }
    }

    /**
     * The extensions are shared state that the holders can read. "__state_from" is set only when
     * the shown user is the logged-in member.
     */
    private fun initRecyclerView() {
        binding.recyclerView.addItemDecoration(
            ReviewItemDecoration(
                requireContext()
            ).also {
                val d = ColorResolver.getDrawable(ContextProvider.get(), R.drawable.mg_form_line)
                it.setDrawable(d!!)
            })

        flowAdapter =
            FlowAdapter.Builder()
                .add(MemberReviewHolder::class.java)
                .add(NoMoreDataHolder::class.java)
                .build()
        flowAdapter.extend("__state_map", stateMap)
        flowAdapter.extend("__state_hide_more", true)
        val userId = this.userId
        val me = MagaUsage.getMemberId()
        if (userId != null && userId == me) {
            flowAdapter.extend("__state_from", "myprofile")
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(flowAdapter)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.mg_frag_memeber_main, viewGroup, false)
    }
    // 1: 竖直方向分割线
    inner class ReviewItemDecoration(context: Context) : DividerItemDecoration(context, 1) {
        /**
         * The NoMoreData footer gets zero offsets, so no divider space is kept below it; every
         * other row uses the standard divider offsets.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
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
     * Null until onMemberLoaded runs, and onRefresh treats null as allowed.
     */
    private var member:Member? = null
    private fun showNoPermission() {
        binding.stateView.setTitle("对方设置了权限，你无法查看TA的评论")
        binding.stateView.setDrawable(R.drawable.mg_base_pic_def_no_permission)
        binding.stateView.visibility = View.VISIBLE
    }

    /**
     * A blocked member returns early, so the no-permission view is not shown even when reviews are
     * hidden.
     */
    override fun onMemberLoaded(member: Member) {
        this.member = member
        if (member.isBlocked) {
            return
        }else if(!member.isShowReviews && !member.isCurrentUser) {
            // 对方设置了 查看评论权限, 且不是自己的评论，无权限
            showNoPermission()
        }
    }

    /**
     * Changes only the banner and the flag; load-more is enabled again on the next refresh
     * callback.
     */
    override fun onUnblocked() {
        binding.header.blockedView.setVisibility(View.GONE)
        blocked = false
    }

    override fun onBlocked() {
        binding.header.blockedView.setVisibility(View.VISIBLE)
        blocked = true
    }

    /**
     * If either the review or the post is null, nothing happens. Otherwise the empty state is
     * hidden and the new item goes first in the list.
     */
    public fun insertReview(review: Review?, post: Post?) {
        if (review == null || post==null) {
            return
        }
        showEmptyState(false)
        flowAdapter.itemInsert(0, MemberReview(review, post))
        EventBus.getDefault().post(ReviewChangeEvent(1, 1, 1))
        // The list cannot be empty here, because an item was just inserted, so reading its last
        // element stays in range.
        if (!hasMore) {
            val last = flowAdapter.getList()[flowAdapter.getList().size - 1]
            if (last !is NoMoreData) {
                flowAdapter.itemsAppend(listOf(NoMoreData()))
                flowAdapter.notifyItemChanged(flowAdapter.getList().size - 1)
            }
        }
    }

    /**
     * Scans the whole list and keeps the last item whose review id matches. The change event is
     * posted even when no item matched.
     */
    fun removeReview(target: Review) {
        var f: MemberReview? = null
        for (i in flowAdapter.getList().indices) {
            if (flowAdapter.getList()[i] is MemberReview) {
                val post = flowAdapter.getList()[i] as MemberReview
                if (post.review?.id == target.id) {
                    f = post
                }
            }
        }

        if (f != null) {
            flowAdapter.itemRemoved(f)
        }
        // After the removal, a list left with only the footer is cleared and the empty state is
        // shown.
        EventBus.getDefault().post(ReviewChangeEvent(2, 1, 1))
        // A list left with only the NoMoreData footer counts as empty here, so it is cleared and the empty
        // state is shown with the owner-specific title.
        if (flowAdapter.getList().size == 1 && flowAdapter.getList()[0] is NoMoreData) {
            flowAdapter.itemsClear()
            showEmptyState(true)
            val isCurrentUrl = MagaUsage.getMemberId() == userId
            val title = if (isCurrentUrl) getString2(R.string.mg_you_bo_devt) else getString2(R.string.mg_ta_bo_devt)
            binding.stateView.showError(title,EmptyContentException())
        }
    }

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    companion object {
        /**
         * The bundle keys match the ones read by userId, userName and onCreate; Bundle(1) is only
         * a starting capacity and grows to hold all three entries.
         */
        fun newInstance(userId: Long, userName: String, blocked:Boolean = false): MemberReviewFragment {
            val dialog = MemberReviewFragment()
            val bundle = Bundle(1)
            bundle.putLong("__arguments_data", userId)
            bundle.putString("__profile_user_name", userName)
            bundle.putBoolean("__profile_user_blocked", blocked)
            dialog.arguments = bundle
            return dialog
        }

    }


}
