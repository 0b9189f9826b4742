/*
 * Shows a cursor-paged list of memory items for the member held by an activity-scoped view model,
 * inside a pull-to-refresh layout. Setting up the view and each time the page becomes visible both
 * lead to refreshData, which replaces the list with the first page or with a single error item.
 * onLoadMore appends later pages using the stored cursor. The fields loading, hasMore, cursor and
 * loadMoreJob are shared by both paths: a refresh cancels a running append, each coroutine clears
 * loading when it ends, and hasMore drives whether load-more stays enabled.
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
import com.garnenix.us.maga.RefreshHelper
import com.garnenix.us.maga.api.entity.AiInfoError
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.stringRes
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiInfoErrorHolder
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.holder.AiMemorySelfItemHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AiRoleTracker
import unnamed.BaseFragment
import unnamed.EmptyChecker
import unnamed.FragmentAiMemoryMyselfBinding
import unnamed.Loading
import unnamed.PageLoadable
import unnamed.bind
import unnamed.statusBarHeight

class AiMemoryMyselfFragment : BaseFragment(), PageLoadable<AiRoleMemberModel>, EmptyChecker {

    companion object {
        /**
         * The role id is stored under the same key that aiRoleId reads back; it is used only for
         * the tracker report, while pages are fetched by the member id from the view model.
         */
        fun newInstance(aiRoleId: Long) = AiMemoryMyselfFragment().apply {
            val arguments = Bundle(1)
            arguments.putLong( "__arguments_data", aiRoleId)
            this.arguments = arguments
        }
    }

    private lateinit var binding: FragmentAiMemoryMyselfBinding

    /**
     * Scoped to the host activity, so every fragment in that activity reads the same member.
     */
    private val viewModel: AiRoleMemberModel by activityViewModels()
    private val adapter: FlowAdapter by bind(AiMemorySelfItemHolder::class.java, AiInfoErrorHolder::class.java)
    private var refreshLayout: RefreshLayout? = null

    /**
     * Evaluates to null if the argument is missing or is not a Long; the tracker call then falls
     * back to 0.
     */
    private val aiRoleId by lazy {
        arguments?.get("__arguments_data") as? Long
    }

    // 加载状态控制
    private var loading = false
    /**
     * Starts true so the first load-more is allowed; afterwards it mirrors the server's more flag.
     */
    private var hasMore = true
    /**
     * Empty until the first page arrives; refresh fetches without a cursor, and append passes the
     * last one received.
     */
    private var cursor: String = ""
    /**
     * Kept so a refresh can cancel an append still in flight, which could otherwise add an old
     * page after the reset.
     */
    private var loadMoreJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?) {
        this.refreshLayout = refreshLayout
        // Still finishes the footer animation, so the footer does not keep spinning when the call
        // is skipped.
        if (loading) {
            refreshLayout?.finishLoadMore()
            return
        }
        loadMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?, model: AiRoleMemberModel?) {
        this.refreshLayout = refreshLayout
        RefreshHelper.attach(refreshLayout)
        refreshData()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@AiMemoryMyselfFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
        }
    }

    override fun isLoadMoreEnabled(): Boolean = hasMore
    override fun isEmpty(): Boolean = adapter.isEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAiMemoryMyselfBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupEmptyView()
        refreshData()
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
        // Reloads from the first page on every return to visibility, not only on first display.
        if (isVisibleToUser) {
            refreshData()
            AiRoleTracker.report(aiRoleId ?: 0L, "memory")
        }
    }

    private fun setupEmptyView() {
        binding.emptyImage.setImageResource(R.drawable.img_empty)
        binding.emptyText.text = R.string.magaphoto_empty.stringRes()
        binding.headerView.visibility = View.GONE
        binding.footerView.visibility = View.GONE

        // 布局完成后再居中空视图
        binding.emptyContainer.post {
            centerEmptyView()
        }
    }

    private fun centerEmptyView() {
        // For example, on a 2000 px screen with a 210 px title area and a 600 px empty view,
        // available height is 1190 and the top padding is 595.
        val titleHeight = 46f.dpToPx() + statusBarHeight(context)

        // 获取空视图实际高度，如果还没测量则使用默认值
        val emptyViewHeight = if (binding.emptyContainer.measuredHeight > 0) {
            binding.emptyContainer.measuredHeight
        } else {
            200f.dpToPx() // 默认高度
        }

        // 计算可用高度 = 屏幕高度 - 标题高度 - 空视图高度
        val screenHeight = resources.displayMetrics.heightPixels
        val availableHeight = screenHeight - titleHeight - emptyViewHeight

        // 居中位置 = 可用高度 / 2
        val centerTopPadding = availableHeight / 2
        binding.emptyContainer.setPadding(0, centerTopPadding, 0, 0)
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.emptyContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun loadMoreData() {
        if (loading) return
        loading = true

        loadMoreJob = lifecycleScope.launch {
            val currentMember = viewModel.getMember()
            val ret = viewModel.fetchMemoryPage(currentMember?.memberInfo?.id ?: 0, cursor)
            // A null list changes neither cursor nor hasMore, so the next load-more asks for the
            // same page again.
            if (ret?.list != null) {
                adapter.itemsAppend(ret.list)
                updateEmptyState(adapter.isEmpty())
                Loading.hide(activity)
                adapter.notifyDataSetChanged()
                // Only the value 1 keeps paging on; any other value disables load-more.
                hasMore = ret.more == 1
                cursor = ret.cursor
            } else {
                updateEmptyState(adapter.isEmpty())
            }

            refreshLayout?.finishLoadMore()
            refreshLayout?.setEnableLoadMore(hasMore)
            // Cleared last, after the layout is told the load finished, so the next onLoadMore can
            // start.
            loading = false
        }
    }

    private fun refreshData() {
        loadMoreJob?.let {
            if (it.isActive) {
                it.cancel()
                refreshLayout?.finishLoadMore()
            }
        }
        // Blocks onLoadMore until this refresh ends; a cancelled append never clears the flag
        // itself, so this coroutine does.
        loading = true

        lifecycleScope.launch {
            val currentMember = viewModel.getMember()
            val ret = viewModel.fetchMemoryPage(currentMember?.memberInfo?.id ?: 0)
            // An empty or failed first page becomes one AiInfoError item, so the adapter is not
            // empty and the list shows that item instead of the empty view.
            if (ret?.list != null && ret.list.isNotEmpty()) {
                adapter.itemsReset(ret.list)
                // The list is non-empty in this branch, so this always hides the empty view.
                updateEmptyState(ret.list.isEmpty())
                Loading.hide(activity)
                hasMore = ret.more == 1
                cursor = ret.cursor
            } else {
                hasMore = false
                adapter.itemsReset(listOf(AiInfoError.default()))
                updateEmptyState(adapter.isEmpty())
            }

            refreshLayout?.finishRefresh()
            refreshLayout?.setEnableLoadMore(hasMore)
            loading = false
        }
    }
}
