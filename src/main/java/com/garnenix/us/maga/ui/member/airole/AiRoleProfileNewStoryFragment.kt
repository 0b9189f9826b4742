/*
 * Shows the profile screen of one AI role member: a collapsing header, a top bar that fades in
 * while the header scrolls away, and a three-tab pager of sub-pages that share the activity-scoped
 * AiRoleMemberModel. The member comes from the fragment arguments in onCreate and is handed to the
 * view model before any view exists. In onViewCreated the cached background, top bar, pager and
 * header are bound, the view model is observed, and refreshData fetches the member again. Each
 * later fetch rebinds the top bar and header and can ask the current sub-page to refresh. Pager
 * listeners and voice playback are paused or removed as visibility and lifecycle change.
 */
package com.garnenix.us.maga.ui.member.airole

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiRoleStoryChapter
import com.garnenix.us.maga.ui.createrole.scene.AiSceneCreateActivity
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.member.airole.dialog.StoryRelationDialog
import com.garnenix.us.maga.ui.member.airole.dialog.StoryUnlockDialog
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.report.AiRoleProfileReportSheetDialog
import com.garnenix.us.maga.ui.member.airole.report.MemberReportActivity
import com.garnenix.us.maga.ui.member.airole.report.role.AiRoleReportRepository
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.AiRoleMemoryFragment
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import com.garnenix.us.maga.ui.member.airole.subpage.story.AiRoleStoryFragment
import com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.AiRoleInfoNewStoryFragment
import com.garnenix.us.maga.ui.member.entity.ForbiddenState
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.garnenix.us.maga.ui.scene.SceneSelectHalfActivity
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.math.abs
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.CachedFragmentPagerAdapter
import unnamed.FragmentRoleProfileNewStoryBinding
import unnamed.JsonUtils
import unnamed.LoadMoreStatus
import unnamed.Logger
import unnamed.MagaImageLoader
import unnamed.NightModeManager
import unnamed.RefreshableSubPage
import unnamed.RoleBackgroundCache
import unnamed.RoleTrackerHelper
import unnamed.SingleVoiceProxy
import unnamed.StoryDialogListener

/**
 * Open so it can be subclassed; state lives on the fragment instance, while view-bound flags such
 * as offsetListenerAdded are reset in onDestroyView.
 */
open class AiRoleProfileNewStoryFragment : BaseFragment() {

