/*
 * Shows a paged list of memory records for the role member's user id, driven by a host through the
 * PageBinder callbacks. refreshData fetches the first page without a cursor and replaces the list,
 * while loadMoreData fetches the next page with the stored cursor and appends it. Both paths share
 * the loading flag, hasMore and cursor. A refresh cancels any pending load-more job, but a
 * load-more never cancels a refresh. setEmptyState swaps between the list and the empty view, and
 * mergeMemories decides which items show their time header.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.api.entity.AiInfoError
import com.garnenix.us.maga.api.entity.AiMyMemory
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiInfoErrorHolder
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.holder.AiMemoryOurItemHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.AiMemoryOurBinding
import unnamed.BaseFragment
import unnamed.LoadingDialog
import unnamed.PageBinder
import unnamed.PagedList
import unnamed.RoleTrackerHelper
import unnamed.ScreenUtils
import unnamed.fragmentFlowAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 记忆和我聊聊
 */
class AiMemoryOurFragment : BaseFragment(), PageBinder<AiRoleMemberModel>, PagedList {

    /**
     * Assigned in onCreateView, so onViewCreated and everything after it can use it, but nothing
     * earlier can.
     */
    private lateinit var binding: AiMemoryOurBinding

    private var refreshLayout: RefreshLayout? = null
    /**
     * Set to true before either fetch starts and cleared at the end of its coroutine. While it is
     * true, loadMoreData returns at once and bindData only stops the refresh indicator.
     */
    private var loading = false
    private val memberModel: AiRoleMemberModel by activityViewModels()
    private val adapter: FlowAdapter by fragmentFlowAdapter(
        this, AiMemoryOurItemHolder::class.java, AiInfoErrorHolder::class.java
    )
    /**
     * Read from the bundle that newInstance fills. It is null if the key is missing or holds a
     * non-Long value, and tracking then falls back to 0.
     */
    private val aiRoleId: Long? by lazy {
        arguments?.get("__arguments_data") as? Long
    }
    private val fromNewStoryPage: Boolean? by lazy {
        arguments?.get("__intent_from") as? Boolean
    }
    private var hasMore: Boolean = true
    /**
     * Empty until the first page succeeds. After that it holds the value the server returned and
     * is sent with the next load-more request.
     */
    private var cursor = ""
    private var loadMoreJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if ((fromNewStoryPage == true)) { // ainew 过来的
            binding.container.setBackgroundResource(R.drawable.ink_hot_bg)
        } else {
            binding.container.setBackgroundResource(R.drawable.ink_init_default_bg)
        }


