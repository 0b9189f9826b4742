/*
 * Lets the user edit a chat message that was already sent, with a body field, a pre-state field
 * and an optional voice field. onCreate checks the intent extras, and initData fills the fields
 * from the parsed message content, using the current re-say entry when one exists. It then starts
 * loadExtraEditInfo, which shows the voice field only when the view model returns non-empty post
 * content. Each edit goes through one shared text watcher that refreshes the counters and the save
 * button state. On save, the trimmed fields are compared with the stored originals to build a
 * change bitmask for modifyMsg, and the screen closes only when modifyMsg returns true.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SubReSayTextMsg
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.server.entry.server.PostStatusBarEditInfo

import kotlinx.coroutines.launch

import unnamed.BaseActivity
import unnamed.ChatModifyLingxiMsgBinding
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager
import unnamed.ScrollHelper
import unnamed.WhisperStats

class ChatModifyLingxiMsgActivity : BaseActivity() {

    /**
     * Local night mode is set before super attaches the base context, so the delegate applies the
     * chosen mode from the first inflation onward.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Both extras are read lazily with a safe cast, so a missing or wrongly typed extra yields
     * null, and onCreate treats null as a reason to close.
     */
    private val member by lazy { intent?.extras?.get("__intent_data") as? Member }
    private val messageData by lazy { intent?.extras?.get("__intent_extra") as? ChatMessageData }

    /**
     * Assigned only after onCreate has checked the extras, so any member that touches it before
     * that point would throw.
     */
    lateinit var binding: ChatModifyLingxiMsgBinding

    /**
     * Baselines captured in initData and applyEditInfo; updateCounters and the save handler
     * compare trimmed edits against them to detect changes.
     */
    private var originalMsg: String = ""
    private var preStateOrigin: String = ""
    private var voiceOrigin: String = ""

    /**
     * hasPreState comes from whether the original pre-state was non-empty, and hasVoice becomes
     * true only when applyEditInfo receives content; both gate which fields must be non-empty
     * before saving.
     */
    private var hasPreState: Boolean = false
    private var hasVoice: Boolean = false
    /**
     * Built at field initialisation from MagaUsage.memberId, before onCreate runs.
     */
    private val chatViewModel = ChatMessageViewModel(MagaUsage.memberId)

    /**
     * A value of 0 means not computed yet, because the limit functions only trust a cached value
     * greater than 0. voiceMaxCount stays 0 until applyEditInfo sets it.
     */
    private var cachedMaxCount: Int = 0
    private var cachedMaxPreStateCount: Int = 0
    private var voiceMaxCount: Int = 0

    /**
     * The keyboard is hidden before the activity is torn down, on every path that calls finish,
     * including the early exit in onCreate.
     */
    override fun finish() {
        hideKeyboard(this)
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are required; returning before binding is inflated means later code can use
        // !! on them.
        if (messageData == null || member == null) {
            finish()
            return
        }
        binding = ChatModifyLingxiMsgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With fitsSystemWindows(false), content is drawn under the status bar, so the top bar's
        // top margin is set to the status bar height to push it below.
        applyTopInset(!NightModeManager.isNightMode()) {
            val lp = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = it.statusBarHeight
            binding.topBar.layoutParams = lp
        }
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NightModeManager.isNightMode())
            fitsSystemWindows(false)
            navigationBarColor(R.color.statusbar_white)
            init()
        }
        // initData fills the fields before initClick installs filters and watchers, so initial
        // text is not trimmed by the length filters; that is why initData calls updateCounters
        // itself.
        initData()
        initClick()
    }

    private fun initClick() {
        binding.back.setThrottleClickListener {
            finish()
        }


        // The limit comes from maxCountLimit, which caches its result, so the filter and the
        // message text always name the same number.
        binding.msgEdit.filters = arrayOf(
            MaxLengthInputFilter(
                maxCountLimit(),
                "编辑消息最多输入${maxCountLimit()}个字"
            )
        )
        // The body, pre-state and voice fields each get their own instance of the same watcher, so
        // an edit in any field refreshes all three counters and the save state.
        binding.msgEdit.addTextChangedListener(createTextWatcher())
        binding.msgEdit.setOnTouchListener(createEditTouchListener(binding.msgEdit))
        binding.msgEdit.setOnFocusChangeListener { v, hasFocus -> onMsgEditFocus(v, hasFocus) }

        binding.msgPreStateEdit.filters = arrayOf(
            MaxLengthInputFilter(
                maxPreStateCountLimit(),
                "编辑消息最多输入${maxPreStateCountLimit()}个字"
            )
        )
        binding.msgPreStateEdit.addTextChangedListener(createTextWatcher())
        binding.msgPreStateEdit.setOnTouchListener(createEditTouchListener(binding.msgPreStateEdit))
        binding.msgPreStateEdit.setOnFocusChangeListener { v, hasFocus -> onPreStateEditFocus(v, hasFocus) }

        binding.voiceEdit.addTextChangedListener(createTextWatcher())
        binding.voiceEdit.setOnTouchListener(createEditTouchListener(binding.voiceEdit))
        binding.voiceEdit.setOnFocusChangeListener { v, hasFocus -> onVoiceEditFocus(v, hasFocus) }

        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // while the save is still in progress.
        binding.save.setThrottleClickListener {
            lifecycleScope.launch {
                val msgValue = binding.msgEdit.text.toString().trim()
                val preStateValue = binding.msgPreStateEdit.text.toString().trim()
                val voiceValue = binding.voiceEdit.text.toString().trim()
                // 编辑内容发生了改变（1: 正文, 2: 前置状态, 4: 语音）
                var editedType: Int = 0
                // Example: a changed body plus a changed voice gives 1 or 4 = 5. An emptied body
                // or pre-state sets no bit, but the voice bit is set even when the voice text is
                // cleared.
                if (msgValue.isNotEmpty() && msgValue != originalMsg.trim()) {
                    editedType = editedType or 1
                }
                if (preStateValue.isNotEmpty() && preStateValue != preStateOrigin.trim()) {
                    editedType = editedType or 2
                }
                if (hasVoice && voiceValue != voiceOrigin.trim()) {
                    editedType = editedType or 4
                }
                // whisperId is read from the current re-say entry when a re-say list exists, and
                // otherwise from the top-level content. A throw in that chain is logged, and the
                // id falls back to 0L when it is reported.
                if (hasVoice && voiceValue != voiceOrigin.trim()) {
                    val whisperId = if (messageData?.parseAudioTextContent()
                            ?.hasReSayList() == true
                    ) {
                        try {
                            messageData!!.parseAudioTextContent()!!.reSayHistory!!.curSubReSayMsg?.audioTextMsgContent?.innerVoice?.whisperId
                        } catch (t: Throwable) {
                            Logger2.error(this.getSimpleClassName(), "initData crash: ${t.message}")
                            null
                        }
                    } else {
                        messageData?.parseAudioTextContent()?.innerVoice?.whisperId
                    }
                    WhisperStats.reportVoiceModified(whisperId ?: 0L)
                }
                // The sixth argument is always an empty string. Voice text is passed only when it
                // changed and is non-empty, and null otherwise.
                val didModified = chatViewModel.modifyMsg(
                    this@ChatModifyLingxiMsgActivity,
                    member!!,
                    messageData!!,
                    msgValue,
                    preStateValue,
                    "",
                    editedType,
                    if (hasVoice && voiceValue != voiceOrigin.trim() && voiceValue.isNotEmpty()) voiceValue else null
                )
                // On false the screen stays open, so the user can retry.
                if (didModified) {
                    finish()
                }
            }
        }
    }

    /**
     * When the content has a re-say list, the original texts come from its current entry;
     * otherwise they come from the top-level parsed content.
     */
    private fun initData() {
        var msgValue: String? = ""
        var tmpOsBackGroundList: List<String>?
        if (messageData?.parseAudioTextContent()?.hasReSayList() == true) {
            var tmp = true
            var curSubReSayMsg: SubReSayTextMsg? = null
            // Any throw in the !! chain is caught, leaving the body empty and the background list
            // null. tmp then stays false, so the pre-state read is skipped and preStateOrigin
            // stays empty.
            try {
                curSubReSayMsg = messageData!!.parseAudioTextContent()!!.reSayHistory!!.curSubReSayMsg
                val tmpMsgValue = curSubReSayMsg?.audioTextMsgContent?.textContent?.content

                msgValue = tmpMsgValue ?: ""
                tmpOsBackGroundList = curSubReSayMsg?.audioTextMsgContent?.textContent?.osBackGroundList
            } catch (t: Throwable) {
                tmpOsBackGroundList = null
                Logger2.error(this.getSimpleClassName(), "initData crash: ${t.message}")
                tmp = false
            }
            if (tmp) {
                try {
                    preStateOrigin =
                        curSubReSayMsg?.audioTextMsgContent?.topStateWrap?.content
                            ?: ""
                } catch (t: Throwable) {
                    Logger2.error(this.getSimpleClassName(), "initData crash: ${t.message}")

                }
            }
        } else {
            msgValue = messageData?.parseAudioTextContent()?.textContent?.content
            tmpOsBackGroundList =
                messageData?.parseAudioTextContent()?.textContent?.osBackGroundList
            preStateOrigin =
                messageData?.parseAudioTextContent()?.topStateWrap?.content ?: ""
        }
        // Computed once from the original, so a message that had no pre-state may still be saved
        // with that field empty.
        hasPreState = preStateOrigin.isNotEmpty()
        // Each non-empty list entry is wrapped in angle brackets wherever it occurs in the body.
        // Example: "hi wave" with ["wave"] becomes "hi <wave>".
        tmpOsBackGroundList?.forEach {
            if (it.isNotEmpty() && msgValue?.isNotEmpty() == true) {
                msgValue = msgValue!!.replace(it, "<$it>")
            }
        }
        // The baseline is the bracketed form, so change detection compares against exactly the
        // text the user sees.
        originalMsg = msgValue ?: ""
        binding.msgPreStateEdit.setText(preStateOrigin)
        // The pre-state field is shown even when its original text is empty.
        binding.preStateEditContainer.isGone = false
        binding.msgEdit.setText(originalMsg)

        // The voice field is reset and hidden until loadExtraEditInfo reports content, so a failed
        // or empty load leaves it hidden.
        voiceOrigin = ""
        hasVoice = false
        binding.voiceEdit.setText("")
        binding.voiceEditContainer.isGone = true
        updateCounters()
        loadExtraEditInfo()
    }

    /**
     * Errors are logged and treated as having no extra info. The dialog is dismissed in finally on
     * both outcomes, and views are only touched if the activity is still alive.
     */
    private fun loadExtraEditInfo() {
        lifecycleScope.launch {
            var editInfo: PostStatusBarEditInfo? = null
            LoadingDialog.show(this@ChatModifyLingxiMsgActivity)
            try {
                editInfo =
                    chatViewModel.getChatMsgExtraEditInfo(member!!, messageData!!)
            } catch (t: Throwable) {
                editInfo = null
                Logger2.error(this.getSimpleClassName(), "getChatMsgExtraEditInfo crash: ${t.message}")
            } finally {
                LoadingDialog.dismiss(this@ChatModifyLingxiMsgActivity)
            }
            if (isFinishing || isDestroyed) return@launch
            applyEditInfo(editInfo)
        }
    }

    /**
     * Null or empty postContent hides the voice field and sets its limit back to 0. Otherwise the
     * filter is installed before setText, so the loaded text already passes through the new
     * filter.
     */
    private fun applyEditInfo(editInfo: PostStatusBarEditInfo?) {
        val postContent = editInfo?.postContent
        if (postContent.isNullOrEmpty()) {
            voiceOrigin = ""
            hasVoice = false
            voiceMaxCount = 0
            binding.voiceEdit.setText("")
            binding.voiceEditContainer.isGone = true
            updateCounters()
            return
        }
        voiceOrigin = postContent
        hasVoice = true
        // The !! cannot fail here, because a non-empty postContent implies editInfo is non-null.
        voiceMaxCount = editInfo!!.maxWordCnt
        binding.voiceEdit.filters = arrayOf(
            MaxLengthInputFilter(
                voiceMaxLength(),
                "编辑消息最多输入${voiceMaxLength()}个字"
            )
        )
        binding.voiceEdit.setText(postContent)
        binding.voiceEditContainer.isGone = false
        updateCounters()
    }

    /**
     * Each counter is shown as length/limit; for example, 12 characters with the default limit
     * give "12/1000". The voice counter reads "/0" while no voice info is loaded.
     */
    private fun updateCounters() {
        val msgLength = binding.msgEdit.text.length
        val preLength = binding.msgPreStateEdit.text.length
        val voiceLength = binding.voiceEdit.text.length

        binding.counterMsg.text = "${msgLength}/${maxCountLimit()}"
        binding.counterPreState.text = "${preLength}/${maxPreStateCountLimit()}"
        binding.counterVoice.text = "${voiceLength}/${voiceMaxLength()}"

        // Save is enabled only when the body is non-empty, the pre-state is non-empty if it was
        // originally set, and the voice is non-empty if it is present, and at least one field
        // differs from its trimmed original. A changed field that is empty does not count as a
        // change, except for the voice field.
        if (binding.msgEdit.text.toString().trim().isEmpty()) {
            binding.save.isEnabled = false
        } else if (hasPreState && binding.msgPreStateEdit.text.toString().trim().isEmpty()) {
            binding.save.isEnabled = false
        } else if (hasVoice) {
            if (binding.voiceEdit.text.toString().trim().isEmpty()) {
                binding.save.isEnabled = false
            } else {
                val changed = (binding.msgEdit.text.toString().trim() != originalMsg.trim() && binding.msgEdit.text.toString().trim().isNotEmpty()) ||
                    (binding.msgPreStateEdit.text.toString().trim() != preStateOrigin.trim() && binding.msgPreStateEdit.text.toString().trim().isNotEmpty()) ||
                    (binding.voiceEdit.text.toString().trim() != voiceOrigin.trim())
                binding.save.isEnabled = changed
            }
        } else {
            val changed = (binding.msgEdit.text.toString().trim() != originalMsg.trim() && binding.msgEdit.text.toString().trim().isNotEmpty()) ||
                (binding.msgPreStateEdit.text.toString().trim() != preStateOrigin.trim() && binding.msgPreStateEdit.text.toString().trim().isNotEmpty())
            binding.save.isEnabled = changed
        }
    }

    /**
     * While this field has focus, the parent is asked not to intercept touches, so a drag scrolls
     * the text rather than the container. The request is released on ACTION_UP, and returning
     * false lets the EditText handle the event as usual.
     */
    private fun createEditTouchListener(editText: EditText): View.OnTouchListener {
        return View.OnTouchListener { v, event ->
            if (editText.context is Activity) {
                val activity = editText.context as Activity
                if (activity.currentFocus == editText) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    private fun createTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateCounters()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private fun onMsgEditFocus(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            ScrollHelper.scrollIntoView(binding.scrollContent, binding.msgEdit)
        }
    }

    private fun onPreStateEditFocus(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            ScrollHelper.scrollIntoView(binding.scrollContent, binding.msgPreStateEdit)
        }
    }

    /**
     * The voice field scrolls by a fixed distance instead of using scrollIntoView, converted with
     * the system display density. Example: at density 2.0, 400 becomes 800 pixels.
     */
    private fun onVoiceEditFocus(v: View, hasFocus: Boolean) {
        if (hasFocus) {   // 向下滚动 400dp
            val pixels = 400
            val converted = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pixels.toFloat(),
                Resources.getSystem().displayMetrics
            )
            binding.scrollContent.smoothScrollBy(0, converted.toInt())
        }
    }

    /**
     * The limit is read from the current re-say entry's audioTextContentReSay when a re-say list
     * exists, and from the top-level content otherwise, defaulting to 1000 when absent. It is
     * cached only while it is greater than 0.
     */
    private fun maxCountLimit(): Int {
        if (cachedMaxCount > 0) return cachedMaxCount
        val hasReSayList = messageData?.parseAudioTextContent()?.hasReSayList() == true

        var extValue = 1000
        if (hasReSayList) {
            extValue = messageData!!.parseAudioTextContent()!!.reSayHistory!!.curSubReSayMsg?.audioTextContentReSay?.extLikeContent?.maxCount
                ?: 1000
            cachedMaxCount = extValue
        } else {
            extValue = messageData?.parseAudioTextContent()?.extLikeContent?.maxCount ?: 1000
            cachedMaxCount = extValue
        }
        return cachedMaxCount
    }

    /**
     * Mirrors maxCountLimit, but reads maxPreStateCount and caches it in its own field.
     */
    private fun maxPreStateCountLimit(): Int {
        if (cachedMaxPreStateCount > 0) return cachedMaxPreStateCount
        val hasReSayList = messageData?.parseAudioTextContent()?.hasReSayList() == true

        var extValue = 1000
        if (hasReSayList) {
            extValue = messageData!!.parseAudioTextContent()!!.reSayHistory!!.curSubReSayMsg?.audioTextContentReSay?.extLikeContent?.maxPreStateCount
                ?: 1000
            cachedMaxPreStateCount = extValue
        } else {
            extValue = messageData?.parseAudioTextContent()?.extLikeContent?.maxPreStateCount ?: 1000
            cachedMaxPreStateCount = extValue
        }
        return cachedMaxPreStateCount
    }

    /**
     * Returns 0 until applyEditInfo has loaded a voice limit.
     */
    private fun voiceMaxLength(): Int {
        return voiceMaxCount
    }

    /**
     * The keyboard is hidden before the default back handling runs.
     */
    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

}
