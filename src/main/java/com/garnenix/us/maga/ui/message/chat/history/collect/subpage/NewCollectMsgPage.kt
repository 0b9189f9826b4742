/*
 * Shows a paged list of one member's collected chat messages for one session, loaded through
 * ChatCollectViewModel. onCreateView builds the view model from fragment arguments, then sets up
 * views, observers and the first load, in that order. Page results replace the adapter's rows on
 * refresh or are appended on load more, and an empty result clears the rows on refresh. A
 * collect-status event or a confirmed long-press cancel removes a row. A loading dialog is shown
 * before each load or cancel request and dismissed by the observers or the cancel callback, and
 * after every change updateEmptyView switches between the list and the empty view.
 */
package com.garnenix.us.maga.ui.message.chat.history.collect.subpage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.collect.holder.ChatCollectHolder
import com.garnenix.us.maga.ui.message.chat.history.collect.holder.ChatCollectSelfHolder
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.BaseFragment
import unnamed.CollectMsgPageBinding
import unnamed.CollectStatusChanged
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.fragmentFlowAdapter

class NewCollectMsgPage : BaseFragment() {

    /**
     * member and sessionId must be present in the arguments, because onCreateView and the cancel
     * callback unwrap them with !! and throw if they are missing.
     */
    private val member: Member? by lazy { arguments?.get("__arguments_data") as? Member }
    private val stateFrom: String? by lazy { arguments?.get("__state_from") as? String }
    private val sessionId: Long? by lazy { arguments?.get("__intent_session") as? Long }

    /**
     * Both holder types are registered here, and the dispatcher added in initRecyclerView picks
     * between them for each message.
     */
    private val adapter by fragmentFlowAdapter(this@NewCollectMsgPage, ChatCollectSelfHolder::class.java, ChatCollectHolder::class.java)
    private lateinit var binding: CollectMsgPageBinding
    private lateinit var viewModel: ChatCollectViewModel