    companion object {

        /**
         * Builds the fragment with its arguments under the same keys that onCreate reads back.
         */
        fun newInstance(
            member: AiRoleMember,
            skipIndex: Int,
        ): AiRoleProfileNewStoryFragment {
            val fragment = AiRoleProfileNewStoryFragment()
            val arg = Bundle(1)
            arg.putParcelable("__intent_data", member)
            arg.putInt("__intent_index", skipIndex)
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated; touching it before then throws, so every method using it must run
     * after the view exists.
     */
    lateinit var binding: FragmentRoleProfileNewStoryBinding

    /**
     * Starts as the argument value and is replaced by each member returned from refreshData, so
     * click handlers read the latest copy.
     */
    var roleMember: AiRoleMember? = null
    private var initialIndex: Int = 0

    private var pagerAdapter: CachedFragmentPagerAdapter? = null
    private var hasBeenVisible: Boolean = false


    /**
     * Tracks which icon set the top bar shows, so observeBackEvent is only called again when the
     * collapse state actually flips.
     */
    private var isTopBarCollapsed: Boolean = false
    /**
     * Keeps bindTopBar, which runs on every refresh, from stacking more offset listeners on the
     * same app bar.
     */
    private var offsetListenerAdded: Boolean = false
    /**
     * Read by the app bar offset listener on every scroll; bindTopBar rewrites it and the next
     * field each time it runs.
     */
    private var collapseStartOffset: Int = 0
    private var collapseDefaultHeight: Int = 0
    /**
     * Mutable because bindTopBar appends the private-record count to the second title; its size is
     * also the pager's page count.
     */
    private val tabTitles = mutableListOf("关于他", "私密档案", "经历")

    private val memberViewModel by activityViewModels<AiRoleMemberModel>()

    private var title: String = ""
    /**
     * Fallback until the observeBackEvent callback reports the real status bar height.
     */
    private var topBarHeight = dpToPx(24f)

    /**
     * Shared with the header view through bindMember, paused when the fragment is hidden and
     * stopped and reset in onDestroy.
     */
    private var disposables: SingleVoiceProxy? = SingleVoiceProxy()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRoleProfileNewStoryBinding.bind(view)

        // The callback delivers a status bar height, which then sizes the divider, the content
        // padding and the collapsed app bar height.
        observeBackEvent(isTopBarCollapsed) {
            updateDividerLayout(it.statusBarHeight)
            topBarHeight = it.statusBarHeight

            // Collapsed height is status bar height plus 43dp plus 50dp; at density 1 with a 24px
            // status bar that gives 24 + 43 + 50 = 117px.
            binding.appBar.setCollapsingHeight(
                topBarHeight +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43f, Resources.getSystem().displayMetrics).toInt() +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()
            )
        }
        // Shows the background cached for this role right away; bindMemberHeader replaces it once
        // member data arrives.
        loadBackground()

        // With no member in the arguments, only the background path runs and no pager or observers
        // are set up.
        roleMember?.let {
            // Runs before setupViewPager, so a private-record count written into tabTitles is
            // already in the list when the tabs are bound.
            bindTopBar(it)
            setupViewPager(it.aiId, it, false)
            bindMemberHeader(it)
            resetRefreshState()


            // 初始化数据
            observeViewModel()
            // Passes false because the sub-pages have just been created and load on their own;
            // only the member header is fetched again.
            refreshData(false)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values are read here, before the view exists, so the view model holds the member
        // when the sub-pages start.
        roleMember = arguments?.getParcelable("__intent_data")
        // getInt already yields 0 for a missing key; the elvis covers absent arguments.
        initialIndex = arguments?.getInt("__intent_index") ?: 0

        memberViewModel.roleMember = roleMember
        Logger.log("角色详情页面埋点 入参", JsonUtils.toJsonString(memberViewModel.roleMemberLiveData.value).toString())
    }

    /**
     * Returns true, after showing the toast text or an empty string, only when forbidEdit equals
     * 1; a null state or any other value returns false and lets the caller go on.
     */
    fun checkForbiddenEdit(item: ForbiddenState?): Boolean {
        if (item != null && item.forbidEdit == 1) {
            showToast(item.toast ?: "")
            return true
        }
        return false
    }

    /**
     * On each show the pager listener is removed before it is added, so it is never registered
     * twice. The first show skips refreshData because onViewCreated has already fetched; later
     * shows fetch again. Hiding pauses playback.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            AiRoleReportRepository.refreshReasonList()
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
            if (hasBeenVisible) {
                refreshData()
            }
            hasBeenVisible = true
        } else {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            disposables?.pause()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_role_profile_new_story, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current page index under key_index in the saved state.
        outState.putInt("key_index", binding.viewPager.currentItem)
        binding.viewPager.onSaveInstanceState()
    }

    override fun onDestroy() {
        disposables?.stopPlayback()
        disposables?.reset()
        super.onDestroy()
    }

    fun observeViewModel() {
        // The signal carries either a story chapter or a member, and each opens its own dialog.
        // Every dialog action sets the value back to null, because LiveData hands its last value
        // to any new observer and the dialog would otherwise reopen when the view is recreated.
        memberViewModel.refreshSignal.observe(viewLifecycleOwner) { event ->
            if (event is AiRoleStoryChapter) {
                context?.let {
                    val storyDialog = StoryUnlockDialog(it).apply {
                        setDialogListener(
                            event,
                            memberViewModel,
                            object : StoryDialogListener {
                                override fun onCancel(dialog: DialogInterface) {
                                    memberViewModel.refreshSignal.value = null
                                }

                                override fun onConfirm(dialog: DialogInterface) {
                                    // Uses the member info id, or 0L when absent, to open the
                                    // story page for the chapter's storyId.
                                    val roleId = roleMember?.memberInfo?.id ?: 0L
                                    AiStoryActivity.openAiStoryPage(this@apply.context, roleId, event.storyId)
                                    memberViewModel.refreshSignal.value = null
                                }
                            }
                        )
                    }

                    storyDialog.show()
                }
            }
            if (event is AiRoleMember) {
                context?.let {
                    val relationDialog = StoryRelationDialog(it).apply {
                        this.setDialogListener(event, object : StoryDialogListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                memberViewModel.refreshSignal.value = null
                                // Both buttons of the relation dialog clear the signal and then
                                // give the page at position 0 a chance to show its unlock dialog.
                                refreshStoryPage()
                            }

                            override fun onCancel(dialog: DialogInterface) {
                                memberViewModel.refreshSignal.value = null
                                refreshStoryPage()
                            }

                        })
                    }
                    relationDialog.show()
                }
            }
        }

        memberViewModel.selectedIndex.observe(viewLifecycleOwner) {
            // Only indexes 1 to 3 move the pager, with a smooth scroll; 0 and any other value are
            // ignored.
            if (it in 1..3) {
                binding.viewPager.setCurrentItem(it, true)
            }
        }
    }

    private fun refreshStoryPage() {
        // Acts only when the cached page at position 0 is an AiRoleStoryFragment; otherwise
        // nothing happens.
        pagerAdapter?.getCachedFragment(0)
            ?.let {
                if (it is AiRoleStoryFragment) {
                    it.showNewUnlockDialog()
                }
            }
    }

    /**
     * Kept in a field so the same instance can be removed and added again in onVisibleChanged and
     * setupViewPager.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {

            // Keeps the tab strip in step when the page changes by swiping, not only by tapping a
            // tab.
            selectTab(position)

            val childFragment = pagerAdapter?.getCachedFragment(binding.viewPager.currentItem)

            // Pages that implement both interfaces load when first selected while still empty, and
            // load-more on the shared refresh layout follows the selected page's canLoadMore.
            if (childFragment is LoadMoreStatus && childFragment is RefreshableSubPage) {
                if (childFragment.isEmpty()) {
                    childFragment.onRefresh(binding.refreshLayout, memberViewModel)
                }
                binding.refreshLayout.setEnableLoadMore(childFragment.canLoadMore())
            }
        }

    }

    fun refreshData(needRefreshSubPage: Boolean = true) {
        // Runs in the fragment's lifecycleScope; a role id of 0 is sent when roleMember is null.
        lifecycleScope.launch {
            val member = memberViewModel.getAiRoleMemberV2(roleMember?.aiId ?: 0)
            // A null result keeps the previously bound member and views unchanged.
            if (member != null) {
                roleMember = member
                bindTopBar(member)
                bindMemberHeader(member)
            }
            if (needRefreshSubPage) {
                // Only the page currently shown is refreshed; other cached pages keep their data.
                val subPage = pagerAdapter?.getCachedFragment(binding.viewPager.currentItem)
                val refreshAbleChild = subPage as? RefreshableSubPage
                refreshAbleChild?.onRefresh(binding.refreshLayout, memberViewModel)
            }
        }
    }

    fun loadBackground() {
        // Nothing is loaded when the cache has no entry or an empty URL for this id.
        val backgroundUrl = RoleBackgroundCache.getBackground(roleMember?.aiId ?: 0)
        if (!backgroundUrl.isNullOrEmpty()) {
            MagaImageLoader.loadImageTinted(binding.bgImage, backgroundUrl, true)
        }
    }

    /**
     * The divider takes the full status bar height, and both the content padding and the header
     * offset become 47dp plus that height, e.g. 47 + 24 = 71px at density 1.
     */
    private fun updateDividerLayout(height: Int) {
        binding.topDivider.updateLayoutParams {
            this.height = height
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.contentLayout.setPadding(
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47f, Resources.getSystem().displayMetrics).toInt() + height,
            0,
            0
        )
        binding.headerView.updateTopOffset(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47f, Resources.getSystem().displayMetrics).toInt() + height
        )
        topBarHeight = height
    }

