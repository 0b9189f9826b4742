/*
 * Shows a topic's header (cover, brief, follow count, up to three follower avatars), a join, edit
 * and report row, and a pager of per-part feeds under a collapsing app bar. onCreate reads the
 * Topic from the intent extras and binds the header from it at once. It then asks TopicViewModel
 * for the full detail, with this activity as the TopicDetailListener. onSuccess replaces the
 * `topic` field, rebinds the header and builds the pager and tab strip. Joining, publishing,
 * reporting and editing all read that shared `topic`, and the pager and app-bar listeners are live
 * only between onResume and onPause.
 */
package com.garnenix.us.maga.ui.topic

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.appbar.AppBarLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.api.entity.TopicPartBean
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.topic.fragment.TopicHotFragment
import com.garnenix.us.maga.ui.topic.fragment.TopicRefreshFragment
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.util.openTopicPage
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.math.abs
import unnamed.BaseActivity
import unnamed.CommonNavigator
import unnamed.CommonTitleAdapter
import unnamed.DraftTask
import unnamed.TabObserver
import unnamed.FragmentCachePagerAdapter
import unnamed.Event
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.Logger3
import unnamed.MagaImageLoader
import unnamed.CountFormatter
import unnamed.PagedFragment
import unnamed.RefreshableFragment
import unnamed.TopicDetailBinding
import unnamed.TopicDetailListener
import unnamed.ToastUtils
import unnamed.UIUtils
import unnamed.launch

class TopicDetailActivity : BaseActivity(), TopicDetailListener, View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener {

    private lateinit var binding: TopicDetailBinding
    /**
     * Read once, lazily, from the "__intent_data" extra; the safe cast yields null both for a
     * missing extra and for a value of another type, and onCreate treats either as a data error.
     */
    private val topicArg by lazy {
        intent?.extras?.get("__intent_data") as? Topic
    }
    private val viewModel by viewModels<TopicViewModel>()
    private val tabObserver by lazy { TabObserver() }
    private var pagerAdapter: PartPagerAdapter? = null
    /**
     * Assigned in onCreate only after topicArg passes its null check, so reading it before then
     * throws. onSuccess later swaps in the server's copy, and openEditTopic mutates its fields in
     * place.
     */
    private lateinit var topic: Topic
    private var titleAdapter: CommonTitleAdapter? = null
    private val titles = listOf(
        getString2(R.string.topic_inspiration_list),
        getString2(R.string.topic_member_list)
    )
    /**
     * Stays 0 until the first layout pass, so until then onOffsetChanged sees every offset as at
     * least the range and shows the toolbar title.
     */
    private var appBarScrollRange: Int = 0

    companion object {
        private const val TAB_INSPIRATION_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before inflating, so on bad input the activity finishes with no content view and
        // `binding` never initialized.
        if (topicArg == null) {
            ToastUtils.show(getString2(R.string.topic_data_error))
            finish()
            return
        }
        binding = TopicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back button's top margin is set from the inset so it sits below the top inset area.
        applyTopInset {
            val lp = binding.back.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = it.topInset()
            binding.back.layoutParams = lp
        }

        // One-shot listener: it records the app bar's totalScrollRange after the first layout and
        // then unregisters itself. If the captured observer is no longer alive, removal goes
        // through the view's current observer.
        val observer = binding.topicCard.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                appBarScrollRange = binding.topicCard.totalScrollRange
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    binding.topicCard.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        binding.publish.setOnClickListener(this)
        binding.join.setOnClickListener(this)
        binding.report.setOnClickListener(this)
        // Set before refreshTopicInfo and bindHead, which both read it, so the header shows the
        // intent's data before the network reply arrives.
        topic = topicArg!!
        refreshTopicInfo()
        bindHead(TopicDetail.fromTopic(topic))
        observeEvents()
        // The reply comes back through onSuccess or onError on this activity.
        viewModel.topicDetail(topic.topicId, this@TopicDetailActivity)
    }

    /**
     * Only the first tab is refreshed here; other tabs load when they are selected while empty,
     * through pageChangeListener, or on pull-to-refresh.
     */
    private fun refreshCurrentTab() {
        pagerAdapter?.run {
            val position = binding.viewPager.currentItem
            if (position == TAB_INSPIRATION_INDEX) {
                (findFragment(position) as? RefreshableFragment)?.onRefresh(binding.refreshLayout, viewModel)
            }
        }
    }

