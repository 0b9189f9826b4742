/*
 * Shows a paged list of members, as fans, follows or a general user list, chosen by the intent's
 * page mode and target id. onCreate sets a title that fits the mode. setupRecycler then wires the
 * adapter, pull-to-refresh, load-more and the empty view, and starts the first load. The view
 * model answers through ResultListener. onSuccess replaces or appends rows, and onError shows the
 * failure in the empty view. Both stop the refresh spinners and dismiss the loading dialog.
 */
package com.garnenix.us.maga.ui.member

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig as UiHelper
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.holder.MemberHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ActivityMemberListBinding
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.ResultListener

class MemberListActivity : BaseActivity(), ResultListener<Any> {

    companion object {
        const val PAGE_MODE_FAN_LIST = 2
        const val PAGE_MODE_FOLLOW_LIST = 1
        const val PAGE_MODE_USER_LIST = 3
        const val INTENT_KEY_PAGE_MODE = "PageMode"
    }

    private lateinit var binding: ActivityMemberListBinding
    private lateinit var flowAdapter: FlowAdapter
    /**
     * Falls back to PAGE_MODE_USER_LIST when the extra is missing or not an Int, so the value is
     * never null despite the nullable type. This is what makes the later !! calls hold.
     */
    private val pageModeLazy: Int? by lazy {
        intent?.extras?.get(INTENT_KEY_PAGE_MODE) as? Int ?: PAGE_MODE_USER_LIST
    }
    /**
     * Same "__intent_data" key as the profile screen, read here as a Long id. When it is absent,
     * neither loadPage nor load-more sends a request.
     */
    private val targetIdLazy: Long? by lazy {
        intent?.extras?.get("__intent_data") as? Long
    }

    private fun getPageMode(): Int? {
        return pageModeLazy
    }

    private fun getTargetId(): Long? {
        return targetIdLazy
    }

    private val viewModel: MemberViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar(true) { }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // For fans and follows, the title depends on whether the target id is the current member's
        // own. Any mode outside the three constants, for example 5, leaves the title empty.
        binding.titleView.text = when (getPageMode()) {
            PAGE_MODE_FAN_LIST -> {
                if (MagaUsage.instance.isCurrentMember(getTargetId())) {
                    getString2(com.garnenix.us.maga.R.string.member_title_my_fans)
                } else {
                    "TA的粉丝"
                }
            }
            PAGE_MODE_FOLLOW_LIST -> {
                if (MagaUsage.instance.isCurrentMember(getTargetId())) {
                    getString2(com.garnenix.us.maga.R.string.member_title_my_follows)
                } else {
                    "TA的关注"
                }
            }
            PAGE_MODE_USER_LIST -> {
                getString2(com.garnenix.us.maga.R.string.member_title_user_list)
            }
            else -> {
                ""
            }
        }

        setupRecycler()
    }

    private fun setupRecycler() {
        binding.recyclerView.addItemDecoration(ScrollListener())
        flowAdapter = FlowAdapter.Builder()
            .add(MemberHolder::class.java)
            .build()

        // Hands the page mode to the adapter under the intent key, so the list's holders can read
        // it.
        flowAdapter.extend(INTENT_KEY_PAGE_MODE, getPageMode())

        binding.recyclerView.layoutManager = LinearLayoutManager(this.applicationContext)
        binding.recyclerView.adapter = flowAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Uses the same tag, id and mode as loadPage. Which page comes next is left to the
                // view model.
                getTargetId()?.let {
                    viewModel.loadMoreList("MemberList", it, getPageMode()!!, this@MemberListActivity)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadPage()
            }
        })
        // Retry goes through autoRefresh, which fires onRefresh and so loadPage, showing the
        // refresh header as it does.
        binding.emptyView.setOnRepeatListener {
            binding.refreshLayout.autoRefresh()
        }

        // Whenever the adapter reports a full change and has no rows, the empty view shows a
        // mode-specific message with an EmptyResultException. onSuccess hides the empty view
        // before updating, so an empty result can bring it back here.
        flowAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (flowAdapter.isEmpty()) {
                    binding.emptyView.showError(
                        when (getPageMode()) {
                            PAGE_MODE_USER_LIST -> {
                                getString2(com.garnenix.us.maga.R.string.member_empty_user_list)
                            }
                            else -> {
                                getString2(com.garnenix.us.maga.R.string.member_empty_list)
                            }
                        }, EmptyResultException()
                    )
                }
            }
        })

        // The dialog stays up until the first onSuccess or onError dismisses it.
        LoadingDialog.show(this)
        loadPage()
    }

    fun loadPage() {
        getTargetId()?.let {
            viewModel.loadList("MemberList", it, getPageMode()!!, this)
        }
    }

    /**
     * Both refresh and load-more failures land here, so the spinner is finished whichever one was
     * running.
     */
    override fun onError(throwable: Throwable) {
        UiHelper.finishRefreshOrLoad(binding.refreshLayout)
        showError(this, throwable)
        val error = when (getPageMode()) {
            PAGE_MODE_USER_LIST -> {
                getString2(com.garnenix.us.maga.R.string.member_empty_user_list)
            }
            else -> {
                getString2(com.garnenix.us.maga.R.string.member_empty_list)
            }
        }

        binding.emptyView.showError(error, throwable)
        LoadingDialog.dismiss(this)
    }

    /**
     * The loadMore flag from the view model chooses between appending a further page and replacing
     * the whole list after a refresh.
     */
    override fun onSuccess(list: List<Any>, loadMore: Boolean) {
        UiHelper.finishRefreshOrLoad(binding.refreshLayout)
        binding.emptyView.visibility = View.GONE
        if (loadMore) {
            flowAdapter.itemsAppend(list)
        } else {
            flowAdapter.itemsReset(list)
        }

        LoadingDialog.dismiss(this)
    }

    /**
     * Stops the view model's outstanding loads before the activity is torn down.
     */
    override fun onDestroy() {
        viewModel.cancelJobs()
        super.onDestroy()
    }
}