    /**
     * Turns off both pull-to-refresh and load-more; onPageSelected can turn load-more back on for
     * the selected page.
     */
    fun resetRefreshState() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMemberHeader(member: AiRoleMember) {
        // A non-empty detail background is shown and written to RoleBackgroundCache, so
        // loadBackground can show it at once the next time this role opens.
        member.roleBackgroundUrlNewInDetail?.let {
            if (it.isNotEmpty()) {
                MagaImageLoader.loadUrl(binding.bgImage, it)
                RoleBackgroundCache.saveBackground(member.aiId, it)
            }
        }


        // 左上角头部名称
        binding.topTitle.text = member.name
        binding.topTitle.compoundDrawablePadding = dpToPx(5f)

        binding.headerView.bindMember(member, disposables)


        binding.goChat.setThrottleClickListener {

            // Reads roleMember rather than the member parameter, so a click uses the most recently
            // fetched story info.
            val chat = roleMember?.openStoryInfo ?: return@setThrottleClickListener

            if (!chat.isValid()) {
                return@setThrottleClickListener
            }

            // When a scene must be picked first, the scene selector opens with the member and the
            // click stops there; the chat and identity paths below are skipped.
            if (chat.isOpenSelectDlg()) {
                context?.let {
                    val intent = Intent(it, SceneSelectHalfActivity::class.java)
                    // A context that is not an Activity cannot start an activity without
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (it !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.putExtra("__intent_data", member)
                    startActivityForResult(intent, -1, null)
                }

                RoleTrackerHelper.reportSceneSelect(chat.mainRoleId, chat.mainRoleMid)
                return@setThrottleClickListener
            }

            // Opens the chat page only when memberInfo is present; with null memberInfo the click
            // does nothing visible.
            val openPage = {
                if (chat.memberInfo != null) {
                    context?.let {
                        it.openChatPage(
                            otherMember = chat.memberInfo!!,
                            openChatFrom = "character_big_button",
                        )
                    }
                }
                Unit
            }

            RoleTrackerHelper.reportOpenStory(chat)

            // Either the identity selector opens, flagged as a new chat from the big button, or
            // the chat page opens directly.
            if (chat.showSelectIdentityCard()) {
                context?.let {
                    val intent = Intent(it, IdentitySelectHalfActivity::class.java)
                    if (it !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.putExtra("__intent_data", chat.memberInfo)
                    intent.putExtra("__state_is_bool", true)
                    intent.putExtra("KEY_IS_NEW_CHAT", true)
                    intent.putExtra("KEY_PROFILE_VERSION", 0)
                    intent.putExtra(ChatMessageActivity.KEY_EXPOSE_ARG, "character_big_button")
                    intent.putExtra("KEY_OPEN_FROM_ACTION", "identity_select_dlg")
                    startActivityForResult(intent, -1, null)
                }
            } else {
                openPage()
            }
        }

        // 根据 isFirstOpen 切换按钮文案
        binding.goChat.text = if (member.openStoryInfo?.isFirstOpen() == true || member.openStoryInfo == null) {
            "开启故事"
        } else {
            "继续故事"
        }

        // Hidden when there is no story permission; otherwise the label shows cnt/total, e.g. 2/5.
        binding.goCreateScene.isVisible = member.storyPermission != null
        binding.goCreateScene.text = "新建故事${member.storyPermission?.cnt}/${member.storyPermission?.total}"
        // The account-wide forbid-create check runs first; only then is the member's own create
        // permission checked, and when it is missing its toast text, if any, is shown.
        binding.goCreateScene.setThrottleClickListener {
            val forbiddenItem = MagaUsage.member?.userEditLimitPermission?.forbidCreateStory

            if (checkForbiddenEdit(forbiddenItem)) {
                return@setThrottleClickListener
            }

            val storyPermission = member.storyPermission
            if (storyPermission != null && storyPermission.hasCreatePermission()) {
                AiSceneCreateActivity.start(context as AppCompatActivity, member.aiId)
            } else {
                member.storyPermission?.toast?.let {
                    showMessage(it)
                }
            }
        }
    }

    private fun bindTopBar(member: AiRoleMember) {
        binding.topTitle.text = member.name
        binding.topTitle.compoundDrawablePadding = dpToPx(5f)

        // Both the back icon and its container finish the host activity.
        listOf(binding.back, binding.backContainer).forEach {
            it.setThrottleClickListener {
                activity?.finish()
            }
        }
        // The report sheet's callback opens the report screen with the role's id and mid, each 0L
        // when unknown, and report type 0.
        binding.more.setThrottleClickListener {
            (activity as? AppCompatActivity)?.let { activityCompat ->
                AiRoleProfileReportSheetDialog.show(activityCompat, {
                    context?.let {
                        val intent = Intent(it, MemberReportActivity::class.java)
                        if (it !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        intent.putExtra("key_character_id", roleMember?.aiId ?: 0L)
                        intent.putExtra("key_char_mid", roleMember?.mid ?: 0L)
                        intent.putExtra("key_report_type", 0)
                        startActivityForResult(intent, -1, null)
                    }
                })
            }

        }

        // Scroll distance over which the top bar fades in: 250dp minus status bar height, 47dp and
        // 50dp. The start offset is the status bar height plus 47dp and 50dp. At density 1 with a
        // 24px status bar these are 129 and 121.
        val defaultHeight =
            (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, Resources.getSystem().displayMetrics).toInt() - topBarHeight) -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47f, Resources.getSystem().displayMetrics).toInt() -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()
        val startOffset = topBarHeight +
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47f, Resources.getSystem().displayMetrics).toInt() +
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()

        collapseStartOffset = startOffset
        collapseDefaultHeight = defaultHeight
        // Alpha is the scroll beyond the start offset, capped at the fade distance and divided by
        // it. With start 121 and distance 129, an offset of -200 gives 79/129 ≈ 0.61, -300 gives
        // 1.0 and -100 goes negative and is clamped to 0.
        if (!offsetListenerAdded) binding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            var alpha = (abs(verticalOffset) - collapseStartOffset).coerceAtMost(collapseDefaultHeight) * 1f / collapseDefaultHeight
            if (alpha <= 0f) {
                alpha = 0f
            }

            // Icons switch to the collapsed set at 0.8 and back at 0.2; between those values they
            // stay as they are, so small scrolls near one threshold do not make them flicker.
            if (alpha >= 0.8f) {
                binding.back.setImageResource(R.drawable.maga_member_return_btn_bg)
                binding.more.setImageResource(R.drawable.maga_other_person_homepage_top_more)

                if (!isTopBarCollapsed) {
                    isTopBarCollapsed = true

                    // In night mode, collapsing swaps the icons without calling observeBackEvent;
                    // expanding calls it in both modes.
                    if (!NightModeManager.isNightMode()) {
                        observeBackEvent(isTopBarCollapsed) {
                        }
                    }
                }
            }

            if (alpha <= 0.2f) {
                binding.back.setImageResource(R.drawable.maga_member_return_btn_bg_top)
                binding.more.setImageResource(R.drawable.maga_other_person_homepage_top_more_top)

                if (isTopBarCollapsed) {
                    isTopBarCollapsed = false
                    observeBackEvent(isTopBarCollapsed) {
                    }
                }
            }

            // The tab bar turns white only when the top bar is fully shown.
            if (alpha > 0.99f) {
                binding.tabBar.setBackgroundResource(R.color.maga_white)
            } else {
                binding.tabBar.setBackgroundResource(R.color.maga_text_black_1)
            }


            binding.topBarBackground.alpha = alpha * 1.0f
            binding.topTitle.alpha = alpha * 1.0f
        }
        // Reset in onDestroyView so the next view's app bar gets its own listener.
        offsetListenerAdded = true

