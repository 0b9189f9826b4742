/*
 * Shows the profile screen for one AI role member. It has a collapsing header with a background
 * image, a title bar that fades in as the app bar scrolls, three pages in a ViewPager with a
 * matching tab bar, and a button that starts or resumes a chat. The member arrives as a Parcelable
 * argument and is handed to the activity-scoped AiRoleMemberModel in onCreate. onViewCreated then
 * builds the pages and registers LiveData observers for dialog events and tab jumps. Later visible
 * events reload the member through the model and re-bind the top bar and header. Paging works
 * through cached sub-pages that implement RefreshableSubPage and share one refresh layout.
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
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.ktx.onClick
import com.google.android.material.appbar.AppBarLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiRoleStoryChapter
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.member.airole.dialog.StoryRelationDialog
import com.garnenix.us.maga.ui.member.airole.dialog.StoryUnlockDialog
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.garnenix.us.maga.ui.member.airole.subpage.info.AiRoleInfoFragment
import com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.AiRoleMemoryFragment
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import com.garnenix.us.maga.ui.member.airole.subpage.story.AiRoleStoryFragment
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.garnenix.us.maga.ui.message.chat.setting.chatmode.ChatChangeModeDialog
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.launch
import kotlin.math.abs
import unnamed.AppLogger
import unnamed.BaseFragment
import unnamed.CachedFragmentPagerAdapter
import unnamed.ChatEntryTracker
import unnamed.DialogActionListener
import unnamed.FragmentAiRoleProfileBinding
import unnamed.ImageLoadHelper
import unnamed.JsonHelper
import unnamed.ProfileStatusHelper
import unnamed.RefreshableSubPage
import unnamed.RoleBackgroundCache
import unnamed.SubPageState
import unnamed.ThemeState

open class AiRoleProfileFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAiRoleProfileBinding

    /**
     * Starts as the newInstance argument and is replaced by each non-null result of refreshData;
     * when it is null, onViewCreated builds no pages and registers no observers.
     */
    var member: AiRoleMember? = null
    private var initialIndex: Int = 0
    private var pagerAdapter: CachedFragmentPagerAdapter? = null

    /**
     * Titles in pager order; the adapter's page count is this list's size, and setupTopBar
     * rewrites entry 1 with a count/total suffix.
     */
    private val tabTitles = mutableListOf(
        "关于他",
        "私密档案",
        "经历"
    )

    /**
     * Scoped to the host activity, so sub-pages using the same model can push dialog events and
     * tab jumps that this fragment observes.
     */
    private val viewModel: AiRoleMemberModel by activityViewModels<AiRoleMemberModel>()

    private var placeholder: String = ""
    /**
     * Replaced by the status bar height once the updateStatusBar callback in onViewCreated runs.
     */
    private var topBarHeight: Int = dpToPx(24F)
    private var statusHelper: ProfileStatusHelper = ProfileStatusHelper()
    /**
     * Skips the reload on the first visible event, because onViewCreated has already started
     * refreshData(false).
     */
    private var resumedOnce: Boolean = false
    /**
     * Records which status bar style was last applied, so the offset listener only calls
     * updateStatusBar when crossing the 0.8 or 0.2 thresholds.
     */
    private var topBarCollapsed: Boolean = false
    /**
     * Kept so setupTopBar, which runs on every reload, can remove the previous listener before
     * adding a new one instead of stacking them.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * A single shared instance, so it can be removed and re-added without duplicate registrations.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
        override fun onPageScrollStateChanged(state: Int) = Unit
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            selectTab(position)

            // When the adapter has no cached fragment for the current item, the lookup yields null
            // and nothing below runs.
            val current = pagerAdapter?.getCachedFragment(binding.viewPager.currentItem)

            if (current is SubPageState) {
                if (current is RefreshableSubPage) {
                    // Loads only an empty page, so switching back to a tab that already has
                    // content keeps it.
                    if (current.isEmpty()) {
                        (current as? RefreshableSubPage)?.loadFirstPage(binding.refreshLayout, viewModel)
                    }
                    // The one refresh layout serves every page, so load-more is switched to match
                    // the page now visible.
                    binding.refreshLayout.setEnableLoadMore((current as SubPageState).hasMore())
                }
            }
        }
    }

 

    override fun onSupportVisible(vis: Boolean) {
        super.onSupportVisible(vis)

        if (vis) {
            // Removing before adding keeps repeated visible events from registering the listener
            // twice.
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
            if (resumedOnce) {
                refreshData(true)
            }
            resumedOnce = true
        } else {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            // While hidden, the pager listener is detached and the status helper is paused.
            statusHelper.pause()
        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Keys must match the ones written by newInstance; a missing index falls back to 0.
        member = arguments?.getParcelable("__intent_data")
        initialIndex = arguments?.getInt("__intent_index") ?: 0
        // The model receives the member before any observer or load uses it.
        viewModel.setMember(member)

        AppLogger.d(
            "角色详情页面埋点 入参", JsonHelper.toJson(viewModel.trackParams().value).toString()
        )

    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * attach again with a new view.
     */
    private fun initObservers() {
        viewModel.dialogEvent().observe(viewLifecycleOwner) {

            // A chapter event opens the unlock dialog; confirming starts the story activity with
            // the chat id (0 when absent) and the chapter's story id.
            if (it is AiRoleStoryChapter) {

                context?.let { context ->

                    val dialog = StoryUnlockDialog(context)
                    dialog.bind(it, viewModel, object : DialogActionListener {
                        override fun onConfirm(dialogInterface: DialogInterface) {
                            AiStoryActivity.start(dialog.context, member?.memberInfo?.chatId ?: 0L, it.storyId)
                            // Clearing the event keeps LiveData from redelivering the same value
                            // and reopening the dialog when the view is recreated.
                            viewModel.dialogEvent().value = null
                        }

                        override fun onCancel(dialog: DialogInterface) {
                            viewModel.dialogEvent().value = null
                        }
                    })
                    dialog.show()


                }

            }
            // A member event opens the relation dialog; either button clears the event and then
            // calls reloadStoryTab.
            if (it is AiRoleMember) {

                context?.let { context ->

                    val dialog = StoryRelationDialog(context)
                    dialog.bind(it, object : DialogActionListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            viewModel.dialogEvent().value = null
                            reloadStoryTab()
                        }

                        override fun onCancel(dialog: DialogInterface) {
                            viewModel.dialogEvent().value = null
                            reloadStoryTab()
                        }
                    })
                    dialog.show()


                }
            }
        }

        viewModel.tabJump().observe(viewLifecycleOwner) {
            // Only values 1 to 3 move the pager; any other value is ignored.
            if (it in 1..3) {
                binding.viewPager.setCurrentItem(it, true)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.m_fragment_ai_role_profile, container, false)
    }

    private fun reloadStoryTab() {
        // Calls reloadStories only if cached page 0 is an AiRoleStoryFragment; otherwise nothing
        // happens.
        pagerAdapter?.getCachedFragment(0)?.let {
            if (it is AiRoleStoryFragment) {
                it.reloadStories()
            }
        }
    }

    override fun onDestroy() {

        // The status helper is stopped before it is released.
        statusHelper.stop()

        statusHelper.release()



        super.onDestroy()
    }


    /**
     * The member reload runs in lifecycleScope; a null result leaves the current member and the
     * bound UI as they were.
     */
    private fun refreshData(needRefreshSubPage: Boolean = true) {

        lifecycleScope.launch {
            // An aiId of 0 is requested when member is null.
            viewModel.loadMember(member?.aiId ?: 0L)?.let {
                member = it
                setupTopBar(it)
                bindMember(it)
            }

            // onViewCreated passes false because setupPages has just run onPageSelected(0), which
            // loads the first page if it is empty.
            if (!needRefreshSubPage) return@launch

            val current =
                pagerAdapter?.getCachedFragment(binding.viewPager.currentItem)

            if (current is RefreshableSubPage) {
                (current as? RefreshableSubPage)?.loadFirstPage(binding.refreshLayout, viewModel)
            }


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the visible page index under "key_index".
        outState.putInt("key_index", binding.viewPager.currentItem)
        binding.viewPager.onSaveInstanceState()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding = FragmentAiRoleProfileBinding.bind(view)

        // The callback gets the status bar height; collapsing height is that height plus 47dp and
        // 50dp, e.g. a 48px status bar at density 2 gives 48 + 94 + 100 = 242px.
        updateStatusBar(
            topBarCollapsed
        ) {
            applyTopInset(it.statusBarHeight)

            topBarHeight = it.statusBarHeight

            binding.appBar.setCollapsingHeight(
                topBarHeight + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    47F,
                    Resources.getSystem().displayMetrics
                ).toInt() + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50F,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )

        }
        // Shows the cached background right away, before the network reload in refreshData
        // replaces it.
        loadBackground()

        member?.let {
            setupTopBar(it)
            setupPages(it.aiId, it, false)
            bindMember(it)

            // Runs after setupPages, so it overrides the load-more state onPageSelected(0) just
            // set; the next page selection enables it again.
            resetRefreshState()
            initObservers()

            refreshData(false)
        }


    }

    /**
     * Reads the URL that bindMember cached for this aiId; a missing or empty entry leaves the
     * background untouched.
     */
    private fun loadBackground() {
        RoleBackgroundCache.get(member?.aiId ?: 0L)?.takeIf {
            it.isNotEmpty()
        }?.let {
            ImageLoadHelper.loadCached(binding.bgImage, it, true)
        }
    }

    /**
     * The divider takes the status bar height, and the header is padded by that height plus 47dp,
     * e.g. 48px + 94px = 142px at density 2.
     */
    private fun applyTopInset(height: Int) {
        binding.topDivider.updateLayoutParams {
            this.height = height
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.headerContent.setPadding(
            0, height + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                47F,
                Resources.getSystem().displayMetrics
            )
                .toInt(), 0, 0
        )
        binding.headerView.setTopOffset(
            height + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                47F,
                Resources.getSystem().displayMetrics
            )
                .toInt()
        )
        topBarHeight = height
    }

    private fun resetRefreshState() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMember(member: AiRoleMember) {
        // Caches the URL by aiId so loadBackground can show it at once the next time this profile
        // opens.
        member.roleBackgroundUrlNewInDetail?.takeIf { it.isNotEmpty() }?.let {
            ImageLoadHelper.load(binding.bgImage, it)
            RoleBackgroundCache.put(member.aiId, it)
        }

        binding.titleText.setText(member.name)
        binding.titleText.setCompoundDrawablePadding(dpToPx(5F))

        binding.headerView.bind(member, statusHelper)

        // The click takes one of three routes: the identity picker when an identity card is
        // required, the chat-mode dialog when no mode is selected, and otherwise the chat page
        // directly.
        binding.goChat.onClick {

            val openChat = openChat@{

                // Reads the fragment's member field, which holds the latest reload, and returns
                // without opening anything when memberInfo is null.
                this@AiRoleProfileFragment.member?.memberInfo ?: return@openChat

                context?.let {
                    openChatPage(it, this@AiRoleProfileFragment.member?.memberInfo!!)
                }

            }

            // The click is reported before any branch runs.
            ChatEntryTracker.reportGoChatClick(member.aiId, member.mid, member.isNewChatChatMode, 0)
            if (member.showSelectIdentityCard()) {
                context?.let {
                    val intent = Intent(it, IdentitySelectHalfActivity::class.java)

                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (it !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.putExtra("__intent_data", this@AiRoleProfileFragment.member?.memberInfo)
                    intent.putExtra("__state_is_bool", true)
                    intent.putExtra("KEY_IS_NEW_CHAT", true)
                    intent.putExtra("KEY_PROFILE_VERSION", 0)

                    startActivityForResult(intent, -1, null)
                }
            } else if (!member.isSelectChatMode) {
                activity?.let { activity ->
                    val dialog = ChatChangeModeDialog(activity as AppCompatActivity)
                    dialog.configure(
                        member.memberInfo?.chatId ?: 0L,
                        member.memberInfo?.fromUid ?: 0L,
                        0L,
                        0,
                        "",
                        member.tokenData,
                        {
                            // A non-zero result from the dialog opens the chat; zero does nothing.
                            if (it != 0) openChat.invoke()
                        }, storyBtnVisible = true
                    )
                    dialog.show()
                }
            } else {
                openChat.invoke()
            }
        }

        // The button label depends on isNewChatChatMode.
        binding.goChat.text = if (member.isNewChatChatMode) {

            "开启新故事"
        } else {
            "继续故事"
        }

        // Converts a 30dp bottom margin and a 52dp height to pixels using the system display
        // metrics.
        binding.goChat.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30F, Resources.getSystem().displayMetrics
            ).toInt()
            height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 52F, Resources.getSystem().displayMetrics
            ).toInt()
        }
    }

    private fun setupTopBar(member: AiRoleMember) {
        binding.titleText.setText(member.name)
        binding.titleText.setCompoundDrawablePadding(dpToPx(5F))

        // Both the close icon and its larger touch area finish the host activity.
        listOf(
            binding.closeIcon,
            binding.closeArea
        ).forEach {
            it.onClick {
                activity?.finish()
            }
        }

        val d1 = dpToPx(200F)
        val d2 = dpToPx(100F)

        // The top bar fades in once the header has scrolled past d2, reaching full opacity after another d1
        offsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        // With d2 = 100 and d1 = 200, an offset of -250 gives idx 150 and rate 0.75; -400 caps at
        // 1; -50 gives a negative value that is clamped to 0.
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val idx = (abs(verticalOffset) - d2).coerceAtMost(d1)

            var midRate = idx * 1F / d1
            if (midRate <= 0f) {
                midRate = 0f
            }

            // Between 0.2 and 0.8 neither the icon nor the status bar style changes, which stops
            // flicker around one threshold.
            if (midRate >= 0.8f) {
                binding.closeIcon.setImageResource(R.drawable.m_content_close_black)
                if (!topBarCollapsed) {
                    topBarCollapsed = true
                    // On collapse, the status bar is restyled only outside dark mode; expanding
                    // always restyles it.
                    if (!ThemeState.isDarkMode()) {
                        updateStatusBar(topBarCollapsed) { }
                    }
                }
            }

            if (midRate <= 0.2f) {
                binding.closeIcon.setImageResource(R.drawable.m_content_close_white)
                if (topBarCollapsed) {
                    topBarCollapsed = false
                    updateStatusBar(topBarCollapsed) { }
                }
            }

            binding.topBarBg.alpha = midRate * 1F
            binding.titleText.alpha = midRate * 1F
        }
        offsetListener = listener
        binding.appBar.addOnOffsetChangedListener(listener)

        // The private-record tab title gets its suffix only when the total is positive; otherwise
        // it keeps its plain text.
        if (member.privateRecordInfo?.total ?: 0 > 0) {
            tabTitles[1] = "私密档案(${member.privateRecordInfo?.count}/${member.privateRecordInfo?.total})"

            binding.tabBar.updateTab(1, tabTitles[1])
        }

    }

    /**
     * k is the ai id passed to each sub-page; positions 0 to 2 map to fixed sub-pages, and any
     * other position gets a plain BaseFragment.
     */
    private fun setupPages(k: Long, member: AiRoleMember, showStoryTab: Boolean) {
        pagerAdapter = object : CachedFragmentPagerAdapter(childFragmentManager) {

            override fun getCount(): Int = tabTitles.size


            override fun getItem(position: Int): Fragment {
                return when (position) {

                    0 -> {
                        AiRoleInfoFragment.newInstance(k, "")
                    }
                    1 -> {
                        AiRoleMemoryFragment.newInstance(
                            k
                        )
                    }

                    2 -> {
                        AiMemoryOurFragment.newInstance(
                            k
                        )
                    }

                    else -> BaseFragment()
                }
            }
        }

        // With three pages and a limit of 2, every page stays attached once created, so the
        // adapter cache can return each of them.
        binding.viewPager.setOffscreenPageLimit(2)
        binding.viewPager.setAdapter(pagerAdapter)
        // Called by hand because setting an adapter does not fire onPageSelected for the first
        // page.
        pageChangeListener.onPageSelected(0)
        binding.viewPager.setCurrentItem(0, false)

        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more goes to the visible page only if it implements RefreshableSubPage;
                // otherwise the request is dropped.
                val ft = pagerAdapter?.getCachedFragment(binding.viewPager.currentItem) as? RefreshableSubPage

                ft?.loadNextPage(refreshLayout, viewModel)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh reloads the member and then the visible page's first page.
                refreshData()
            }
        })

        binding.tabBar.setTabs(tabTitles, 0)
        // A tab tap highlights the tab and scrolls the pager; the page listener then reselects the
        // same tab.
        binding.tabBar.setSelectListener { pos ->
            selectTab(pos)
            binding.viewPager.setCurrentItem(pos, true)
        }

        // Remove-then-add means calling setupPages again never leaves two copies of the listener
        // attached.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)

        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun selectTab(cur: Int) {
        binding.tabBar.select(cur)
    }

    companion object {
        /**
         * Writes the two argument keys that onCreate reads back.
         */
        fun newInstance(member: AiRoleMember, skipIndex: Int): AiRoleProfileFragment {
            val fragment = AiRoleProfileFragment()
            val bundle = Bundle(1)

            bundle.putParcelable("__intent_data", member)
            bundle.putInt("__intent_index", skipIndex)
            fragment.arguments = bundle

            return fragment
        }
    }
}
