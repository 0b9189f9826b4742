/*
 * Shows an AI role's private archive as a list of story groups, or as an empty state. The role id
 * and a "from new story" flag come from the arguments that newInstance writes. refreshData loads
 * the list through the activity-scoped AiRoleMemberModel, fills the adapter and switches between
 * list and empty views with setEmptyState. It runs when the view is created, when a host attaches
 * with refresh, and each time the fragment becomes visible. Hiding the fragment sends a view event
 * that carries the last fetched archive count.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiInfoError
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiInfoErrorHolder
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder.AiMemoryStoryGroupHolder
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.EmptyStateAware
import unnamed.EventTracker
import unnamed.FragmentAiRoleMemoryBinding
import unnamed.HostAttachable
import unnamed.RoleTrackerHelper
import unnamed.fragmentFlowAdapter
import unnamed.StatusBarUtil.getStatusBarHeight

/**
 * The item cell tells the user that loading failed; an empty answer shows the empty view instead.
 */
internal class AiRoleMemoryFragment : BaseFragment(), HostAttachable<AiRoleMemberModel>,
    EmptyStateAware {

    private lateinit var binding: FragmentAiRoleMemoryBinding
    private val memberModel by activityViewModels<AiRoleMemberModel>()
    private var host: RefreshLayout? = null
    private val adapter: FlowAdapter by fragmentFlowAdapter(
        this,
        AiMemoryStoryGroupHolder::class.java,
        AiInfoErrorHolder::class.java
    )
    /**
     * The keys here must match those in newInstance. This value is used only for tracking;
     * refreshData takes its id from the model's roleMember instead.
     */
    private val aiRoleId by lazy { arguments?.get("__arguments_data") as? Long }
    private val fromNewStory by lazy { arguments?.get("__intent_from") as? Boolean }

    /**
     * Holds the cnt from the last load, or 0 after a null result, so the view event sent on hide
     * reports it.
     */
    private var archiveCount = 0

    companion object {
        fun newInstance(
            aiRoleId: Long,
            fromNewStoryPage: Boolean = false
        ) = AiRoleMemoryFragment().apply {
            arguments = Bundle(8).apply {
                putLong("__arguments_data", aiRoleId)
                putBoolean("__intent_from", fromNewStoryPage)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAiRoleMemoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null flag counts as false, so the second background is the default.
        if (fromNewStory == true) {
            binding.contentLayout.setBackgroundResource(R.color.color_ffffff_000000)
        } else {
            binding.contentLayout.setBackgroundResource(R.color.color_000000_ffffff)
        }
        // The adapter must be attached before refreshData resets its items.
        setupRecyclerView()
        setupEmptyView()
        refreshData()
    }

    private fun setupEmptyView() {
        binding.run {
            emptyIcon.setImageResource(R.drawable.ic_status_default)
            emptyTitle.text = getString2(R.string.str_no_records_yet)
            emptyHint.isVisible = false
            emptyAction.isVisible = false
            // Posting waits for a layout pass, so emptyLayout has a measured height when the
            // padding is worked out.
            emptyLayout.post {
                centerListPadding()
            }
        }
    }

    /**
     * Example: screen 2400px, 3x density, 72px status bar. The toolbar is 138+72=210. An
     * unmeasured layout counts as 600. The remaining 2400-210-600=1590 gives a top padding of 795.
     */
    private fun centerListPadding() {
        // 工具栏与状态栏高度
        val toolbarHeight = dpToPx(46f) + getStatusBarHeight(requireContext())
        // 空状态视图高度，未测量时按 200dp 计算
        val availableSpace = binding.emptyLayout.measuredHeight.takeIf { it != 0 } ?: dpToPx(200f)
        // 屏幕高度减去工具栏和空状态视图后的剩余高度
        val recyclerViewHeight = resources.displayMetrics.heightPixels - toolbarHeight - availableSpace
        // 计算顶部的间隔，确保内容居中
        val padding = recyclerViewHeight / 2
        // 设置空状态视图的顶部 padding，将内容推下来
        binding.emptyLayout.setPadding(0, padding, 0, 0)
    }

    override fun attachHost(
        host: RefreshLayout?,
        model: AiRoleMemberModel?
    ) {
        this.host = host
    }

    /**
     * Ends any running refresh or load on the new host, then reloads the list.
     */
    override fun attachHostAndRefresh(
        host: RefreshLayout?,
        model: AiRoleMemberModel?
    ) {
        this.host = host
        UiConfig.finishRefreshOrLoad(host)
        refreshData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun refreshData() {
        lifecycleScope.launch {
            // Prefers memberInfo.id and falls back to mid. With no roleMember, the request uses id
            // 0.
            val aiRoleId = memberModel.roleMember?.run { memberInfo?.id ?: mid } ?: 0
            val result = memberModel.getAiRolePrivateArchiveListV2(aiRoleId)
            archiveCount = result?.cnt ?: 0
            if (result == null) {
                // A null result shows an error item in the list and keeps the list visible.
                adapter.itemsReset(listOf(AiInfoError.defaultError()))
                setEmptyState(false)
            } else if (result.list.isNullOrEmpty()) {
                adapter.itemsReset(emptyList())
                setEmptyState(true)
            } else {
                // 根据 expandStatus 设置展开状态
                result.list?.forEach { it.isExpanded = it.expandStatus == 1 }
                // Items are marked expanded before the reset, so holders bind them in the right
                // state.
                adapter.itemsReset(result.list)
                setEmptyState(false)
            }
        }
    }

    override fun onFragmentVisible(isVisible: Boolean) {
        super.onFragmentVisible(isVisible)
        // Every time the fragment shows, the list reloads and the archive open is tracked, so data
        // changed elsewhere is picked up.
        if (isVisible) {
            refreshData()
            RoleTrackerHelper.trackPrivateArchive(aiRoleId ?: 0, memberModel.roleMember?.mid ?: 0, "private", memberModel.roleMember)
        }
        // On hide, archiveCount may still be 0 if no load has finished.
        if (isVisible.not()) {
            EventTracker.trackEvent(
                "view",
                "private_archive",
                "character_detail",
                mapOf(
                    "character_id" to (aiRoleId ?: 0),
                    "character_mid" to (memberModel.roleMember?.mid ?: 0),
                    "archive_count" to archiveCount
                )
            )
        }
    }

    override fun interceptsBack(): Boolean {
        return false
    }

    /**
     * The error item counts as content, so this is false after a failed load.
     */
    override fun isEmpty(): Boolean = adapter.isEmpty()

    /**
     * Keeps the empty views and the list mutually exclusive: exactly one side is shown.
     */
    fun setEmptyState(isDataEmpty: Boolean) {
        if (isDataEmpty) {
            binding.emptyBackground.isGone = false
            binding.emptyLayout.isGone = false
            binding.recyclerView.isGone = true
        } else {
            binding.emptyBackground.isGone = true
            binding.emptyLayout.isGone = true
            binding.recyclerView.isGone = false
        }
    }

    private fun setupRecyclerView() = binding.recyclerView.run {
        // Hands fromNewStory to the adapter under the shared key from AiMemoryOurFragment, so the
        // holders can read it. This happens before the adapter is attached.
        this@AiRoleMemoryFragment.adapter.extend(AiMemoryOurFragment.newStoryExtendKey(), fromNewStory)
        this.adapter = this@AiRoleMemoryFragment.adapter
        this.layoutManager = LinearLayoutManager(requireContext())
        // A null animator turns off RecyclerView item animations, so resets and expand toggles
        // redraw with no animation.
        itemAnimator = null
    }

}