        // 处理tab背后对应数量
        val privateRecord = member.privateRecordInfo
        // Only a positive total adds the count, e.g. count 3 and total 10 shows (3/10) on the
        // second tab.
        if ((privateRecord?.total ?: 0) > 0) {
            tabTitles[1] = "私密档案(${privateRecord?.count}/${privateRecord?.total})"
            binding.tabLayout.updateTabTitle(1, tabTitles[1])
        }
    }


    /**
     * The first parameter is passed unchanged to each of the three sub-page factories.
     */
    fun setupViewPager(k: Long, member: AiRoleMember, openWithChat: Boolean) {
        pagerAdapter = object : CachedFragmentPagerAdapter(childFragmentManager) {
            // Follows tabTitles, so positions 0 to 2 are the three sub-pages and the else branch
            // is not reached at the current list size.
            override fun getCount(): Int = tabTitles.size

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> AiRoleInfoNewStoryFragment.newInstance(k, "")
                    1 -> AiRoleMemoryFragment.newInstance(k, true)
                    2 -> AiMemoryOurFragment.newInstance(k, true)
                    else -> BaseFragment()
                }
            }
        }
        // With three pages, a limit of 2 keeps every page attached, so getCachedFragment can find
        // any of them.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter
        // Called by hand because the listener is not registered yet and the pager does not report
        // the first page on its own.
        pageChangeListener.onPageSelected(0)
        binding.viewPager.setCurrentItem(0, false)

        // setup refresh layout
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val subPage = pagerAdapter?.getCachedFragment(binding.viewPager.currentItem)
                val refreshAbleChild = subPage as? RefreshableSubPage
                refreshAbleChild?.onLoadMore(refreshLayout, memberViewModel)
            }
        })

        // setup tab layout
        binding.tabLayout.bindTabs(tabTitles, 0, R.color.maga_important, R.drawable.maga_same_intention_shape)
        // A tapped tab is selected at once and the pager scrolls smoothly; the listener's
        // onPageSelected then selects the same tab again.
        binding.tabLayout.setSelectListener {
            selectTab(it)
            binding.viewPager.setCurrentItem(it, true)
        }

        // Removing first keeps the listener from being registered twice if this method runs again.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun selectTab(index: Int) {
        binding.tabLayout.setSelectedTab(index)
    }

    override fun onDestroyView() {
        // The view and its app bar are gone, so bindTopBar must attach the offset listener again
        // on the next view.
        offsetListenerAdded = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
    }

}
