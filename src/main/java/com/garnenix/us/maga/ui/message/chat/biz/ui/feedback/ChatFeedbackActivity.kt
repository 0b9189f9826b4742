/*
 * Lets the user report a chat message by picking reasons grouped into categories and/or entering
 * text, then sends them through FeedBackHelper.reportMessage. onCreate starts a delayed fade-in,
 * wires the clicks and loads the categories into ReasonGroupView rows. The isSelect flags on the
 * reasons in categories are shared state: the three-reason cap, the confirm button's enabled state
 * and the submitted ids all read them. A one-shot layout listener limits the scroll view's height
 * to the space left on screen and sets fadeHiddenByContent, which cancels the pending fade-in.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackCategory
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.input.ReasonInputActivity
import kotlinx.coroutines.launch
import unnamed.ActivityChatFeedbackBinding
import unnamed.BaseActivity
import unnamed.IntentLauncher
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.NightModeManager
import unnamed.ReasonGroupView
import unnamed.StatusBarUtil
import unnamed.UIUtils
import kotlin.math.min

/**
 * Converts a dp value to whole pixels using the system display metrics, truncating; e.g. 16f at
 * density 2.75 gives 44.
 */
private val Float.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

class ChatFeedbackActivity : BaseActivity() {
    private lateinit var binding: ActivityChatFeedbackBinding
    // Each extra is read once, on first access; a missing or wrongly typed extra gives null, and
    // index falls back to -1.
    private val messageData by lazy { intent?.extras?.get("__intent_data") as? ChatMessageData }
    private val index by lazy { intent?.extras?.get("__index") as? Int ?: -1 }
    private val subMsgId by lazy { intent?.extras?.get("__sub_msg_id") as? Long }
    private val categories = mutableListOf<MsgFeedBackCategory>()
    // Draft text returned when the input screen closes without confirming; it prefills that screen
    // again while the text field is empty.
    private var extra = ""
    // Kept in a field so the listener can remove itself once content has been measured.
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    // Set when the content fills all available height; keeps fadeView transparent and makes the
    // delayed fade-in skip.
    private var fadeHiddenByContent = false

