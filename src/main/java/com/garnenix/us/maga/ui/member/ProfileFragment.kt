package com.garnenix.us.maga.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.BaseFragment
import unnamed.MemberListFragment

/**
 * A member's profile in [MemberActivity]: name, sign and the follow button, then the member's
 * posts, liked posts or reviews, one at a time, under one refresh layout.
 */
class ProfileFragment : BaseFragment() {

    companion object {
        fun newInstance(member: Member): ProfileFragment {
            return ProfileFragment().apply {
                arguments = Bundle().apply { putParcelable("__arguments_data", member) }
            }
        }
    }

    private val viewModel: MemberViewModel by activityViewModels()
    private lateinit var member: Member
    private lateinit var refreshLayout: SmartRefreshLayout
    private var page: Fragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_member_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        member = arguments?.getParcelable("__arguments_data") ?: return
        view.findViewById<TextView>(R.id.profile_name).text = member.name
        view.findViewById<TextView>(R.id.profile_sign).text = member.sign
        val follow = view.findViewById<TextView>(R.id.profile_follow)
        bindFollow(follow)
        follow.setOnClickListener {
            viewModel.attMemberWithCallbacks(member, { bindFollow(follow) }, { showError(it) })
        }
        refreshLayout = view.findViewById(R.id.profile_refresh)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(layout: RefreshLayout) {
                (page as? MemberListFragment)?.onRefresh(layout, viewModel)
            }

            override fun onLoadMore(layout: RefreshLayout) {
                (page as? MemberListFragment)?.onLoadMore(layout, viewModel)
            }
        })
        val name = member.name ?: ""
        view.findViewById<View>(R.id.profile_tab_posts).setOnClickListener {
            showPage(PostNoteFragment.newInstance(member.id, name))
        }
        view.findViewById<View>(R.id.profile_tab_liked).setOnClickListener {
            showPage(PostLikedFragment.newInstance(member.id, name))
        }
        view.findViewById<View>(R.id.profile_tab_reviews).setOnClickListener {
            showPage(MemberReviewFragment.newInstance(member.id, name))
        }
        showPage(PostNoteFragment.newInstance(member.id, name))
    }

    private fun bindFollow(follow: TextView) {
        follow.visibility = if (MagaUsage.isCurrentMember(member.id)) View.GONE else View.VISIBLE
        follow.setText(if (member.isAtted) R.string.member_followed else R.string.member_follow)
    }

    private fun showPage(fragment: Fragment) {
        page = fragment
        viewModel.cancelJobs()
        childFragmentManager.beginTransaction().replace(R.id.profile_page, fragment).commitNow()
        (fragment as? MemberListFragment)?.onRefresh(refreshLayout, viewModel)
    }
}
