/*
 * Shows an AI role's extended info as a list of cards, with an empty-state panel when there is
 * nothing to show. Data comes from the activity-scoped AiRoleMemberModel: whenever its member
 * LiveData changes, refreshData rebuilds the adapter from the member's extInfoList and switches
 * between the list and the empty panel. CardTypeDispatcher picks a holder class for each
 * AiRoleExtInfo item. setupRecycler must run before observeData or refreshData, because it creates
 * the autoPositionDispatcher that both of them use.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postOnLayout
import com.garnenix.us.maga.PageHostManager
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.dp2px
import com.garnenix.us.maga.resString
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiBasicInfoCardHolder
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiExtInfoCardHolder
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiExtInfoCardV2Holder
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiImpressionHolder
import com.garnenix.us.maga.ui.member.airole.subpage.info.holder.AiRoleRelationCardHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.AiRoleStatReporter
import unnamed.AutoPositionDispatcher
import unnamed.AppLog
import unnamed.BaseFragment
import unnamed.FlowAdapterProvider
import unnamed.FragmentAiRoleInfoBinding
import unnamed.JsonUtils
import unnamed.PageHostBinder
import unnamed.PageStateProvider
import unnamed.ScreenUtils

class AiRoleInfoFragment : PageHostBinder<AiRoleMemberModel>, BaseFragment(), PageStateProvider {

    companion object {

        /**
         * The role id is stored under "__arguments_data", which is the key aiRoleId reads back.
         */
        fun newInstance(
            aiRoleId: Long,
            mName: String
        ): AiRoleInfoFragment {
            return AiRoleInfoFragment().apply {
                arguments = Bundle(1).apply {
                    putLong("__arguments_data", aiRoleId)
                    putString("__profile_user_name", mName)
                }
            }
        }
    }

    /**
     * activityViewModels gives this fragment the same model instance as its host activity.
     */
    private val viewModel by activityViewModels<AiRoleMemberModel>()

    private lateinit var binding: FragmentAiRoleInfoBinding

    /**
     * These five holder classes are the only ones the adapter knows, so CardTypeDispatcher must
     * return one of them.
     */
    private val adapter: FlowAdapter by FlowAdapterProvider.lazyAdapter(
        this,
        AiBasicInfoCardHolder::class.java,
        AiExtInfoCardHolder::class.java,
        AiRoleRelationCardHolder::class.java,
        AiExtInfoCardV2Holder::class.java,
        AiImpressionHolder::class.java
    )

    /**
     * Assigned in setupRecycler during onViewCreated; any earlier read throws because the property
     * is lateinit.
     */
    private lateinit var autoPositionDispatcher: AutoPositionDispatcher

    private var pageHost: RefreshLayout? = null
    private val aiRoleId by lazy {
        // The safe cast yields null if the argument is missing or is not a Long; the page-show
        // report then sends 0L.
        arguments?.get("__arguments_data") as? Long
    }

    private var needsRefresh = true
    /**
     * Runs only when the fragment becomes visible and already has a view. It refreshes the list,
     * logs the member as JSON, reports a page show tagged "info" and marks the dispatcher visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            refreshData()
            AppLog.debug(
                "角色详情页面埋点",
                JsonUtils.toJson(
                    viewModel.memberLiveData().value
                ).toString()
            )
            AiRoleStatReporter.instance.reportPageShow(
                aiRoleId ?: 0L,
                viewModel.currentMember()?.mid ?: 0L,
                "info",
                viewModel.currentMember()
            )
            autoPositionDispatcher.setUserVisible(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun shouldIntercept(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAiRoleInfoBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Reflects the adapter's items, not whether the empty panel is showing.
     */
    override fun isEmpty(): Boolean {
        return adapter.isEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before observeData, so the dispatcher exists before the first observer callback
        // calls refreshData.
        setupRecycler()
        showPlaceholder()

        observeData()
    }

    fun observeData() {
        val data = viewModel.memberLiveData()
        data.observe(viewLifecycleOwner) {
            refreshData()
        }
    }


    fun showPlaceholder() {
        binding.emptyIcon.setImageResource(com.garnenix.us.maga.R.drawable.empty_data)
        binding.emptyTitle.text = resString(com.garnenix.us.maga.R.string.label_empty_data)
        binding.emptySubtitle.visibility = View.GONE
        binding.emptyButton.visibility = View.GONE
        // Posted so centering runs after a layout pass, when measuredHeight may be known.
        binding.emptyContainer.post {
            centerContent()
        }
    }

    // Vertically centers the empty-state container below the status bar and tab area
    private fun centerContent() {
        val tabHeight = dp2px(46f) + unnamed.StatusBarUtil.getStatusBarHeight(requireContext())
        // Falls back to 200dp while the container is unmeasured. For example, a 2000 px screen
        // with a 138 px tab, a 72 px status bar and a 600 px container gives (2000 − 210 − 600) /
        // 2 = 595 px of top padding.
        val containerHeight = if (binding.emptyContainer.measuredHeight == 0) dp2px(200f) else binding.emptyContainer.measuredHeight
        val screenHeight = resources.displayMetrics.heightPixels
        val topPadding = (screenHeight - tabHeight - containerHeight) / 2
        binding.emptyContainer.setPadding(0, topPadding, 0, 0)
    }

    override fun bindPageHost(s0: RefreshLayout, model: AiRoleMemberModel) {
        pageHost = s0
    }

    /**
     * Unlike bindPageHost, this also attaches the refresh layout to the shared PageHostManager.
     */
    override fun bindPageHostAndShow(s0: RefreshLayout, model: AiRoleMemberModel) {
        pageHost = s0
        PageHostManager.instance.attach(s0)
    }

    /**
     * A null extInfoList becomes an empty list and shows the empty panel. A null member only shows
     * the panel and leaves the adapter's previous items in place.
     */
    fun refreshData() {
        val member = viewModel.memberLiveData().value
        if (member != null) {
            val dataList = arrayListOf<AiRoleExtInfo>()
            member.extInfoList?.let { item ->
                dataList.addAll(item)
            }
            adapter.itemsReset(dataList)
            setEmptyState(dataList.isEmpty())
            // Dispatch waits for the next layout, so it sees the new items already laid out.
            binding.recycler.postOnLayout {
                autoPositionDispatcher.dispatch(true, true)
            }
        } else {
            setEmptyState(true)
        }
    }

    /**
     * The list and the empty panel are never visible at the same time.
     */
    fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyBackground.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyBackground.visibility = View.GONE
            binding.emptyContainer.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    fun setupRecycler() {
        // Holders can fetch the view model and a shared mutable status map under these keys.
        adapter.extend("KEY_VIEW_MODEL", viewModel)
        adapter.extend("KEY_EXTEND_STATUS", mutableMapOf<Any, Any>())
        adapter.addDispatcher(
            AiRoleExtInfo::class.java,
            CardTypeDispatcher()
        )
        binding.recycler.apply {
            adapter = this@AiRoleInfoFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no animator, itemsReset swaps items without change animations.
            itemAnimator = null
        }

        autoPositionDispatcher = AutoPositionDispatcher(binding.recycler)
        // The dispatcher has to receive scroll events as well as be started.
        binding.recycler.addOnScrollListener(autoPositionDispatcher)
        autoPositionDispatcher.start()
    }

    class CardTypeDispatcher : FlowAdapter.Dispatcher<AiRoleExtInfo>() {
        override fun dispatch(data: AiRoleExtInfo): Class<out FlowHolder<*>> {
            // The first match wins: the circle check comes before simple, then impression.
            // Anything unmatched uses the default ext-info card.
            return when {
                data.isCircleType() -> AiRoleRelationCardHolder::class.java
                data.isSimpleType() -> AiExtInfoCardV2Holder::class.java
                data.isImpressionType() -> AiImpressionHolder::class.java
                else -> AiExtInfoCardHolder::class.java
            }
        }
    }
}
