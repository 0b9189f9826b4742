/*
 * Lets the user edit the text of a chat message and, when it has one, its pre-state text, then
 * sends both to ChatMessageViewModel. onCreate reads the member and message from the intent and
 * closes at once if either is missing. loadInitialState then fills the editors, and only after
 * that does bindClickListeners attach length filters and text watchers. Character limits come from
 * the parsed audio-text content and are cached in fields after their first calculation. Each text
 * change runs refreshSaveState, which updates both counters and decides whether Save is enabled.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ChatModifyMsgBinding
import unnamed.Logger
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager

class ChatModifyMsgActivity : BaseActivity() {

    private lateinit var binding: ChatModifyMsgBinding

    /**
     * Null when the extra is missing or is not a Member; onCreate finishes the activity in that
     * case, so later code can use member!!.
     */
    private val member: Member? by lazy {
        val obj = intent?.extras?.get("__intent_data")
        if (obj !is Member) null else obj
    }

    /**
     * Null when the extra is missing or is not a ChatMessageData. It is the source for all limits
     * and initial texts.
     */
    private val messageData: ChatMessageData? by lazy {
        val obj = intent?.extras?.get("__intent_extra")
        if (obj !is ChatMessageData) null else obj
    }

    /**
     * True only when the message has a non-empty pre-state and was not opened from the phone
     * source. While true, refreshSaveState will not allow Save with an empty pre-state.
     */
    private var hasPreState: Boolean = false

    /**
     * Holds the message text as shown in the editor, with background phrases already in angle
     * brackets. Change detection compares against this form, not the raw content.
     */
    private var originalMsg: String = ""
    private var originalPreState: String = ""

    private val viewModel = ChatMessageViewModel(MagaUsage.memberId)

    /**
     * A value of 0 or less means not yet computed, so a configured limit of 0 is recalculated on
     * every call.
     */
    private var cachedMaxCount: Int = 0
    private var cachedMaxPhoneWordCount: Int = 0
    private var cachedMaxPreStateCount: Int = 0

    private fun isPhoneSource(): Boolean {
        // A missing extra gives null, so the screen is treated as not from the phone source.
        return intent.getStringExtra("__intent_from") == "phone"
    }

    private fun getMaxCount(): Int {
        val currentMaxCount = cachedMaxCount
        if (currentMaxCount > 0) {
            return currentMaxCount
        }
        // For a re-say message the limit comes from the current sub re-say content; otherwise it
        // comes from the top-level content. Either way, a missing value falls back to 1000.
        val maxCnt = if (messageData?.let { parseAudioTextContent(it)?.hasReSayList() } == true) {
            parseAudioTextContent(messageData!!)!!.reSayHistory!!.curSubReSayMsg?.audioTextContentReSay?.extLikeContent?.maxCount ?: 1000
        } else {
            messageData?.let { parseAudioTextContent(it)?.extLikeContent?.maxCount } ?: 1000
        }
        cachedMaxCount = maxCnt
        return maxCnt
    }

    private fun getMaxTextLength(): Int {
        // Phone-source screens limit the message by the phone word count; others use the general
        // message limit.
        return if (isPhoneSource()) {
            getMaxPhoneWordCount()
        } else {
            getMaxCount()
        }
    }

    private fun getMaxPhoneWordCount(): Int {
        val count = cachedMaxPhoneWordCount
        if (count > 0) {
            return count
        }
        var maxCnt = messageData?.let {
            parseAudioTextContent(it)?.extLikeContent?.maxPhoneWordCnt
        } ?: 0
        if (maxCnt == 0) {
            // Without a configured limit, allow 1.3x the current text length, at least 20
            val textLength = messageData?.let { parseAudioTextContent(it) }?.textContent?.content?.length ?: 0
            // Worked examples: 50 characters gives (50*1.3).toInt() = 65, while 10 or exactly 20
            // characters give 20.
            maxCnt = if (textLength > 20) (textLength * 1.3).toInt() else 20
        }
        cachedMaxPhoneWordCount = maxCnt
        return maxCnt
    }

    private fun getMaxPreStateCount(): Int {
        val count = cachedMaxPreStateCount
        if (count > 0) {
            return count
        }
        // Uses the same re-say versus top-level choice as getMaxCount, with the same default of
        // 1000.
        val maxCnt = if (messageData?.let { parseAudioTextContent(it)?.hasReSayList() } == true) {
            parseAudioTextContent(messageData!!)!!.reSayHistory!!.curSubReSayMsg?.audioTextContentReSay?.extLikeContent?.maxPreStateCount ?: 1000
        } else {
            messageData?.let { parseAudioTextContent(it) }?.extLikeContent?.maxPreStateCount ?: 1000
        }
        cachedMaxPreStateCount = maxCnt
        return maxCnt
    }

    private fun refreshSaveState() {
        binding.titleView.text = "${binding.msgEdit.text.toString().length}/${getMaxTextLength()}"
        binding.labelView.text = "${binding.msgPreStateEdit.text.toString().length}/${getMaxPreStateCount()}"
        
        val preState = binding.msgPreStateEdit.text.toString().trim()
        val msg = binding.msgEdit.text.toString().trim()
        // Save stays disabled when the trimmed message is empty, or when a required pre-state is
        // empty. A changed message alone is enough to enable it. With the message unchanged, only
        // a non-empty, changed pre-state enables it.
        if ((hasPreState && preState.isEmpty()) || msg.isEmpty()) {
            binding.save.setEnabled(false)
        } else if (msg != originalMsg.trim()) {
            binding.save.setEnabled(true)
        } else {
            binding.save.setEnabled(hasPreState && preState.isNotEmpty() && preState != originalPreState.trim())
        }
    }

    private fun startFadeIn() {
        // Fades the divider from transparent to opaque over 250 ms. onCreate starts this 300 ms
        // after creation.
        val anim = ObjectAnimator.ofFloat(binding.dividerView, "alpha", 0f, 1f)
        anim.duration = 250L
        anim.start()
    }

    override fun attachBaseContext(newBase: Context) {
        // Sets the local night mode from NightModeManager before the base context is attached, so
        // the app setting applies instead of the system one.
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(2)
        } else {
            delegate.setLocalNightMode(1)
        }
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        // Hides the keyboard and clears the divider alpha before closing. This also runs on the
        // early exit in onCreate, which is why binding is inflated before that check.
        hideKeyboard(this)
        resetAlpha()
        super.finish()
        overridePendingTransition(2130772009, 2130772018)
    }

    private fun resetAlpha() {
        binding.dividerView.alpha = 0f
    }

    private fun bindClickListeners() {
        binding.dividerView.setThrottleClickListener {
            finish()
        }

        // An empty listener, so taps on the dialog root are consumed and do nothing.
        binding.dlgRoot.setThrottleClickListener {}

        // The filters are set after loadInitialState has filled the editors, so the initial text
        // is never cut to the limit. They only stop new input from going past it.
        binding.msgEdit.filters = arrayOf(
            MaxLengthInputFilter(getMaxTextLength(), "编辑消息最多输入${getMaxTextLength()}个字")
        )
        binding.msgEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // The watchers are added after the initial setText calls, so loadInitialState must
                // call refreshSaveState itself.
                refreshSaveState()
            }
        })

        binding.msgPreStateEdit.filters = arrayOf(
            MaxLengthInputFilter(getMaxPreStateCount(), "编辑消息最多输入${getMaxPreStateCount()}个字")
        )
        binding.msgPreStateEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                refreshSaveState()
            }
        })

        binding.save.setThrottleClickListener {
            // Runs in lifecycleScope, so the update is cancelled if the activity is destroyed. The
            // screen stays open when the update returns false.
            lifecycleScope.launch {
                val msg = binding.msgEdit.text.toString().trim()
                val preState = binding.msgPreStateEdit.text.toString().trim()

                val hasMsgChanged = msg.isNotEmpty() && msg != originalMsg.trim()
                val hasPreStateChanged = preState.isNotEmpty() && preState != originalPreState.trim()

                // 3 when both texts changed, 2 when only the pre-state changed, otherwise 1
                val editFlag: Int
                // Examples: message unchanged and pre-state edited gives 2; both edited gives 3;
                // only the message edited gives 1. A pre-state cleared to empty does not count as
                // changed.
                if (hasMsgChanged && hasPreStateChanged) {
                    editFlag = 3
                } else if (hasPreStateChanged) {
                    editFlag = 2
                } else {
                    editFlag = 1
                }

                val success = viewModel.updateChatMessage(this@ChatModifyMsgActivity, member!!, messageData!!, msg, preState, "", editFlag)
                if (success) {
                    finish()
                }
            }
        }

        binding.back.setThrottleClickListener {
            finish()
        }
    }

    private fun loadInitialState() {
        val context = messageData
        val isReSay = context?.let { parseAudioTextContent(it)?.hasReSayList() } == true
        var originalMsgInner: String? = null
        var backgroundList: List<String>? = null

        if (isReSay) {
            // A failure while reading the re-say content is logged and swallowed. The fields it
            // had not yet set keep their defaults, so the editor may open empty.
            try {
                var msgContent = ""

                val reSayContent = parseAudioTextContent(messageData!!)!!
                val reSayHistory = reSayContent.reSayHistory!!
                val curSubReSayMsg = reSayHistory.curSubReSayMsg
                msgContent = curSubReSayMsg?.audioTextMsgContent?.textContent?.content ?: ""
                originalMsgInner = msgContent
                backgroundList = curSubReSayMsg?.audioTextMsgContent?.textContent?.osBackGroundList

                try {
                    this@ChatModifyMsgActivity.originalPreState = curSubReSayMsg?.audioTextMsgContent?.topStateWrap?.content ?: ""
                    this@ChatModifyMsgActivity.hasPreState = originalPreState.isNotEmpty()
                } catch (e: Throwable) {
                    Logger.log("ChatMessageOtherAudioTextHolder", "---->crash : ${e.message}")
                }
            } catch (e: Throwable) {
                Logger.log("ChatMessageOtherAudioTextHolder", "---->crash : ${e.message}")
            }
        } else {
            // Non-re-say messages take the text, background list and pre-state straight from the
            // top-level parsed content.
            originalMsgInner = messageData?.let { parseAudioTextContent(it) }?.textContent?.content
            var list = messageData?.let { parseAudioTextContent(it) }?.textContent?.osBackGroundList
            backgroundList = list
            originalPreState = messageData?.let { parseAudioTextContent(it) }?.topStateWrap?.content ?: ""
            hasPreState = originalPreState.isNotEmpty()
        }

        if (originalMsgInner != null) {
            // Wrap every background phrase found in the message in angle brackets
            var resultBuilder = java.lang.StringBuilder(originalMsgInner)
            if (backgroundList != null) {
                // Every occurrence of each phrase is replaced. For example, "hello rain" with
                // background ["rain"] becomes "hello <rain>". A phrase listed twice is wrapped
                // twice.
                for (bg in backgroundList) {
                    if (!bg.isNullOrEmpty() && !resultBuilder.isNullOrEmpty()) {
                        resultBuilder = java.lang.StringBuilder(resultBuilder.toString().replace(bg!!, "<${bg}>"))
                    }
                }
            }
            originalMsg = resultBuilder.toString()
        }

        // The phone source always hides the pre-state editor and clears hasPreState, even when a
        // pre-state exists. The message editor is then set to a height of 132 dp.
        if (isPhoneSource()) {
            hasPreState = false
            val dimension = android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 132f, android.content.res.Resources.getSystem().displayMetrics
            ).toInt()
            binding.preStateEditContainer.visibility = View.GONE
            val layoutParams = binding.msgEdit.layoutParams
            layoutParams.height = dimension
            binding.msgEdit.layoutParams = layoutParams
        } else {
            if (hasPreState) {
                binding.preStateEditContainer.visibility = View.VISIBLE
                binding.msgPreStateEdit.setText(originalPreState)
                binding.msgPreStateEdit.setSelection(originalPreState.length)
            } else {
                binding.preStateEditContainer.visibility = View.GONE
                // With no pre-state, the message editor takes a taller 230 dp height. The
                // conversion uses the system display metrics.
                val dimension = android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, 230f, android.content.res.Resources.getSystem().displayMetrics
                ).toInt()
                val layoutParams = binding.msgEdit.layoutParams
                layoutParams.height = dimension
                binding.msgEdit.layoutParams = layoutParams
            }
        }

        // Setting the text here happens before the filters and watchers exist, so it triggers
        // neither of them.
        binding.msgEdit.setText(originalMsg)
        binding.msgEdit.setSelection(originalMsg.length)

        refreshSaveState()
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ChatModifyMsgBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // The binding is already inflated at this point, so finish() can safely call resetAlpha on
        // the early exit.
        if (messageData == null || member == null) {
            finish()
            return
        }

        setContentView(binding.root)
        overridePendingTransition(2130772017, 2130772009)

        val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.fitsSystemWindows(false)
        immersionBar.navigationBarColor(2131099649)
        immersionBar.init()

        binding.root.postDelayed({
            startFadeIn()
        }, 300L)

        // Must run before bindClickListeners; see the notes on the filters and watchers.
        loadInitialState()

        bindClickListeners()
    }
}
