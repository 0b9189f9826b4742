/*
 * Shows the story chat messages that can be rolled back inside a non-cancelable popup dialog, lets
 * the user pick one, and reports the chosen message id through the replay callback. show() creates
 * or reuses the PopupDialog.Builder, plays the enter animation and calls refreshData().
 * refreshData() loads history from the activity's StoryModel, keeps rollback-capable messages,
 * marks them and resets the adapter. The adapter holds the current selection under KEY_MSG, and
 * the confirm button is enabled from that value. Closing by icon, confirm or back plays the exit
 * animation, whose end listener dismisses the dialog.
 */
package com.garnenix.us.maga.ui.story.page.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.ui.story.page.holder.history.StoryHistoryNarrationHolder
import com.garnenix.us.maga.ui.story.page.holder.history.StoryMsgHistoryOtherHolder
import com.garnenix.us.maga.ui.story.page.holder.history.StoryMsgHistorySelfHolder
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.launch
import unnamed.DialogHistoryListBinding
import unnamed.PopupDialog

class HistoryListDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = DialogHistoryListBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var adapter: FlowAdapter

    /**
     * The context must be an AppCompatActivity, or this cast throws; the model is scoped to that
     * activity, so it is the same StoryModel the story page uses.
     */
    private val viewModel: StoryModel by (context as AppCompatActivity).viewModels()

    private var enterAnimation: Animation? = null
    private var exitAnimation: Animation? = null

    init {
        // 动画
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_dialog_enter_ani)
        exitAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.popup_dialog_exit_ani
        )
        // Dismissal happens only when the exit animation ends, so the dialog stays up while the
        // view animates out; if the builder was never created, nothing is dismissed.
        exitAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                dialogBuilder?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        // view binding
        listOf(binding.closeIcon).forEach {
            // Falls back to an immediate dismiss when no exit animation was loaded.
            it.setThrottleClickListener {
                exitAnimation?.run {
                    startAnimation(this)
                } ?: run {
                    dialogBuilder?.dismiss()
                }
            }
        }
        binding.confirm.setThrottleClickListener {
            // Confirm does nothing until a message is stored under KEY_MSG.
            val msg: StoryChatMessage? = adapter.extend(KEY_MSG)
            msg?.let {
                exitAnimation?.run {
                    startAnimation(this)
                } ?: run {
                    dialogBuilder?.dismiss()
                }
                // The callback runs right after the exit animation starts, before the dialog has
                // actually been dismissed.
                replayCallback?.invoke(msg.msgId)
            }
        }
        initAdapter()
    }

    fun initAdapter() {
        adapter = FlowAdapter.Builder()
            .holder(StoryMsgHistoryOtherHolder::class.java)
            .holder(StoryMsgHistorySelfHolder::class.java)
            .holder(StoryHistoryNarrationHolder::class.java)
            .build()
        adapter.addDispatcher(StoryChatMessage::class.java, HolderTypeDispatcher())
        // The runnable stored under KEY_SELECT_CHANGE re-reads KEY_MSG, so the confirm state
        // follows whatever selection the adapter currently holds.
        adapter.extend(KEY_SELECT_CHANGE, Runnable {
            val msg: StoryChatMessage? = adapter.extend(KEY_MSG)
            binding.confirm.isEnabled = msg != null
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Starts disabled because no message is selected yet.
        binding.confirm.isEnabled = false
    }

    private var dialogBuilder: PopupDialog.Builder? = null
    fun refreshData() {
        (context as AppCompatActivity).lifecycleScope.launch {
            val data: MutableList<StoryChatMessage> = ArrayList()
            // A null history or message list leaves data empty, so the adapter is reset to no
            // items and no scroll happens.
            viewModel.loadHistory()?.messageList?.forEach { msg ->
                if (msg.canRollback()) {
                    data.add(msg)
                }
            }
            adapter.itemsReset(markShowSelected(data))
            if (!adapter.isEmpty()) {
                // Scrolls to the last index, the newest message, for example index 4 for five
                // items.
                UiConfig.scrollToEndWithDelay(binding.recyclerView, adapter.itemCount - 1)
            }
        }
    }

    fun show() {
        // The builder is created once and reused on later show() calls, with this same view set
        // again as its custom view.
        if (dialogBuilder == null) {
            dialogBuilder = PopupDialog.Builder(context)
        }
        dialogBuilder?.setCancelable(false)?.setCustomView(this)
        enterAnimation?.run {
            startAnimation(this)
        }
        refreshData()
        dialogBuilder?.build()?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
                exitAnimation?.run {
                    startAnimation(this)
                } ?: run {
                    dialogBuilder?.dismiss()
                }
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Marks the first message of each run of equal msgId values and mutates the items in place.
     * For ids 5,5,7 the first 5 and the 7 get showSelected. Because the tracker starts at 0, a
     * leading message with msgId 0 is not marked, and flags already true are never cleared.
     */
    fun markShowSelected(list: List<StoryChatMessage>?): List<StoryChatMessage>? {
        list ?: return list
        var lastUserRid = 0L
        for (i in list) {
            if (i.msgId != lastUserRid) {
                i.showSelected = true
                lastUserRid = i.msgId
            }
        }
        return list
    }

    fun setMessages(data: List<StoryChatMessage>?) {
        adapter.itemsReset(markShowSelected(data))
        if (!adapter.isEmpty()) {
            UiConfig.scrollToEndWithDelay(binding.recyclerView, adapter.itemCount - 1)
        }
    }

    /** The story page's list, of which only the messages are shown. */
    fun setHistoryList(list: List<Any>) = setMessages(list.filterIsInstance<StoryChatMessage>())

    fun open() = show()

    private var replayCallback: ((Long) -> Unit)? = null
    fun setOnClickReplay(callBack: (Long) -> Unit) {
        replayCallback = callBack
    }

    class HolderTypeDispatcher : FlowAdapter.Dispatcher<StoryChatMessage>() {
        override fun holderOf(data: StoryChatMessage): Class<out FlowHolder<*>> {
            // Type 1 uses the self holder, types 2 and 3 use the other-party holder, and every
            // other type falls to the narration holder.
            return when (data.type) {
                1 -> StoryMsgHistorySelfHolder::class.java
                2, 3 -> StoryMsgHistoryOtherHolder::class.java
                else -> StoryHistoryNarrationHolder::class.java
            }
        }
    }

    companion object {
        const val KEY_SELECT_CHANGE = "KEY_SELECT_CHANGE"
        const val KEY_MSG = "KEY_MSG"
    }

}