    override fun onSuccess(topicDetail: TopicDetail) {
        // A reply that arrives after the activity started finishing is dropped before any view is
        // touched.
        if (isFinishing) return
        UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        topic = topicDetail.topic!!
        val isAdmin = topicDetail.isAdmin
        updateJoinButton(isAdmin, topic)
        refreshTopicInfo()
        val data = arrayListOf<Any>()
        // The first owner, when the list has any, becomes the topic's creator.
        if (topicDetail.owners?.isNotEmpty() == true) topic.creator = topicDetail.owners!![0]
        data.add(topic)

        topicDetail.posts?.run { forEach { data.add(it) } }
        bindHead(topicDetail)
        // On the first reply pagerAdapter is still null, because setupViewPager runs after this,
        // so this call does nothing then.
        refreshCurrentTab()
        Logger2.e(getSimpleClassName(this), "onTopic updatePostPage")
        setupViewPager(topicDetail)
    }

    /**
     * Stopping the spinner here keeps a failed pull from hanging, and the first tab still
     * refreshes, so its list loads even when the header request fails.
     */
    override fun onError(throwable: Throwable) {
        UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        refreshCurrentTab()
        Logger2.e(getSimpleClassName(this), throwable)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = abs(verticalOffset)
        // With a scroll range of 300, an offset of -300 gives 300 >= 300 and shows the toolbar
        // title; an offset of -120 hides it.
        val isShowToolbar = offset >= appBarScrollRange
        binding.toolbarTitle.visibility = if (isShowToolbar) View.VISIBLE else View.GONE
    }

    private fun observeEvents() {
        tabObserver.observe(this) {
            val event = it as Event
            val data: Any? = event.data
            when (event.code) {
                // draft upload update
                16 -> {
                    // Whatever task arrives, showDraft only uses it as a trigger.
                    if (data is DraftTask) {
                        showDraft(data)
                    }
                }
                else -> {
                }
            }
        }
        // Drafts cached from an earlier session show the upload panel right away, before any event
        // arrives.
        val draftList = DraftUploadContainer.readCachedList()
        if (!draftList.isNullOrEmpty()) {
            showDraft(null)
        }
    }