    // The night mode is set on the delegate before super.attachBaseContext, so the context this
    // activity is built with already uses that mode.
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.activity_cutout_show, R.anim.activity_no_anim)
        // 设置状态栏
        com.gyf.immersionbar.ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NightModeManager.isNightMode())
            fitsSystemWindows(false)
            navigationBarColor(R.color.nightmode_bg_primary)
            init()
        }
        // Only a delayed task is posted here, so fadeHiddenByContent is checked when the delay
        // ends, after initData's layout listener has had a chance to set it.
        scheduleFadeIn()
        initClick()
        initData()
    }

    // fadeView is cleared before finishing so it does not show during the exit animation; this
    // also covers the delayed finish after a successful submit.
    override fun finish() {
        hideToast()
        super.finish()
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_cutout_exit)
    }

    // Confirm is enabled if the trimmed text is non-empty or any reason in any category is
    // selected; text "  " with no reasons disables it.
    private fun updateConfirmEnabled() {
        val textChosen = binding.textView.text?.trim()?.isNotEmpty() == true
        val reasonSubList = categories.map { it.reasonList?.filter { reason -> reason.isSelect } ?: listOf() }
            .flatten()
        val choseWithReason = textChosen || reasonSubList.isNotEmpty()
        binding.confirm.isEnabled = choseWithReason
    }

    // Null is ignored. Deselecting is always allowed; a new selection is refused with a message
    // once three reasons across all categories are selected.
    private fun toggleReason(back: MsgFeedBack?) {
        if (back == null) {
            return
        }

        if (!back.isSelect) {
            val options = categories.map { it.reasonList?.filter { reason -> reason.isSelect } ?: listOf() }
                .flatten()
            if (options.size >= 3) {
                showMessage("最多只能选择3条")
                return
            }
        }
        back.isSelect = !back.isSelect
        updateConfirmEnabled()
    }

    private fun hideToast() {
        binding.fadeView.alpha = 0f
    }

    private fun initClick() {
        // Tapping the root or the close button hides the keyboard and closes the screen.
        val listener = { _: View ->
            KeyboardUtils.hideKeyboard(this)
            finish()
        }
        listOf(binding.root, binding.close).forEach {
            it.setThrottleClickListener(listener)
        }
        // The params object is assigned back so the new 16dp side margins take effect.
        listOf(binding.scrollView, binding.confirm).forEach {
            (it.layoutParams as ViewGroup.MarginLayoutParams).also { m ->
                m.leftMargin = 16f.dp
                m.rightMargin = 16f.dp
            }.also { m -> it.layoutParams = m }
        }
        // The empty listener consumes taps on the container, so they do not fall through to the
        // root's close handler.
        binding.container.setThrottleClickListener { }
        // Text is edited in ReasonInputActivity, which receives the current text or, if that is
        // empty, the saved draft. A result marked "confirm" replaces the field's text; any other
        // result only saves "__intent_extra" as the draft.
        binding.textView.setThrottleClickListener {
            Intent(this, ReasonInputActivity::class.java).also {
                it.putExtra("__intent_data", binding.textView.text.toString().ifEmpty { extra })
            }.also {
                IntentLauncher.launch(this, it, {
                    it.data?.let { data ->
                        if (data.getStringExtra("__state_from") == "confirm") {
                            binding.textView.setText(data.getStringExtra("__intent_data") ?: "")
                        } else {
                            extra = data.getStringExtra("__intent_extra") ?: ""
                        }
                    }
                }, ResultErrorReporter())
            }
        }
        binding.textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Runs on every edit, including the setText from the input screen's result, so the
                // confirm state follows the text.
                override fun afterTextChanged(s: Editable) {
                    updateConfirmEnabled()
                }
        })
        // Sets the initial state; categories is still empty here, so only the text counts.
        updateConfirmEnabled()
        binding.confirm.setThrottleClickListener {
            // Message fields that are missing are sent as 0, and the index as -1. The ids of the
            // selected reasons are gathered from all categories.
            lifecycleScope.launch {
                LoadingDialog.show(this@ChatFeedbackActivity)
                val reasons = categories.map { it.reasonList?.filter { reason -> reason.isSelect } ?: listOf() }
                    .flatten()
                    .map { it.id }
                val result = FeedBackHelper.reportMessage(messageData?.sendUser?.id ?: 0L,
                    messageData?.sessionId ?: 0L,
                    messageData?.sessionTypeThrough ?: 0,
                    messageData?.msgId ?: 0L,
                    index ?: -1,
                    subMsgId ?: 0L,
                    reasons,
                    binding.textView.text.toString().trim())
                LoadingDialog.dismiss(this@ChatFeedbackActivity)
                // If the result is false, only the loading dialog is dismissed and the screen
                // stays open.
                if (result) {
                    showMessage("提交成功，感谢您的反馈")
                    KeyboardUtils.hideKeyboard(this@ChatFeedbackActivity)
                    hideToast()
                    // Waits 200ms before closing.
                    binding.root.postDelayed({
                        finish()
                    }, 200)
                }
            }
        }
    }

    // One ReasonGroupView is added per category, and each row after the first gets a 10dp top
    // margin; taps on a row's reasons go to toggleReason.
    private fun initData() {
        categories.clear()
        categories.addAll(FeedBackHelper.getFeedBackReasonList())
        categories.forEachIndexed { index, it ->
            val view = ReasonGroupView(this)
            view.bind(it) { back ->
                toggleReason(back)
            }
            binding.reasonContainer.addView(view, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { param ->
                if (index != 0) {
                    param.topMargin = 10f.dp
                }
            })
        }
        // Caps the scroll view at the space left between header and footer once the content is measured
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // E.g. root 2000, status bar 80, header 150, footer 200, 3dp as 8 gives 1562; if the
            // root is not laid out yet (≤0), the screen height is used instead.
            val maxHeight = binding.root.height - StatusBarUtil.getStatusBarHeight(this) - binding.headerView.height - binding.footerView.height - 3f.dp
            val availableHeight = if (maxHeight <= 0) UIUtils.getScreenHeight(this) - StatusBarUtil.getStatusBarHeight(this) - binding.headerView.height - binding.footerView.height - 3f.dp else maxHeight
            val realHeight = binding.contentView.height
            // The listener keeps firing until contentView has a height. The scroll view then gets
            // min(real, available), so content of 1800 against 1562 is capped and the fade stays
            // hidden.
            if (realHeight > 0) {
                Logger2.d("计算反馈高度", "-------------> 真实高度viewTreeObserver： $realHeight")
                binding.scrollView.apply {
                    val params = layoutParams as ViewGroup.LayoutParams
                    params.height = min(realHeight, availableHeight)
                    if (realHeight >= availableHeight) {
                        fadeHiddenByContent = true
                        binding.fadeView.alpha = 0f
                    }
                    layoutParams = params
                }
                // Removed after the first real measurement, so later layouts do not resize the
                // scroll view again.
                binding.contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }
        binding.contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    // 300ms after creation, fades fadeView from 0 to 1 over 250ms, unless content already filled
    // the space.
    private fun scheduleFadeIn() {
        binding.root.postDelayed({
           if (fadeHiddenByContent) return@postDelayed
           ObjectAnimator.ofFloat(binding.fadeView, "alpha", 0f, 1f).apply {
               duration = 250
               start()
           }
        }, 300)
    }
}
