/*
 * Hosts one member page chosen by the "PageMode" intent extra. Each mode picks a list fragment and
 * a title. Modes 1 to 3 also switch the shared MemberViewModel into block mode, while mode 4 shows
 * a clear button instead. The chosen fragment is placed in the container. The refresh layout
 * forwards pull-to-refresh and load-more to that fragment, along with the view model. A draft
 * upload bar is shown at the bottom when a send event with a DraftTask arrives, or when drafts are
 * already cached. The fragment must be assigned before the transaction, the observer and the
 * refresh setup run.
 */
package com.garnenix.us.maga.ui.member

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.properties.Delegates
import unnamed.ActivityMemberPostCommentBinding
import unnamed.BaseActivity
import unnamed.DraftTask
import unnamed.Event
import unnamed.LoadingDialog
import unnamed.MemberListFragment
import unnamed.StatusBarUtils
import unnamed.TabObserver

class MemberPostCommentActivity : BaseActivity() {
    private lateinit var binding: ActivityMemberPostCommentBinding
    /**
     * A missing extra or a non-Int value falls back to 1, so the value is never null and the page
     * defaults to mode 1.
     */
    private val pageMode: Int? by lazy {
        intent?.extras?.get("PageMode") as? Int ?: 1
    }
    private val viewModel: MemberViewModel by viewModels()
    private val tabObserver: TabObserver by lazy { TabObserver() }
    /**
     * Reading this before onCreate assigns it throws, which is why every read happens after the
     * when block.
     */
    private var fragment: Fragment by Delegates.notNull()

    private fun initPostMediaSendObserver() {
        // Only code 16 with a DraftTask payload reacts; other codes and payloads are ignored.
        tabObserver.observe(this) { event: Event ->
            when (event.code) {
                // post media send event
                16 -> {
                    if (event.payload is DraftTask) {
                        showDraftContainer()
                    }
                }
            }
        }
        // Drafts cached before this activity opened are shown once at start, without waiting for
        // an event.
        val cachedDrafts = DraftUploadContainer.cachedList
        if (!cachedDrafts.isNullOrEmpty()) {
            showDraftContainer()
        }
    }

    private fun showDraftContainer() {
        // Looks up an existing bar by id so repeated events reuse one view instead of stacking new
        // ones; either way updateData refreshes it.
        var draftContainer = binding.draftLayer.findViewById<DraftUploadContainer>(2131296917)
        if (draftContainer == null) {
            draftContainer = DraftUploadContainer(this)
            draftContainer.id = 2131296917
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.BOTTOM
            // Converts dp to pixels with system metrics: 10dp on each side and 20dp at the bottom,
            // so at density 3 this gives 30, 0, 30 and 60 px.
            lp.setMargins(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, Resources.getSystem().displayMetrics).toInt(),
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, Resources.getSystem().displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, Resources.getSystem().displayMetrics).toInt()
            )
            binding.draftLayer.addView(draftContainer, lp)
        }
        draftContainer.updateData()
    }

    private fun initRefresh() {
        // Both callbacks act only when the fragment is a MemberListFragment; any other fragment
        // gets no refresh handling.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                ((fragment as? MemberListFragment))?.onLoadMore(refreshLayout, viewModel)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                ((fragment as? MemberListFragment))?.onRefresh(refreshLayout, viewModel)
            }
        })
        LoadingDialog.attach(this)

        // Posted to the content view's queue rather than called directly, so the first load runs
        // after onCreate finishes.
        binding.content.post {
            (fragment as? MemberListFragment)?.onRefresh(binding.refreshLayout, viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setDarkStatusBar(this)
        binding = ActivityMemberPostCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { onBackPressed() }

        val id = MagaUsage.memberId
        val name = MagaUsage.getMemberName()

        binding.title.text = when (pageMode) {
            1 -> {
                viewModel.blockMode = true
                fragment = PostNoteFragment.newInstance(id, name, false, true)
                getString2(com.garnenix.us.maga.R.string.member_title_my_posts)
            }
            2 -> {
                viewModel.blockMode = true
                fragment = MemberReviewFragment.newInstance(id, name)
                getString2(com.garnenix.us.maga.R.string.member_title_my_reviews)
            }
            3 -> {
                viewModel.blockMode = true
                fragment = PostLikedFragment.newInstance(id, name)
                getString2(com.garnenix.us.maga.R.string.member_title_my_liked)
            }
            4 -> {
                binding.clear.visibility = View.VISIBLE
                // The fragment is read at click time, so assigning it on the next line is fine.
                binding.clear.setOnClickListener { (fragment as? PostHistoryFragment)?.showClearDialog() }
                fragment = PostHistoryFragment.newInstance()
                getString2(com.garnenix.us.maga.R.string.member_title_history)
            }
            else -> {
                // An unknown mode closes the page, and the return skips the code below, which
                // would read the still-unassigned fragment.
                finish()
                return
            }
        }
        supportFragmentManager.beginTransaction().replace(com.mobile.auth.R.id.container, fragment).commit()
        initPostMediaSendObserver()
        initRefresh()
    }

    override fun onDestroy() {
        // Cancels the view model's pending jobs before the activity is torn down.
        viewModel.cancelJobs()
        super.onDestroy()
    }

    companion object {
    }
}