    private fun updateJoinButton(isAdmin: Boolean, topic: Topic) {
        // Admins get the edit button and lose report; everyone else gets report and no edit. The
        // edit listener captures the topic passed in from this reply.
        if (isAdmin) {
            binding.edit.visibility = View.VISIBLE
            binding.edit.setOnClickListener {
                openEditTopic(topic, it)
            }
            binding.report.visibility = View.GONE
        } else {
            binding.report.visibility = View.VISIBLE
            binding.edit.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        // Matches the clicked view by identity against the three bound views registered in
        // onCreate.
        if (v === binding.publish) {
            openTopicPage(this, topic, "topicdetail")
        } else if (v === binding.join) {
            joinTopic()
        } else if (v === binding.report) {
            showReportDialog(v)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so only a resumed activity reacts to page changes and app-bar
        // offsets.
        toggleListeners(false)
        binding.topicCard.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-adding is safe against duplicates because toggleListeners removes the page listener
        // before adding it.
        toggleListeners(true)
        binding.topicCard.addOnOffsetChangedListener(this)
    }

    /**
     * When logged out, the join toggle runs only after the login screen returns. It happens only
     * when the host is a FragmentActivity; failures are logged, not shown.
     */
    private fun joinTopic() {
        if (AuthManager.instance.isLoggedIn()) {
            // The callback flag gates the refresh; with false, the join button and count are left
            // as they were.
            viewModel.toggleAtt(topic) { isAtt ->
                if (isAtt) {
                    refreshTopicInfo()
                }
            }
        } else {
            try {
                val activity = UiConfig.findActivity(this)
                if (activity is FragmentActivity) {
                    val intent = Intent(this, PhoneLoginActivity::class.java)
                    // The lambda runs when the login screen returns a result, then performs the
                    // same toggle as the logged-in branch.
                    launch(activity, intent) {
                        it.data
                        viewModel.toggleAtt(topic) { isAtt ->
                            if (isAtt) {
                                refreshTopicInfo()
                            }
                        }
                    }.setCallback(LoginCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.e("tryActionWithLogin", e)
            }
        }
    }

    private fun showDraft(data: DraftTask?) {
        // The panel is found by R.id.draft, so repeated events reuse one panel instead of stacking
        // new ones.
        var container = binding.container.findViewById<DraftUploadContainer>(R.id.draft)
        if (container == null) {
            container = DraftUploadContainer(this)
            container.id = R.id.draft
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 0 is the parent id, so the panel
            // spans the width and is pinned to the container's bottom.
            val lp = ConstraintLayout.LayoutParams(-1, -2)
            lp.bottomToBottom = 0
            // Uses system display metrics: at density 3.0 the 10dp side margins become 30px and
            // the 86dp bottom margin becomes 258px.
            val horizontalMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
            val bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f, Resources.getSystem().displayMetrics).toInt()
            lp.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin)
            binding.container.addView(container, lp)
        }
        // The panel refreshes from its own data; the DraftTask argument is not passed to it.
        container.updateData()
    }

    fun setHeaderVisible(visible: Boolean) {
        binding.toolbarTitle.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun toggleListeners(enable: Boolean) {
        if (enable) {
            // Removing first keeps exactly one registration even when this runs repeatedly or
            // after setupViewPager has added the same listener.
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
            // titleAdapter is null until the first successful setupViewPager, so before the detail
            // loads only the page listener changes.
            titleAdapter?.run {
                attachViewPager(binding.viewPager)
                notifyDataSetChanged()
            }
        } else {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            titleAdapter?.detachViewPager()
        }
    }

    private fun bindHead(b: TopicDetail) {
        // Without a topic nothing is bound and the previous header stays.
        val topic = b.topic ?: return
        val briefView = binding.brief
        briefView.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 13f)
        briefView.setTextColor(R.color.textColor2)
        briefView.setMaxCollapsedLines(2)
        briefView.text = topic.brief
        val attCount = topic.attCount
        // Writes the same text as refreshTopicInfo, a formatted count with a fixed suffix, so
        // whichever runs last wins.
        binding.followCount.text = CountFormatter.format(attCount) + "关注"
        val imageUrl = topic.coverUrls?.aspectLow?.url
        // 6dp converted with system metrics, for example 18px at density 3.0.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f, Resources.getSystem().displayMetrics
        ).toInt()
        Glide.with(this).load(imageUrl).placeholder(R.drawable.deviderColor)
            .transform(RoundedCorners(radius)).into(binding.cover)
        binding.title.text = topic.title.toString()

        val avatarList = listOf(binding.avatar1, binding.avatar2, binding.avatar3)
        // Slots beyond the member count are hidden: with two members, avatars 1 and 2 load and
        // open profiles on click, and avatar 3 is gone.
        for (i in avatarList.indices) {
            val avatarView = avatarList[i]
            avatarView.visibility = View.VISIBLE
            if ((b.attedMembers?.size ?: 0) > i) {
                val item = b.attedMembers?.get(i)
                MagaImageLoader.instance.loadMemberAvatar(avatarView, item)
                avatarView.setOnClickListener { openMemberProfile(item, it) }
            } else {
                avatarView.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshTopicInfo() {
        binding.toolbarTitle.text = topic.title
        binding.followCount.text = CountFormatter.format(topic.attCount) + "关注"
        binding.join.apply {
            visibility = View.VISIBLE
            // isSelected must be set before the text because the label is chosen from it; atted
            // above 0 counts as joined.
            isSelected = topic.atted > 0
            text = getString2(if (isSelected) R.string.has_joined else R.string.join)
        }
        binding.back.setOnClickListener {
            finish()
        }
    }

    private fun setupViewPager(b: TopicDetail) {
        val activity = this@TopicDetailActivity
        val topic = b.topic
        val folders = topic?.folderList
        // With no topic or no parts, any pager built by an earlier reply is left in place.
        if (topic == null || folders.isNullOrEmpty()) {
            Logger3.w(getSimpleClassName(this), "setupViewPager topic is null or parts is null or empty")
            return
        }
        // A fresh adapter is built on every successful reply, one page per part.
        pagerAdapter = PartPagerAdapter(folders, topic.topicId, supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        val index = b.postTabIndex
        // Called directly so the indicator and load-more state are set for the starting tab, then
        // the pager jumps there without animation.
        pageChangeListener.onPageSelected(index)
        binding.viewPager.setCurrentItem(index, false)
        // Tab titles come from partNames while pages come from folderList.
        val titles = b.partNames.toTypedArray()
        val navigator = CommonNavigator(activity)
        navigator.setmIsNeedBottomMargin(0)
        val adapter = CommonTitleAdapter(
            titles,
            0,
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                19f, Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f, Resources.getSystem().displayMetrics
            ).toInt(),
            0,
            0
        )
        this.titleAdapter = adapter
        val size = folders.size
        // With 3 parts on a 1080px screen, each tab gets a fixed width of 360px; with 5 or more,
        // tabs scroll with 15dp spacing.
        if (size <= 4) {
            navigator.setAdjustMode(true)
            adapter.setFixedWidth(UIUtils.getScreenWidth().toFloat() / size)
        } else {
            navigator.setAdjustMode(false)
            navigator.setSpace(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt())
        }
        adapter.setNormalColor(R.color.textColor1)
        adapter.setSelectedColor(R.color.textColor2)
        navigator.adapter = adapter
        binding.indicator.setNavigator(navigator)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A pull reloads the header and the current tab, except a TopicHotFragment page, which
            // only gets the header reload.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.topicDetail(b.topic!!.topicId, this@TopicDetailActivity)
                val item = pagerAdapter?.findFragment(binding.viewPager.getCurrentItem())
                if (item is RefreshableFragment && item !is TopicHotFragment) {
                    item.onRefresh(refreshLayout, viewModel)
                }
            }

            // Load-more goes to the current page only if it implements RefreshableFragment;
            // otherwise the gesture gets no handler.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val item = pagerAdapter?.findFragment(binding.viewPager.getCurrentItem())
                if (item is RefreshableFragment) {
                    item.onLoadMore(refreshLayout, viewModel)
                }
            }
        })
        // Same remove-then-add pattern as toggleListeners, so rebuilding the pager never registers
        // the listener twice.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        adapter.attachViewPager(binding.viewPager)
        adapter.notifyDataSetChanged()
    }

