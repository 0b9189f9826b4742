/*
 * Shows an AI role's info page as a RecyclerView list built from the role member data in a view
 * model shared with the host activity. The list has two layouts chosen by storyFirstMode: a
 * story-first layout of fold data and scenes, and an expanded layout that puts the extended info
 * entries and an expand title before the scenes. Clicks on the "more" holder and on the expand
 * title's tail flip the mode and rebuild the list through refreshData, which also runs on every
 * LiveData emission and whenever the page becomes visible. After each rebuild the auto-position
 * dispatcher is told to reposition once layout has finished, and scene card clicks open either an
 * identity picker or the chat page.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.api.entity.SceneInfo
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryExpandTitleHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiExtInfoCardNewStoryMoreTopHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiImpressionNewStoryHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.AiRoleRelationNewStoryCardHolder
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder.NewStorySceneInfoCardHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.AutoPositionDispatcher
import unnamed.BaseFragment
import unnamed.EmptyStateCallback
import unnamed.FragmentAiRoleInfoNewStoryBinding
import unnamed.Logger
import unnamed.RoleModelCallback
import unnamed.RoleTrackerHelper
import unnamed.StatusBarUtils
import unnamed.fragmentFlowAdapter
import unnamed.toJsonString

class AiRoleInfoNewStoryFragment : BaseFragment(), RoleModelCallback<AiRoleMemberModel>, EmptyStateCallback {
    companion object {
        /**
         * The id goes under "__arguments_data", the same key aiRoleId reads back; the name is
         * stored under its own key.
         */
        fun newInstance(aiRoleId: Long, mName: String) = AiRoleInfoNewStoryFragment().apply {
            arguments = Bundle(1).apply {
                putLong("__arguments_data", aiRoleId)
                putString("__profile_user_name", mName)
            }
        }
    }

    lateinit var binding: FragmentAiRoleInfoNewStoryBinding
    var callback: RefreshLayout? = null
    /**
     * The safe cast gives null when the argument is missing or not a Long; the tracking call then
     * reports 0L.
     */
    private val aiRoleId: Long? by lazy { arguments?.get("__arguments_data") as? Long }
    /**
     * Lazy because it wraps binding.recycler, so it must not be touched before onCreateView has
     * assigned binding.
     */
    private val autoPositionDispatcher: AutoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recycler) }
    /**
     * Scoped to the activity, so this fragment reads the same instance as the activity's other
     * pages.
     */
    val memberViewModel: AiRoleMemberModel by activityViewModels()

    /**
     * Registers every holder the list can show; AiRoleExtInfo items are routed among them by
     * AiRoleExtInfoDispatcher.
     */
    private val adapter: FlowAdapter by fragmentFlowAdapter(
        this,
        AiRoleRelationNewStoryCardHolder::class.java,
        AiExtInfoCardNewStoryHolder::class.java,
        AiImpressionNewStoryHolder::class.java,
        AiExtInfoCardNewStoryMoreTopHolder::class.java,
        NewStorySceneInfoCardHolder::class.java,
        AiExtInfoCardNewStoryExpandTitleHolder::class.java
    )

    private var isFirstShow = true
    /**
     * True shows the story-first layout. The holder click listeners flip it, and it persists
     * across data updates because refreshData only reads it.
     */
    private var storyFirstMode = true

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        binding = FragmentAiRoleInfoNewStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        binding.contentLayout.setBackgroundResource((R.color.common_page_background))
        setupRecycler()
        setupEmptyState()
        observeMember()
    }

    /**
     * Each time the page becomes visible it rebuilds the list from current data, logs and tracks
     * the view, then marks the dispatcher visible.
     */
    override fun setUserVisibleHint(showNow: Boolean) {
        super.setUserVisibleHint(showNow)
        if (showNow) {
            refreshData()
            Logger.log("角色详情页面埋点", memberViewModel.roleMemberLiveData.value.toJsonString().toString())
            RoleTrackerHelper.trackInfoPage(aiRoleId ?: 0L, memberViewModel.roleMember?.mid ?: 0L, "info", memberViewModel.roleMember)
            autoPositionDispatcher.updateVisible(showNow = true)
        }
    }

    /**
     * This page never pages, so any load-more is finished at once; the layout is kept in callback.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) {
        callback = refreshLayout
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
    }

    /**
     * Only stores the layout; this fragment does not finish the refresh itself.
     */
    override fun onRefresh(refreshLayout: RefreshLayout, memberModel: AiRoleMemberModel) {
        callback = refreshLayout
    }

    override fun canLoadMore(): Boolean = false

    /**
     * Reflects the adapter's current items, so it only matches the data after refreshData has run.
     */
    override fun isEmpty(): Boolean = adapter.isEmpty()

    private fun observeMember() {
        // Tied to the view lifecycle, so emissions stop once the view is destroyed; each emission
        // rebuilds the whole list.
        memberViewModel.roleMemberLiveData.observe(viewLifecycleOwner) {
            refreshData()
        }
    }

    private fun showEmptyState(status: Boolean) {
        if (status) {
            binding.emptyCover.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyCover.visibility = View.GONE
            binding.emptyLayout.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    /**
     * Example: in story-first mode with a first scene and 3 scenes the list has 5 items (fold
     * data, first scene, 3 scenes); in expanded mode with 2 ext infos it has 7 (2 ext infos,
     * title, first scene, 3 scenes).
     */
    private fun refreshData() {
        val data = memberViewModel.roleMemberLiveData.value
        if (data != null) {
            data.firstScene?.apply {
                // The first scene is flagged before it is added, so its holder binds it with the
                // flag already set.
                this.isInUniList = true
            }
            val result = mutableListOf<Any?>()
            if (storyFirstMode) {
                result.add(data.newStoryFoldData)
                data.firstScene?.run { result.add(this) }
                result.addAll(data.sceneInfoList ?: emptyList())
            } else {
                // Runs only in expanded mode and before extInfoList is read.
                data.formatExtDataInProfile()
                result.addAll(data.extInfoList ?: emptyList())
                result.add(data.newStoryExpandTitle)
                data.firstScene?.run { result.add(this) }
                result.addAll(data.sceneInfoList ?: emptyList())
            }
            adapter.itemsReset(result)
            // Both branches always add at least one entry, so with non-null data this always shows
            // the list.
            showEmptyState(status = result.isEmpty())
            // Waits for layout so the dispatcher positions against the new children, not the ones
            // just replaced.
            binding.recycler.postAfterLayout {
                autoPositionDispatcher.dispatchPosition(reset = true, showNow = true)
            }
        } else {
            // Null data before loading keeps the current views; the empty state appears only once
            // the model reports isLoaded as true, and the "== true" also covers a null flag.
            if (memberViewModel.isLoaded == true) {
                showEmptyState(status = true)
            }
        }
    }

    private fun setupEmptyState() {
        binding.emptyIcon.setImageResource(R.drawable.image_white_please_skies_for_me)
        binding.emptyTitle.setText(getString2(R.string.string_empty_profile_text))
        binding.emptyTip.visibility = View.GONE
        binding.emptyAction.visibility = View.GONE
        // Posted so emptyLayout has been measured before its height is used.
        binding.emptyLayout.post {
            val top = 46f.dpToPx()
            val statusBar = unnamed.StatusBarUtil.getStatusBarHeight(
                requireContext()
            )
            val padding =
                if (binding.emptyLayout.measuredHeight == 0) 200f.dpToPx() else binding.emptyLayout.measuredHeight
            // Centres the empty content in the space below the top bar and status bar. Example: a
            // 2000px screen, top 138px, status bar 72px and height 600px give (2000-138-72-600)/2
            // = 595px of top padding.
            val padding2 = (resources.displayMetrics.heightPixels - top - statusBar - padding) / 2
            binding.emptyLayout.setPadding(0, padding2, 0, 0)
        }
    }

    private fun setupRecycler() {
        // Holders read these extras through the adapter; the expand-status map is created fresh
        // each time the recycler is set up.
        adapter.extend("KEY_VIEW_MODEL", memberViewModel)
        adapter.extend("KEY_EXTEND_STATUS", mutableMapOf<String, Boolean>())
        adapter.addDispatcher(AiRoleExtInfo::class.java, AiRoleExtInfoDispatcher())
        adapter.addSugarHolderListener<NewStorySceneInfoCardHolder>(object :
            FlowAdapter.SugarHolderListener<NewStorySceneInfoCardHolder>() {
            override fun onSugarHolderBindData(holder: NewStorySceneInfoCardHolder) {
                super.onSugarHolderBindData(holder)
                // Set on every bind and read from holder.data at click time, so a recycled holder
                // opens the scene it currently shows.
                holder.itemView.setThrottleClickListener {
                    RoleTrackerHelper.trackSceneCardClick(holder.data)
                    holder.data.openStoryChat()
                }
            }
        })
        adapter.addSugarHolderListener<AiExtInfoCardNewStoryMoreTopHolder>(object :
            FlowAdapter.SugarHolderListener<AiExtInfoCardNewStoryMoreTopHolder>() {
            override fun onSugarHolderBindData(holder: AiExtInfoCardNewStoryMoreTopHolder) {
                super.onSugarHolderBindData(holder)
                holder.expandContent.setThrottleClickListener {
                    // Switches to the expanded layout and rebuilds the list at once.
                    storyFirstMode = false
                    refreshData()
                    RoleTrackerHelper.trackExpandClick(expand = true)
                }
            }
        })
        adapter.addSugarHolderListener<AiExtInfoCardNewStoryExpandTitleHolder>(object :
            FlowAdapter.SugarHolderListener<AiExtInfoCardNewStoryExpandTitleHolder>() {
            override fun onSugarHolderBindData(holder: AiExtInfoCardNewStoryExpandTitleHolder) {
                super.onSugarHolderBindData(holder)
                holder.rightTail.setThrottleClickListener {
                    // Returns to the story-first layout, hiding the extended info entries again.
                    storyFirstMode = true
                    refreshData()
                    RoleTrackerHelper.trackExpandClick(expand = false)
                }
            }
        })
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Removed so the full reset done by itemsReset swaps items without change animations.
        binding.recycler.itemAnimator = null
        // The dispatcher follows scroll events as well as the explicit dispatch after each
        // rebuild.
        binding.recycler.addOnScrollListener(autoPositionDispatcher)
        autoPositionDispatcher.start()
    }

    class AiRoleExtInfoDispatcher : FlowAdapter.Dispatcher<AiRoleExtInfo>() {
        /**
         * Checked in order, so an entry flagged as circle type uses the relation card even if
         * other flags are set; unknown types fall back to the text card.
         */
        override fun dispatch(data: AiRoleExtInfo): Class<out FlowHolder<*>> = when {
            data.isCircleType -> AiRoleRelationNewStoryCardHolder::class.java
            // Text Item
            data.isSimpleType -> AiExtInfoCardNewStoryHolder::class.java
            // Impression Item
            data.isImpressionType -> AiImpressionNewStoryHolder::class.java
            else -> AiExtInfoCardNewStoryHolder::class.java
        }
    }

    private fun SceneInfo.openStoryChat() {
        // When an identity must be chosen first, the half-screen picker opens with the member;
        // otherwise the chat page opens directly.
        if (showSelectIdentityCard()) {
            val context = this@AiRoleInfoNewStoryFragment.context ?: return
            val intent = Intent(context, IdentitySelectHalfActivity::class.java)
            // A non-activity context needs a new task to start an activity
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.apply {
                putExtra("__intent_data", member)
                putExtra("__state_is_bool", true)
                putExtra("KEY_IS_NEW_CHAT", true)
                putExtra("KEY_PROFILE_VERSION", 1)
                putExtra(ChatMessageActivity.openFromKey(), "character_story_card")
                putExtra("KEY_OPEN_FROM_ACTION", "identity_select_dlg")
            }
            // A request code of -1 asks for no result back.
            startActivityForResult(intent, -1, null)
        } else {
            // Does nothing when the fragment has no context or the scene has no member.
            this@AiRoleInfoNewStoryFragment.context?.openChatPage(
                member ?: return,
                openChatFrom = "character_story_card"
            )
        }
    }
}
