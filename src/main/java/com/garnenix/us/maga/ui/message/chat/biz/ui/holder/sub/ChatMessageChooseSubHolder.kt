/*
 * Lays out one "choose one" option inside a chat message list, lets the user pick it, and lets
 * them expand an attached inner-voice section. matchesData does the layout (width, last-item
 * margin, top status, highlighted text) and hands the inner-voice bar to bindInnerVoice. bindData
 * runs that layout, then installs two click listeners that read their collaborators from
 * adapter.mExtend. Expanded inner-voice content is read from InnerVoiceCache by whisperId, and
 * boundData lets an async load check whether the holder was rebound meanwhile.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.sub

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChooseOneData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceDataInMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.service.ChatHistoryViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ChatMessageChooseSubBinding
import unnamed.EventTracker
import unnamed.InnerVoiceCache
import unnamed.InnerVoiceItemView
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.SpanHighlighter
import unnamed.UIUtils

class ChatMessageChooseSubHolder(view: View) : BaseMagaViewHolder<ChooseOneData>(view) {

    private val binding: ChatMessageChooseSubBinding by lazy {
        ChatMessageChooseSubBinding.bind(view)
    }

    /**
     * Zero means not yet measured; once set it is never recomputed, so a later change in screen
     * width is not picked up by this holder.
     */
    private var contentWidth: Int = 0

    /**
     * Latest item passed to matchesData, compared by identity when an async whisper load finishes.
     */
    private var boundData: ChooseOneData? = null

    /**
     * Performs the full bind as a side effect and returns false on every path.
     */
    override fun matchesData(data: ChooseOneData): Boolean {
        boundData = data
        // The width is computed once and reused for every later bind
        if (contentWidth == 0) {
            // Screen width minus 16dp on each side and 73dp; each term is truncated to px first,
            // e.g. 1080px at density 3 gives 1080 - 48*2 - 219 = 765.
            contentWidth = UIUtils.getScreenWidth(context) -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                    ).toInt() * 2 -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 73f, Resources.getSystem().displayMetrics
                    ).toInt()
        }

        // Only the item equal to the adapter's last entry gets a 16dp right margin; an empty list
        // gives 0.
        val lastPadding = if (adapter.list.isNotEmpty() && adapter.list.last() == data) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            0
        }

        binding.wrap.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = contentWidth
            rightMargin = lastPadding
        }

        binding.bottomStateBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = contentWidth
            rightMargin = lastPadding
        }

        // A null topStateWrap yields null content, which hides both the status text and its dash
        // line.
        data.topStateWrap?.content.let { content ->
            if (content.isNullOrEmpty()) {
                binding.messageTopStatus.visibility = View.GONE
                binding.msgDashLine.visibility = View.GONE
            } else {
                binding.messageTopStatus.visibility = View.VISIBLE
                binding.msgDashLine.visibility = View.VISIBLE
                binding.messageTopStatus.text = content
            }
        }

        SpanHighlighter.setColoredText(binding.content, data.content, data.osBackGroundList)

        bindInnerVoice(data.innerVoice)

        return false
    }

    override fun bindData(data: ChooseOneData) {
        matchesData(data)
        // Choosing does nothing unless the member, view model and session message are all in
        // mExtend and the context is a ChatMessageActivity.
        binding.choose.setThrottleClickListener {
            val other = adapter.mExtend[ChatMessageActivity.CHAT_STYLE] as? Member
            val viewModel = adapter.mExtend[ChatMessageActivity.CHAT_FLAG] as? ChatMessageViewModel
            val oriMsg = adapter.mExtend[ChatMessageActivity.CHAT_SESSION] as? ChatMessageData
            if (other != null && viewModel != null && oriMsg != null &&
                context is ChatMessageActivity
            ) {
                (context as ChatMessageActivity).lifecycleScope.launch {
                    // Runs in the activity's lifecycleScope, so it is cancelled when that
                    // lifecycle is destroyed.
                    viewModel.chooseOneMessage(context as AppCompatActivity, other, oriMsg, data.contentId)
                }
            }
        }

        // Toggles the inner-voice section: a visible container means it is expanded and gets
        // collapsed, otherwise it is expanded from cache or loaded.
        binding.bottomStateTitleWrap.setThrottleClickListener {
            val innerVoice = data.innerVoice ?: return@setThrottleClickListener
            val oriMsg = adapter.mExtend[ChatMessageActivity.CHAT_SESSION] as? ChatMessageData
                ?: return@setThrottleClickListener
            val viewModel = adapter.mExtend[ChatMessageActivity.CHAT_FLAG] as? ChatMessageViewModel
            // Without a CHAT_STYLE member, the session message's sender is used.
            val other = adapter.mExtend[ChatMessageActivity.CHAT_STYLE] as? Member ?: oriMsg.sendUser
            val isFromHistoryRecord = (adapter.mExtend[ChatMessageActivity.CHAT_SOURCE] as? Boolean) == true
            val historyViewViewModel = adapter.mExtend[ChatMessageActivity.CHAT_SCENE] as? ChatHistoryViewModel
            if (binding.bottomStateContainer.isVisible) {
                innerVoice.isExpand = false
                bindInnerVoice(innerVoice)
            } else {
                // A cache hit expands at once; on a miss a load is launched and the listener
                // returns right away, leaving expansion to the coroutine.
                val cacheData = viewModel?.getInnerVoiceFromCache(innerVoice.whisperId) ?: run {
                    val activity = context as AppCompatActivity
                    activity.lifecycleScope.launch {
                        LoadingDialog.show(activity)
                        try {
                            // Items shown from history records load through the history view
                            // model, which also takes the session id.
                            val showData = if (!isFromHistoryRecord) {
                                viewModel?.getLingXiWhisper(other, innerVoice.whisperId)
                            } else {
                                historyViewViewModel?.getLingXiWhisper(other, oriMsg.sessionId, innerVoice.whisperId)
                            }
                            // The result is applied only if the holder is still bound to the
                            // item clicked.
                            if (showData != null && showData.isValid()
                                && boundData === data
                            ) {
                                val currentVoice = data.innerVoice
                                // Expands only when the item still holds an inner voice with the
                                // same whisperId as the loaded result.
                                if (currentVoice != null && currentVoice.whisperId == showData.whisperId) {
                                    currentVoice.isExpand = true
                                    bindInnerVoice(currentVoice)
                                }
                            }
                        } finally {
                            // The loading dialog is dismissed even if the request throws.
                            LoadingDialog.dismiss(activity)
                        }
                    }
                    return@setThrottleClickListener
                }
                cacheData.let {
                    innerVoice.isExpand = true
                    bindInnerVoice(innerVoice)
                }
            }
        }
    }

    /**
     * Absent or invalid inner voice hides the bar and drops all item views so a recycled holder
     * shows nothing stale.
     */
    private fun bindInnerVoice(innerVoice: InnerVoiceDataInMsg?) {
        if (innerVoice == null || !innerVoice.isValid()) {
            binding.bottomStateBar.isVisible = false
            binding.bottomStateContainer.removeAllViews()
            return
        }
        binding.bottomStateBar.isVisible = true
        binding.bottomStateTitle.text = innerVoice.title
        // isSetExpandStatus makes the default-expanded rule apply once per data object, so a
        // user's later collapse survives rebinding.
        if (!innerVoice.isSetExpandStatus) {
            if (innerVoice.defaultExpanded == 1 && innerVoice.whisperContent != null) {
                val showData = InnerVoiceShowDataInMsgRet(
                    innerVoice.whisperId,
                    innerVoice.whisperContent?.toMutableList()
                )
                if (showData.isValid()) {
                    // Seeds the cache with the inline whisper content, so a default-expanded item
                    // shows without a request.
                    InnerVoiceCache.put(innerVoice.whisperId, showData)
                    innerVoice.isExpand = true
                }
            }
            innerVoice.isSetExpandStatus = true
        }

        // Expanded state needs both isExpand and valid cached content; otherwise the collapsed
        // branch runs.
        val innerVoiceContent = InnerVoiceCache.get(innerVoice.whisperId)
        if (innerVoice.isExpand && innerVoiceContent != null && innerVoiceContent.isValid()) {
            binding.bottomStateDashLine.isVisible = true
            binding.bottomStateContainer.isInvisible = false
            binding.bottomStateArrow.rotation = 90f

            // Child views are reused: extras are trimmed and missing ones added, e.g. 3 children
            // and a list of 1 removes 2 views starting at index 1.
            val listSize = innerVoiceContent.list!!.size
            if (binding.bottomStateContainer.childCount > listSize) {
                try {
                    binding.bottomStateContainer.removeViews(
                        listSize,
                        binding.bottomStateContainer.childCount - listSize
                    )
                } catch (t: Throwable) {
                    // If partial removal throws, all children are cleared and the next block
                    // rebuilds them.
                    binding.bottomStateContainer.removeAllViews()
                }
            }
            if (binding.bottomStateContainer.childCount < listSize) {
                for (index in binding.bottomStateContainer.childCount until listSize) {
                    val viewVoice = InnerVoiceItemView(binding.root.context)
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Only items after the first get a 16dp gap above them.
                    if (index > 0) {
                        params.topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                        ).toInt()
                    }
                    binding.bottomStateContainer.addView(viewVoice, params)
                }
            }

            try {
                var index = 0
                // Entries bind to children by position; a child that is not an InnerVoiceItemView
                // is skipped, and a throw during binding is only logged.
                innerVoiceContent.list?.forEach {
                    binding.bottomStateContainer.getChildAt(index++)?.let { view ->
                        if (view is InnerVoiceItemView) {
                            view.bind(it)
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger2.log("ChatMessageChooseSubHolder", "---->crash : ${t.message}")
            }

            // The exposure event is sent on every bind of expanded content, including rebinds
            // during scrolling.
            exposeChatSituation(innerVoice.whisperId)
        } else {
            // Collapse sets the container to GONE while expansion only clears invisibility, so the
            // container keeps its children for reuse.
            binding.bottomStateDashLine.isVisible = false
            binding.bottomStateContainer.isVisible = false
            binding.bottomStateArrow.rotation = 0f
        }
    }

    /**
     * Sends a "chat_situation_after" exposure with character ids, whisper id and message id;
     * nothing is sent without a session message in mExtend.
     */
    private fun exposeChatSituation(whisperId: Long) {
        val msg = adapter.mExtend[ChatMessageActivity.CHAT_SESSION] as? ChatMessageData ?: return
        // Falls back to the message sender when no CHAT_STYLE member is set, as the click listener
        // does.
        val member = adapter.mExtend[ChatMessageActivity.CHAT_STYLE] as? Member ?: msg.sendUser
        val params = LinkedHashMap<String, Any?>()
        params["character_id"] = member.id
        params["character_mid"] = member.mid
        params["whisper_id"] = whisperId
        params["msg_id"] = msg.msgId
        EventTracker.track(
            "expose",
            "chat",
            "chat_situation_after",
            params = params
        )
    }


}