    /**
     * Forwards pager motion to the tab indicator, and on selection loads a paged tab that is still
     * empty and sets load-more from its hasMore.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object :
        ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            binding.indicator.onPageSelected(position)
            val item = pagerAdapter?.findFragment(binding.viewPager.getCurrentItem())
            // Pages lacking either interface leave the load-more setting as the previous tab left
            // it.
            if (item is PagedFragment && item is RefreshableFragment) {
                if (item.isEmpty()) {
                    item.onRefresh(binding.refreshLayout, viewModel)
                }
                binding.refreshLayout.setEnableLoadMore(item.hasMore())
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.onPageScrollStateChanged(state)
        }
    }

    /**
     * Each page is a TopicRefreshFragment built from the topic id and its part's partId; fragment
     * caching and lookup come from FragmentCachePagerAdapter.
     */
    private class PartPagerAdapter(private val parts: List<TopicPartBean>, private val topicId: Long, fm: FragmentManager) : FragmentCachePagerAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            return getFragment(position)
        }

        override fun getCount(): Int {
            return parts.size
        }

        fun getFragment(position: Int): Fragment {
            return TopicRefreshFragment.newInstance(topicId, parts[position].partId)
        }
    }

    private fun openEditTopic(topic: Topic, v: View) {
        try {
            val activity = UiConfig.findActivity(this)
            if (activity is FragmentActivity) {
                val intent = Intent(this, TopicEditActivity::class.java)
                intent.putExtra("__intent_data", topic)
                // On return, only cover, brief and attsTitle are copied into the topic in place
                // and the header is rebound; a result without a Topic extra changes nothing.
                launch(activity, intent) {
                    val data = it.data
                    val t = data?.getParcelableExtra<Topic>("__intent_data")
                    if (t != null) {
                        this@TopicDetailActivity.topic.coverUrls = t.coverUrls
                        this@TopicDetailActivity.topic.brief = t.brief
                        this@TopicDetailActivity.topic.attsTitle = t.attsTitle
                        bindHead(TopicDetail.fromTopic(topic))
                    }
                }.setCallback(LoginCallback())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.e("tryActionWithLogin", e)
        }
    }

    private fun openMemberProfile(member: Member?, v: View) {
        // Passes the clicked member, which may be null, under the same "__intent_data" key used
        // for topics.
        val i = Intent(this, MemberActivity::class.java)
        i.putExtra("__intent_data", member)
        startActivityForResult(i, RESULT_OK, null)
    }

    private fun showReportDialog(view: View) {
        val menuType = ReportType.Topic
        // The first selected type is reported as the reason, and the success toast appears right
        // after reportTopic is called, without waiting for its outcome.
        ReportManager.instance.showMenu(this, menuType, view, topic, "topicdetail", false, {}) { types, t, s ->
            val reason = types[0]
            viewModel.reportTopic(topic.topicId, reason, t)
            ToastUtils.show(getString2(R.string.report_successfully))
        }
    }

}