    override fun isFeatureEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CollectMsgPageBinding.inflate(layoutInflater)
        // Sort order passed to the view model: stateFrom "new" gives "desc", and any other value,
        // including null, gives "asc".
        viewModel = ChatCollectViewModel(
            requireActivity() as AppCompatActivity,
            member!!,
            sessionId!!,
            if (stateFrom == "new") {
                "desc"
            } else {
                "asc"
            }
        )
        initViews()
        initObservers()
        loadData()
        return binding.root
    }

    private fun initObservers() {
        val owner = activity as FragmentActivity
        // Handles a load that returned no page. Load more stays enabled only while hasMore is
        // true, and on a refresh the old rows are cleared so the empty view can appear.
        viewModel.emptyLiveData?.observe(viewLifecycleOwner, Observer { state ->
            LoadingDialog.dismiss(owner)
            binding.refreshLayout.setEnableLoadMore(state.hasMore)
            binding.refreshLayout.finishLoadMore()
            if (state.isRefresh) {
                adapter.itemsClear()
            }
            updateEmptyView(adapter.isEmpty())
        })
        viewModel.pageLiveData?.observe(viewLifecycleOwner, Observer { state ->
            LoadingDialog.dismiss(owner)
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(state.hasMore)

            if (state.isRefresh) {
                // On a refresh, the new page replaces all rows. A null message list is passed
                // through to itemsReset as is.
                adapter.itemsReset(state.ret?.messages)
            } else {
                // If the adapter is empty or the new page has no messages, last() or [0] throws,
                // the check is skipped, and the page keeps its time line.
                try {
                    // 与列表末条时间相同时不再显示时间线
                    val lastData = adapter.list.last() as ChatMsgShortData
                    if (lastData.timeShow == state.ret?.messages!![0].timeShow) {
                        state.ret?.messages!![0].showTimeLine = false
                    }
                } catch (e: Throwable) {
                }

                adapter.itemsAppend(state.ret?.messages)
                adapter.notifyDataSetChanged()
            }
            updateEmptyView(adapter.isEmpty())
        })

        // A collect-status change for a message removes its row. The remaining messages are passed
        // to viewModel.markDistinct, and then every row is rebound.
        AppEventBus.get().with("event_msg_collect_status_changed", CollectStatusChanged::class.java)
            .observe(viewLifecycleOwner, object : Observer<CollectStatusChanged> {
                override fun onChanged(item: CollectStatusChanged) {
                    removeMessage(item.msgId)

                    val data = adapter.list.filterIsInstance<ChatMsgShortData>()
                    viewModel.markDistinct(data)

                    adapter.notifyDataSetChanged()
                }

            })
    }

    private fun removeMessage(msgId: Long) {
        // Only the first row with a matching msgId is removed.
        val dataToRemove = adapter.list.find { it is ChatMsgShortData && it.msgId == msgId }
        adapter.itemRemoved(dataToRemove)
        updateEmptyView(adapter.isEmpty())
    }

    private fun loadData() {
        // No dismiss follows here. Whichever LiveData observer receives the result closes the
        // dialog.
        LoadingDialog.show(activity)
        viewModel.loadData()
    }

    private fun initViews() {
        initRefresh()
        initRecyclerView()
    }

    private fun initRefresh() {
        // Pull-to-refresh is never enabled. Load more starts off and is turned on only when an
        // observer sees hasMore true.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun loadMore() {
        // The call runs in the fragment's lifecycleScope, so the coroutine is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            viewModel.loadMore()
        }
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setLayoutManager(linearLayoutManager)

        // The member is attached to the adapter under ChatMessageActivity.memberExtraKey().
        adapter.extend(ChatMessageActivity.memberExtraKey(), member)
        adapter.addDispatcher(ChatMsgShortData::class.java, CollectHolderDispatcher())

        // A long press on the row or on its content view opens the cancel dialog for that holder's
        // message. Returning true consumes the press. The other holder type below gets the same
        // handling.
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<ChatCollectSelfHolder>() {
            override fun onHolderCreated(holder: ChatCollectSelfHolder) {
                super.onHolderCreated(holder)
                listOf(holder.containerView, holder.binding.content).forEach { v ->
                    v.setOnLongClickListener {
                        cancelCollectOneMsg(holder.data.msgId)
                        true
                    }
                }
            }
        })

        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<ChatCollectHolder>() {
            override fun onHolderCreated(holder: ChatCollectHolder) {
                super.onHolderCreated(holder)
                listOf(holder.containerView, holder.binding.content).forEach { v ->
                    v.setOnLongClickListener {
                        cancelCollectOneMsg(holder.data.msgId)
                        true
                    }
                }
            }
        })

        binding.recyclerView.setAdapter(adapter)
    }

    private fun cancelCollectOneMsg(msgId: Long) {
        // The dialog needs a FragmentActivity, so nothing happens once the fragment is detached.
        if (activity == null) {
            return
        }
        val dialog = MagaDialog(activity as FragmentActivity)
        // The dialog is set not to be cancelable, so only its two buttons close it.
        dialog.setCancelable(false)
        dialog.setDialogListener(
            "",
            "\u662f\u5426\u53d6\u6d88\u6536\u85cf\u8fd9\u6761\u6d88\u606f\uff1f",
            "\u4e0d\u7528",
            "\u786e\u8ba4",
            object : MagaDialogListener {
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    LoadingDialog.show(activity)
                    // The row is removed only when the request reports success. The loading dialog
                    // is dismissed whether or not it succeeds.
                    FeedBackHelper.doNotCollect(member!!.id, sessionId!!, msgId) { success ->
                        if (success) {
                            // 取消收藏
                            removeMessage(msgId)
                        }
                        LoadingDialog.dismiss(activity)
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                }
            }, cancelable = false
        )
        // The message text color is set from R.color.text_01 using the dialog's own context.
        dialog.messageView.setTextColor(getColorRes(R.color.text_01, dialog.messageView.context))
        dialog.show()
    }

    private fun updateEmptyView(empty: Boolean, error: Throwable? = null) {
        // The empty state shows the img_no_history drawable and hides both the retry button and
        // the empty text, so only the image is visible.
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

            binding.emptyView.setDrawable(R.drawable.img_no_history)
            val retryBtn = binding.emptyView.getRetry()
            retryBtn.visibility = View.GONE

            val errorTips = binding.emptyView.getEmptyText()
            errorTips.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    companion object
}
