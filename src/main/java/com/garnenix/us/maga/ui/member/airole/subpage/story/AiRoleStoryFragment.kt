/*
 * Shows an AI role's story chapters in a two-column staggered grid, fetched through the
 * activity-scoped AiRoleMemberModel with the aiId taken from the arguments. A fetch starts when
 * the view is created, when the page becomes visible, and when the host refresh layout reports
 * ready. A successful fetch resets the adapter, switches between list and empty view, and closes
 * the loading dialog. It then hands the first newly unlocked chapter to the model's refreshSignal.
 * The empty view's top padding is computed after layout.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.story

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiRoleStoryChapter
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.story.holder.AgiStoryCardHolder

import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

import unnamed.AiRoleStoryFragmentBinding
import unnamed.BaseFragment
import unnamed.DismissGuard
import unnamed.EmptyAware
import unnamed.LoadingDialog
import unnamed.StatusBarUtil
import unnamed.StoryHost
import unnamed.fragmentFlowAdapter

class AiRoleStoryFragment : BaseFragment(), StoryHost<AiRoleMemberModel>, EmptyAware, DismissGuard {
    /**
     * lateinit: set in onCreateView, so touching it earlier throws.
     */
    private lateinit var binding: AiRoleStoryFragmentBinding

    private var host: RefreshLayout? = null
    /**
     * Activity scope shares getAiStoryList and refreshSignal with other fragments of the same
     * activity.
     */
    private val memberViewModel: AiRoleMemberModel by activityViewModels()

    private val storyAdapter: FlowAdapter by fragmentFlowAdapter(this, AgiStoryCardHolder::class.java)

    /**
     * Read once, on first access; if the argument is absent or of another type, it is null and the
     * request uses aiId 0.
     */
    private val argumentsData: AiRoleMember? by lazy {
        arguments?.get("__arguments_data") as? AiRoleMember
    }

    private var member: Member? = null

    override fun setMember(member: Member) {
        this.member = member
    }

    /**
     * Only an explicit true picks the centered empty-view layout; null or false give a fixed 60dp
     * top padding.
     */
    private val fromState: Boolean? by lazy {
        arguments?.get("__state_from") as? Boolean
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initEmptyView()
        refreshData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshData()
        }
    }

    private var isFirstLoad = true

    // With the state flag set, the empty view is centered in the space below the top bars
    private fun updateListPadding() {
        val isEmptyState = fromState == true
        if (isEmptyState) {
            // The top bars are taken as 46dp plus the status bar height.
            val topPadding = 46f.dpToPx() + StatusBarUtil.getStatusBarHeight(requireContext())
            val emptyViewHeight =
                if (binding.emptyLayout.measuredHeight == 0) 200f.dpToPx() else binding.emptyLayout.measuredHeight
            val remainingHeight =
                resources.displayMetrics.heightPixels - topPadding - emptyViewHeight
            // Example: a 2000px screen, 210px of bars and a 600px empty view leave 1190px, so the
            // top padding is 595px.
            val padding = remainingHeight / 2
            binding.emptyLayout.setPadding(0, padding, 0, 0)
        } else {
            binding.emptyLayout.setPadding(0, 60f.dpToPx(), 0, 0)
        }
    }

    private fun initEmptyView() {
        binding.emptyImage.setImageResource(R.drawable.clr14_empty_story)
        binding.emptyTitle.text = getString2(R.string.empty_text_story)
        binding.emptyButton.visibility = View.GONE
        binding.emptyDesc.visibility = View.GONE
        // Posted so the layout has usually been measured and measuredHeight is real.
        binding.emptyLayout.post {
            updateListPadding()
        }
    }

    fun reloadStories() = showNewUnlockDialog()

    fun showNewUnlockDialog() {
        val list = storyAdapter.list

        // Takes only the first chapter flagged isNewUnlockShowDialog and skips items of other
        // types.
        val validStoryItem =
            list.firstOrNull { it is AiRoleStoryChapter && it.isNewUnlockShowDialog }

        // Set only while the signal is empty, so a chapter already waiting there is not replaced
        // by a later reload.
        if (validStoryItem is AiRoleStoryChapter && memberViewModel.refreshSignal.value == null) {
            memberViewModel.refreshSignal.value = validStoryItem
        }
    }

    override fun attachHost(refreshLayout: RefreshLayout, model: AiRoleMemberModel) {
        host = refreshLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onHostReady(refreshLayout: RefreshLayout, model: AiRoleMemberModel) {
        host = refreshLayout
        // Ends the host's refresh or load animation before the fetch, instead of waiting for the
        // network result.
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        refreshData()
    }

    override fun isDismissBlocked() = false

    private fun refreshData() {
        lifecycleScope.launch {
            val result = memberViewModel.getAiStoryList(argumentsData?.aiId ?: 0L)
            val successList = result?.list
            // A null result or null list leaves the current items in place; the empty view is
            // shown only if nothing has loaded yet.
            if (successList != null) {
                storyAdapter.itemsReset(successList)
                setListVisible(successList.isEmpty())
                // The loading dialog is dismissed only on success.
                LoadingDialog.dismiss(activity)
                // Runs after the reset so the unlock check scans the fresh list.
                showNewUnlockDialog()
            } else if (storyAdapter.isEmpty()) {
                setListVisible(true)
            }
        }
    }

    // true shows the empty view and hides the list
    private fun setListVisible(showEmpty: Boolean) {
        if (showEmpty) {
            binding.emptyBg.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyBg.visibility = View.GONE
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            adapter = storyAdapter
            val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            // GAP_HANDLING_NONE stops items from being moved between columns to fill gaps, and a
            // null itemAnimator makes resets show without animation.
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            setLayoutManager(layoutManager)
            itemAnimator = null
            addItemDecoration(StoryItemDecoration(binding.recyclerView))
        }
        // Stores the argument role under the "ai_role_member" key of the adapter's extend map for
        // the holders.
        storyAdapter.extend("ai_role_member", argumentsData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AiRoleStoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reports whether the adapter holds items, not which view is visible.
     */
    override fun isEmpty(): Boolean {
        return storyAdapter.isEmpty()
    }

    /**
     * Spaces the grid cells by column, using system display metrics for the dp-to-px conversion.
     */
    class StoryItemDecoration internal constructor(private val recyclerView: RecyclerView) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Under any other layout manager, outRect is left as it was passed in.
            if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                    view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val position: Int = layoutParams.spanIndex
                outRect.top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
                ).toInt()
                outRect.bottom = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
                ).toInt()
                // Span 0 (left column) gets 15dp on its left; span 1 gets 5dp on its right. Each
                // cell gets 5dp below and nothing above.
                if (position % 2 == 0) {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
                    ).toInt()
                } else {
                    outRect.left = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.right = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
                    ).toInt()
                }
            }
        }
    }

    companion object {
    }
}
