/*
 * Shows a screen for reporting one chat message, where the user picks reasons from a two-column
 * grid, types a description, or both, then submits them through FeedBackHelper. The message,
 * index, sub-message id and session type come from intent extras, each read lazily on first use.
 * Selection state lives on the MsgFeedBack items in the adapter list. The tap handler and
 * updateConfirmButton both read that state, so the confirm button is enabled whenever there is
 * text or at least one chosen reason. onCreate inflates the binding before the click, grid and
 * list setup, and the overlay fades in after opening and is cleared before closing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.holder.MsgFeedBackHolder
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ChatReportBinding
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class ChatReportActivity : BaseActivity() {
    private lateinit var binding: ChatReportBinding
    private val adapter by activityFlowAdapter<MsgFeedBackHolder>()

    private val messageData: ChatMessageData? by lazy {
        // Yields null when the extra is missing or of another type; the report then sends 0 for
        // the sender, session and message ids.
        intent?.extras?.get("__intent_data").takeIf { it is ChatMessageData }
                as? ChatMessageData
    }

    private val index: Int by lazy {
        // Falls back to -1 when the extra is absent or not an Int, and that value is passed on
        // unchanged as the report's index.
        intent?.extras?.get("__index") as? Int ?: -1
    }

    private val subMsgId: Long? by lazy {
        intent?.extras?.get("__sub_msg_id") as? Long
    }

    private val sessionType: Int by lazy {
        intent?.extras?.get("__intent_session_type") as? Int
            ?: 1
    }

    override fun attachBaseContext(newBase: Context) {
        // Sets the local night mode from NightModeManager before the base context is attached.
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        // Clears the overlay at once so it does not stay visible while the exit transition runs.
        hideOverlay()
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.bottom_sheet_dialog_action_sheet_hide)
    }

    private fun updateConfirmButton() {
        // Trimming means whitespace-only input counts as empty. For example, "  " with nothing
        // selected leaves the button disabled.
        val inputValid = binding.input.text?.trim()?.isNotEmpty() == true
        val hasSelection = adapter.list.find {
            (it as MsgFeedBack).isSelect
        } != null

        binding.confirm.isEnabled = inputValid || hasSelection
    }

    private fun hideOverlay() {
        binding.overlay.alpha = 0f
    }

    private fun initClick() {
        binding.title.text = "举报该条消息"

        for (v in arrayOf<View>(binding.root, binding.close)) {
            v.setThrottleClickListener {
                KeyboardUtils.hideSoftInput(this)
                finish()
            }
        }

        // Swallows taps so they don't reach the root's dismiss handler
        binding.container.setThrottleClickListener {

        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                updateConfirmButton()
            }

        })

        // Sets the initial button state. The list is still empty at this point because initList
        // runs later in onCreate, so only the input text can enable it.
        updateConfirmButton()
        binding.confirm.setThrottleClickListener {
            lifecycleScope.launch {
                LoadingDialog.show(this@ChatReportActivity)
                // Selected reason ids are collected in list order, and items that are not
                // MsgFeedBack are skipped. Missing ids are sent as 0.
                val ret = FeedBackHelper.reportMessageLegacy(
                    messageData?.sendUser?.id ?: 0,
                    messageData?.sessionId ?: 0,
                    sessionType,
                    messageData?.msgId ?: 0,
                    index,
                    subMsgId ?: 0,
                    adapter.list.orEmpty().mapNotNull {
                        (it as? MsgFeedBack)?.let { data ->
                            if (data.isSelect) {
                                data.id
                            } else {
                                null
                            }
                        }
                    },
                    binding.input.text.toString().trim(),
                )
                // When the result is false, the dialog is dismissed and the screen stays open with
                // its input kept, so the user can try again.
                LoadingDialog.dismiss(this@ChatReportActivity)

                if (ret) {
                    showMessage("举报成功，感谢您的反馈，我们会进行积极处理")
                    KeyboardUtils.hideSoftInput(this@ChatReportActivity)
                    hideOverlay()
                    // Finishes 200ms after the success message, once the keyboard is hidden and
                    // the overlay is cleared.
                    binding.root.postDelayed({
                        finish()
                    }, 200)
                }
            }
        }
    }

    private fun initList() {
        val reasonList = FeedBackHelper.getReportReasonList()
        // Resets every reason so the sheet always opens with nothing selected, even if the
        // returned objects carry an earlier selection.
        for (reason in reasonList) { reason.isSelect = false }

        adapter.itemsReset(reasonList)

        // With 9 or more reasons, the grid is capped at 206dp and scrolls. With fewer, the height
        // from the layout is kept. The value is converted with system display metrics, not the
        // activity's.
        if (reasonList.size >= 9) {
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                206.0f, Resources.getSystem().displayMetrics
            ).toInt()
            binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply {
                this.height = height
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any of the init calls below, because they all read from
        // it.
        binding = ChatReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.bottom_sheet_dialog_action_sheet_show, R.anim.stay)
        com.gyf.immersionbar.ImmersionBar.with(this, false).apply {
            statusBarDarkFont(false)
            fitsSystemWindows(false)
            navigationBarColor(R.color.white)
            init()
        }

        scheduleFadeIn()

        initClick()

        // The adapter and layout manager are attached before initList fills the list.
        initRecyclerView()

        initList()
    }

    private fun initRecyclerView() {
        with (binding.recyclerView) {
            adapter = this@ChatReportActivity.adapter
            layoutManager = StaggeredGridLayoutManager(2,
                RecyclerView.VERTICAL
            ).apply {
                // GAP_HANDLING_NONE keeps items in their assigned columns instead of letting the
                // manager move them to fill gaps.
                gapStrategy =
                    StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            itemAnimator = null

            addItemDecoration(SpacingDecoration(this))
            this@ChatReportActivity.adapter.addSugarHolderListener(object :
                FlowAdapter.SugarHolderListener<MsgFeedBackHolder>() {
                override fun onHolderCreated(holder: MsgFeedBackHolder) {
                    super.onHolderCreated(holder)

                    // Deselecting is always allowed, but selecting is refused once 3 reasons are
                    // chosen. With 3 selected, tapping a fourth shows the limit message, while
                    // tapping a selected one drops the count to 2.
                    holder.itemView.setOnClickListener {
                        // At most 3 reasons may be selected at once
                        if (!holder.data.isSelect) {
                            val hitCount = this@ChatReportActivity.adapter.list.count {
                                (it as MsgFeedBack).isSelect
                            }
                            if (hitCount >= 3) {
                                showMessage("最多只能选择3条")
                                return@setOnClickListener
                            }
                        }

                        holder.data.isSelect = !holder.data.isSelect
                        // Updates the checkbox view directly instead of notifying the adapter, so
                        // the item does not rebind.
                        holder.binding.checkBox.isSelected = holder.data.isSelect
                        updateConfirmButton()
                    }
                }
            })
        }
    }

    private fun scheduleFadeIn() {
        // Waits 300ms, then fades the overlay from transparent to opaque over 250ms.
        binding.root.postDelayed({
            val transition = ObjectAnimator.ofFloat(binding.overlay, "alpha", 0F, 1F).apply {
                duration = 250
            }
            transition.start()
        }, 300)
    }

    // Puts a 4dp gap between the two columns of the staggered grid
    private class SpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex

                // The left column (even span) gets 4dp on its right side and the right column gets
                // 4dp on its left side. Together they leave 8dp between the columns, and the outer
                // edges get 0dp.
                if (spanIndex % 2 == 0) {
                    val left0 = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
                    ).toInt()
                    val right0 = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.left = left0
                    outRect.right = right0
                } else {
                    val left1 = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics
                    ).toInt()
                    val right1 = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics
                    ).toInt()
                    outRect.left = left1
                    outRect.right = right1
                }
            }
        }
    }
}
