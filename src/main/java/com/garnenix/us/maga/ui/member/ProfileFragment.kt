/*
 * Shows a member's profile header from the argument at once, then fetches the member again with
 * its block state, rebinds the header and only then shows the posts page. The tabs swap child
 * pages inside profile_page. One refresh layout forwards refresh and load-more to whichever page
 * is current if it is a MemberListFragment. The page field is the state that the refresh listener,
 * the block toggle and showPage all share. Follow, block and loading go through the
 * activity-scoped MemberViewModel, so its jobs are shared with the activity.
 */
package com.garnenix.us.maga.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.BaseFragment
import unnamed.LoadMoreState
import unnamed.MemberListFragment

/**
 * A member's profile in [MemberActivity]: name, sign, the follow and block buttons, then the
 * member's posts, liked posts or reviews, one at a time, under one refresh layout. The member is
 * loaded first (the link gives only its id); the posts page follows with its name and block state.
 */
class ProfileFragment : BaseFragment() {

    companion object {
        fun newInstance(member: Member): ProfileFragment {
            return ProfileFragment().apply {
                // The key must match the one read in onViewCreated.
                arguments = Bundle().apply { putParcelable("__arguments_data", member) }
            }
        }
    }

    private val viewModel: MemberViewModel by activityViewModels()
    private lateinit var member: Member
    private lateinit var refreshLayout: SmartRefreshLayout
    private var page: Fragment? = null
    /**
     * Becomes true only when a fetch reports block equal to 1.
     */
    private var blocked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_member_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument the view stays unbound: no labels, no listeners and no page.
        member = arguments?.getParcelable("__arguments_data") ?: return
        val follow = view.findViewById<TextView>(R.id.profile_follow)
        val block = view.findViewById<TextView>(R.id.profile_block)
        // Binds the argument's data first so the header shows before the fetch returns.
        bindMember(view)
        follow.setOnClickListener {
            // On success only the follow label is rebound, from member.isAtted.
            viewModel.attMemberWithCallbacks(member, { bindFollow(follow) }, { showError(it) })
        }
        block.setOnClickListener { toggleBlock(block) }
        refreshLayout = view.findViewById(R.id.profile_refresh)
        // Does nothing for a page that is not a MemberListFragment.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(layout: RefreshLayout) {
                (page as? MemberListFragment)?.onRefresh(layout, viewModel)
            }

            override fun onLoadMore(layout: RefreshLayout) {
                (page as? MemberListFragment)?.onLoadMore(layout, viewModel)
            }
        })
        view.findViewById<View>(R.id.profile_tab_posts).setOnClickListener {
            // Each tap passes the blocked value current at that moment; only the posts page takes
            // it.
            showPage(PostNoteFragment.newInstance(member.id, member.name ?: "", blocked))
        }
        view.findViewById<View>(R.id.profile_tab_liked).setOnClickListener {
            showPage(PostLikedFragment.newInstance(member.id, member.name ?: ""))
        }
        view.findViewById<View>(R.id.profile_tab_reviews).setOnClickListener {
            showPage(MemberReviewFragment.newInstance(member.id, member.name ?: ""))
        }
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = viewModel.memberRepository.fetchMember(member.id)
                // Keeps the argument's member when the result carries none.
                result.member?.let { member = it }
                blocked = result.block == 1
                bindMember(view)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showError(e)
            }
            // Runs whether or not the fetch succeeded: it uses the fetched name and block state on
            // success and the argument's values otherwise.
            showPage(PostNoteFragment.newInstance(member.id, member.name ?: "", blocked))
        }
    }

    private fun bindMember(view: View) {
        view.findViewById<TextView>(R.id.profile_name).text = member.name
        view.findViewById<TextView>(R.id.profile_sign).text = member.sign
        bindFollow(view.findViewById(R.id.profile_follow))
        bindBlock(view.findViewById(R.id.profile_block))
    }

    private fun bindBlock(block: TextView) {
        // The same rule hides the follow button: neither shows on one's own profile.
        block.visibility = if (MagaUsage.isCurrentMember(member.id)) View.GONE else View.VISIBLE
        block.setText(if (blocked) R.string.member_unblock else R.string.member_block)
    }

    /** Blocks the member, or unblocks a blocked one; the posts page shows or hides its blocked header. */
    private fun toggleBlock(block: TextView) {
        val params = JSONObject().put("mid", member.id)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Calls the opposite of the current state. The flag flips only after the call
                // returns, so a failure leaves both flag and label unchanged.
                if (blocked) viewModel.memberRepository.unblockUser(params) else viewModel.memberRepository.blockUser(params)
                blocked = !blocked
                bindBlock(block)
                (page as? LoadMoreState)?.let { if (blocked) it.showLoadMore() else it.hideLoadMore() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showError(e)
            }
        }
    }

    private fun bindFollow(follow: TextView) {
        follow.visibility = if (MagaUsage.isCurrentMember(member.id)) View.GONE else View.VISIBLE
        follow.setText(if (member.isAtted) R.string.member_followed else R.string.member_follow)
    }

    /** Shows [fragment] as the page and refreshes it once its view exists. */
    private fun showPage(fragment: Fragment) {
        // Set before observing, so an earlier page's observer fails its page check and no longer
        // refreshes.
        page = fragment
        // Stops the previous page's loading in the shared view model.
        viewModel.cancelJobs()
        // Emits once the child's view exists and null when it is destroyed; the refresh therefore
        // waits for the commit below, which runs asynchronously.
        fragment.viewLifecycleOwnerLiveData.observe(viewLifecycleOwner) { owner ->
            if (owner != null && page === fragment) (fragment as? MemberListFragment)?.onRefresh(refreshLayout, viewModel)
        }
        childFragmentManager.beginTransaction().replace(R.id.profile_page, fragment).commit()
    }
}