        // The adapter is attached first and the empty view is shown until the first refresh
        // answers.
        setupRecyclerView()
        showEmptyView()
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            refreshData()
            // Runs each time the page becomes visible, together with a fresh refresh.
            RoleTrackerHelper.track(
                aiRoleId ?: 0, memberModel.roleMember?.mid ?: 0, "experience",
                memberModel.roleMember
            )
        }
    }

    /**
     * Rebuilds the full list; on load-more, kept items come first and the new page is appended. An
     * empty first page is returned as is, with nothing merged.
     */
    private fun mergeMemories(refresh: Boolean, listNew: List<AiMyMemory>): List<AiMyMemory> {
        // Returning the empty input here skips the time-header pass.
        if (refresh && listNew.isEmpty()) {
            return listNew
        }
        val list = arrayListOf<AiMyMemory>()
        if (refresh) {
            list.addAll(listNew)
        } else {
            // Only AiMyMemory items are kept, so the single AiInfoError placeholder left by a
            // failed refresh is dropped once more data arrives.
            for (item in adapter.list) {
                if (item is AiMyMemory) {
                    list.add(item)
                }
            }
            list.addAll(listNew)
        }

        // Only the first of a run of consecutive items with equal time gets showTime. For times A,
        // A, B, A the flags are true, false, true, true.
        var temp: String? = null
        list.forEach { item ->
            if (temp != item.time) {
                item.showTime = true
                temp = item.time
            } else {
                item.showTime = false
            }
        }

        return list
    }

    private fun adjustListPadding() {
        val toolbarHeight = dpToPx(46F) + unnamed.StatusBarUtil.getStatusBarHeight(requireContext())
        // empty 对应的高度
        val emptyHeight =
            if (binding.emptyContainer.measuredHeight == 0) dpToPx(200F) else binding.emptyContainer.measuredHeight
        val screenHeight = resources.displayMetrics.heightPixels
        // Centers the empty content in the space below the toolbar. With a 2000 px screen, a 198
        // px toolbar plus status bar and a 600 px container, the top padding is (2000 − 198 − 600)
        // / 2 = 601.
        val eh = (screenHeight - toolbarHeight - emptyHeight) / 2
        binding.emptyContainer.setPadding(0, eh, 0, 0)
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    override fun isEmpty(): Boolean {
        return adapter.isEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AiMemoryOurBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    private fun showEmptyView() {
        binding.emptyImage.setImageResource(R.drawable.ink_empty_mydrop)
        binding.emptyText.text = getString2(R.string.ink_empty_msg_default)
        binding.emptyButton.visibility = View.GONE
        binding.tipView.visibility = View.GONE
        // Posted so the container has been laid out and measuredHeight is real. Otherwise the 200
        // dp fallback is used.
        binding.emptyContainer.post { adjustListPadding() }
    }

    private fun loadMoreData() {
        if (loading) {
            return
        }

        loading = true

        loadMoreJob = lifecycleScope.launch {
            val userId = memberModel.roleMember?.memberInfo?.id ?: 0
            val ret = memberModel.getAiMemoryMySelf(userId, cursor)

            // On a null response or a null list, the shown items, hasMore and cursor stay
            // unchanged and only the empty state is recomputed.
            if (ret?.list != null) {
                val list = mergeMemories(false, ret.list)
                adapter.itemsReset(list)
                setEmptyState(list.isEmpty())
                LoadingDialog.dismiss(activity)
                adapter.notifyDataSetChanged()
                // Only the value 1 counts as more pages.
                hasMore = ret.more == 1
                cursor = ret.cursor
            } else {
                setEmptyState(adapter.isEmpty())
            }

            // Runs whatever the result was, so the footer never stays stuck loading.
            refreshLayout?.finishLoadMore()
            refreshLayout?.setEnableLoadMore(hasMore)
            loading = false
        }
    }

    override fun bindData(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?) {
        this.refreshLayout = refreshLayout
        // While a fetch is running, no second request is started and the pull indicator is stopped
        // right away.
        if (loading) {
            refreshLayout?.finishRefresh()
            return
        }
        loadMoreData()
    }

    override fun onInit(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?) {
        this.refreshLayout = refreshLayout

        // 先结束状态
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        refreshData()
    }

    private fun refreshData() {
        // Cancelling keeps a stale next page from being merged over the new first page.
        loadMoreJob?.cancel()
        loading = true

        lifecycleScope.launch {
            val userId = memberModel.roleMember?.memberInfo?.id ?: 0

            // No cursor is passed, which asks for the first page.
            val ret = memberModel.getAiMemoryMySelf(userId)
            val list = ret?.list
            // A failed or empty first page clears hasMore and shows one error item. The empty
            // state here follows the adapter's own isEmpty, not the response.
            if (ret == null || list.isNullOrEmpty()) {
                hasMore = false
                adapter.itemsReset(listOf(AiInfoError.create()))

                setEmptyState(adapter.isEmpty())
            } else {
                val list = mergeMemories(true, ret.list)
                adapter.itemsReset(list)
                // ret.list is non-empty in this branch, so this always shows the recycler.
                setEmptyState(ret.list.isEmpty())

                LoadingDialog.dismiss(activity)
                hasMore = ret.more == 1
                cursor = ret.cursor
                refreshLayout?.setEnableLoadMore(hasMore)
                refreshLayout?.finishLoadMore()
            }

            // Repeated after both branches so the error path also ends the load-more state and
            // disables load-more.
            refreshLayout?.finishLoadMore()
            refreshLayout?.setEnableLoadMore(hasMore)
            loading = false
        }
    }
    private fun setEmptyState(empty: Boolean) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.emptyContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {
        // The flag is set before the adapter is attached and before any data is bound, and it may
        // be null if the argument is absent.
        adapter.extend(extendKey, fromNewStoryPage)

        binding.recyclerView.apply {
            this.adapter = this@AiMemoryOurFragment.adapter
            this.layoutManager = LinearLayoutManager(requireContext())
            this.itemAnimator = null
        }
    }

    companion object {
        const val extendKey = "FROM_NEW_STORYPAGE"
        /**
         * All three helpers return the same constant.
         */
        fun extendKey() = extendKey
        fun getExtendKey() = extendKey
        fun newStoryExtendKey() = extendKey
        /**
         * The keys written here are the ones aiRoleId and fromNewStoryPage read lazily. Omitting
         * fromNewStoryPage stores false.
         */
        fun newInstance(aiRoleId: Long, fromNewStoryPage: Boolean = false) : AiMemoryOurFragment {
            val fragment = AiMemoryOurFragment()
            val bundle = Bundle(8)
            bundle.putLong("__arguments_data", aiRoleId)
            bundle.putBoolean("__intent_from", fromNewStoryPage)
            fragment.arguments = bundle
            return fragment
        }
    }
}
