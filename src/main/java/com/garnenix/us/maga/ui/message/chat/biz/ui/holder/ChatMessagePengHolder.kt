/*
 * Renders a chat "peng" card in a RecyclerView and lets the user accept or decline it. bindData
 * lays out the row through matchesData, then records an exposure event built from the adapter's
 * mExtend map and the view model's role status. matchesData collapses the row to zero height for
 * rejected items, and for unanswered items more than 15 positions from the end. Otherwise it shows
 * either a confirmed summary or an interactive card with two buttons. The buttons call
 * selectStatus, which sends the new status through the view model in a coroutine and removes the
 * item on success.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parsePengData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatPengHolderBinding
import unnamed.ChatThemeStore
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager

class ChatMessagePengHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    /**
     * Bound lazily on first access, so the same binding is reused each time this recycled holder
     * is bound again.
     */
    private val binding by lazy { ChatPengHolderBinding.bind(view) }

    override fun bindData(data: ChatMessageData) {
        matchesData(data)
        // A Member stored in mExtend under chatStyle takes precedence; if it is absent or not a
        // Member, the message's sendUser is used.
        val user =
            adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser
        val viewModel =
            adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
        // Missing values fall back to 0L or an empty string, so the map always carries all five
        // keys, in insertion order.
        val params = linkedMapOf(
            "character_id" to (user?.aiRoleId ?: 0L),
            "character_mid" to (user?.id ?: 0L),
            "peng_id" to (data.parsePengData()?.id ?: 0L),
            "session_id" to (viewModel?.roleStatusLiveData?.value?.sessionId ?: 0L),
            "record_data" to (viewModel?.roleStatusLiveData?.value?.archiveData?.sessionExtData?.analyzeData ?: "")
        )
        // This runs on each call of bindData, so binding the same item again records another
        // exposure.
        EventTracker.track(
            "expose",
            "chat",
            "peng",
            params
        )
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        val confirm = data.parsePengData()?.statusReject() == true
        // Counts positions from the end: in a 20-item list, index 3 gives 17 and the last item
        // gives 1. An item not in the list gets indexOf -1, so over becomes size + 1.
        val over = adapter.list.size - adapter.list.indexOf(data)
        // Collapse rejected items and unanswered ones that are far back in the list
        if (confirm || (over > 15 && data.parsePengData()?.statusNone() == true)) {
                // Zero height hides the row while it stays in the adapter, so positions do not
                // shift.
                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = 0
                }
            return false
        }
        // Height must be restored because a recycled holder may still carry the zero height from a
        // collapsed item.
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        with(binding) {
            if (data.parsePengData()?.statusConfirm() == true) {
                statusShow.visibility = View.GONE
                statusOver.visibility = View.VISIBLE
                contentText.text = data.parsePengData()?.content

                // Reads the theme key from mExtend under chatRole, using an empty string when it
                // is absent.
                val theme = adapter.mExtend[ChatMessageActivity.chatRole] as? String ?: ""
                if (ChatThemeStore.isUiPureMode(theme)) {
                    statusBackground.setBackgroundResource(R.drawable.bg_peng_orange)
                    statusOver.setBackgroundResource(R.drawable.ic_chat_hint_tag_pure_large)
                    contentText.setTextColor(getColorRes(R.color.C_4E392B, context))
                } else {
                    statusBackground.setBackgroundResource(R.drawable.bg_peng_orange_night)
                    statusOver.setBackgroundResource(R.drawable.ic_chat_hint_tag_large)
                    contentText.setTextColor(getColorRes(R.color.font_C_E2E5FF, context))
                }
            } else {
                statusShow.visibility = View.VISIBLE
                statusOver.visibility = View.GONE
                titleText.text = data.parsePengData()?.title
                contentView.setTextColor(R.color.font_C_EBECFA)
                contentView.setToggleTextColor(R.color.font_C_CBCFFA)
                contentView.setMaxCollapsedLines(2)
                contentView.setText(data.parsePengData()?.content)
                val id = if (NightModeManager.isNightMode()) R.drawable.bg_popup_ture else R.drawable.bg_popup_false
                cardBackground.setBackgroundResource(id)
                // The listener is replaced on every bind, so the closure always compares against
                // the data currently shown.
                contentView.setExpandableAction(object : ExpandableTextView.ExpandListener {
                    override fun onIgnoredDoubleClick() {}

                    override fun onExpandStateChanged(expanded: Boolean) {
                        // Keep the last message visible once it expands
                        if (expanded && !adapter.isEmpty() && adapter.list.last() == data) {
                            // Posting defers the scroll until after the expanded text has been
                            // laid out; the safe cast skips the scroll when the parent is not a
                            // RecyclerView.
                            binding.root.postDelayed({
                                (binding.root.parent as? RecyclerView)?.smoothScrollToPosition(adapter.itemCount - 1)
                            }, 10)
                        }
                    }

                    override fun onLongPress() {}

                    override fun onIgnoredClick() {}
                })
                if (data.parsePengData()?.isTypeRelation() == true) {
                    relationFlag.visibility = View.VISIBLE
                    relationFlagBg.setBackgroundResource(R.drawable.ic_tag_peng_notice)
                } else {
                    relationFlag.visibility = View.GONE
                    relationFlagBg.setBackgroundResource(R.drawable.bg_cr2)
                }
                // Accept is refused with a notice while enabledState is false. If chooseTips is
                // present, its tip is shown when non-null and the action stops either way. Only
                // when neither applies does selectStatus(true) run.
                positive.setThrottleClickListener {
                    val viewModel =
                        adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
                    if (viewModel?.enabledState?.value == false) {
                        showMessage("\u6d88\u606f\u56de\u590d\u4e2d\uff0c\u65e0\u6cd5\u64cd\u4f5c\uff0c\u8bf7\u7a0d\u5019")
                        return@setThrottleClickListener
                    }
                    viewModel?.roleStatusLiveData?.value?.chooseTips?.let {
                        it.tip?.let { it1 -> showMessage(it1) }
                        return@setThrottleClickListener
                    }
                    selectStatus(true)
                }
                // Decline is gated only by chooseTips, handled the same way as accept.
                negative.setThrottleClickListener {
                    val viewModel =
                        adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
                    viewModel?.roleStatusLiveData?.value?.chooseTips?.let {
                        it.tip?.let { it1 -> showMessage(it1) }
                        return@setThrottleClickListener
                    }
                    selectStatus(false)
                }
            }
        }
        return false
    }

    private fun selectStatus(isAccept: Boolean) {
        // When chatSource in mExtend is true, status changes are ignored entirely.
        if (adapter.mExtend[ChatMessageActivity.chatSource] as? Boolean == true) return

        // Captures the current item so the coroutine still acts on it even if the holder is
        // rebound while the request is pending.
        val item = data
        MainScope().launch {
            val viewModel =
                adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
            val user =
                adapter.mExtend[ChatMessageActivity.chatStyle] as? Member
                    ?: item.sendUser
            // A message without pengData exits before the loading dialog is shown, so there is
            // nothing to dismiss.
            val peng = item.pengData ?: return@launch
            LoadingDialog.show(context)
            // Status code 1 means accept and 2 means decline. A null view model yields a null
            // result, which is treated like a failure.
            val result = viewModel?.setPengStatus(
                user,
                peng,
                if (isAccept) 1 else 2
            )
            if (result == true) {
                // Only a true result removes the item and refreshes the whole list; any other
                // result leaves the card in place.
                adapter.itemRemoved(item)
                adapter.notifyDataSetChanged()
            }
            // The dialog is dismissed after both success and failure.
            withContext(Dispatchers.Main) {
                LoadingDialog.dismiss(context)
            }
        }
    }
}
