/*
 * Shows a sheet where the user picks up to five common-problem labels and writes an instruction,
 * then returns both to the caller as an activity result. onCreate wires clicks, the single-chat
 * settings link and the label flow, applies the default length cap, and then loads config in a
 * coroutine that replaces the cap and the label list. Picking a label appends its instruction to
 * the input and unpicking removes it, so selectedProblems, each problem's isSelected flag and the
 * input text must change together. A text watcher keeps the counter and the submit button in step
 * with the input.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.extra.ChatExtraActivity
import com.garnenix.us.maga.ui.widget.flow.FlowLayout
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout

import kotlinx.coroutines.launch

import unnamed.BaseActivity
import unnamed.ChatReSayInstructionBinding
import unnamed.ColorResolver
import unnamed.KeyboardHelper
import unnamed.LabelAdapter
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager
import unnamed.ChatEventTracker

class ChatReSayInstructionActivity : BaseActivity() {

    companion object {

        private const val KEY_SESSION_TYPE = "key_session_type"
        /**
         * Result extra keys; finishWithResult writes both on every submitting exit.
         */
        private const val KEY_CHAT_REPEAT_PROBLEM_KEYS = "regenerate_problem_keys"
        private const val KEY_CHAT_REPEAT_INSTRUCTION = "regenerate_instruction"
        /**
         * Fallback cap, used until config arrives and whenever config gives no cap or a
         * non-positive one.
         */
        private const val DEFAULT_MAX_INSTRUCTION_LEN = 200
        /**
         * Enforced twice: by the flow layout's maxSelectNum and by the explicit size check in
         * selectFunc.
         */
        private const val MAX_SELECTED_PROMPT_COUNT = 5
    }

    lateinit var binding: ChatReSayInstructionBinding

    var problemAdapter: LabelAdapter<RegenerateCommonProblem>? = null

    /**
     * Although typed nullable, this is never null because a missing or non-Int extra becomes 0, so
     * the sessionType!! in loadConfig cannot throw; 1 marks a single chat.
     */
    private val sessionType: Int? by lazy {
        val sessionType = intent?.extras?.get(KEY_SESSION_TYPE) as? Int
        sessionType ?: 0
    }

    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    /**
     * as? binds tighter than the elvis operator, so a missing extra yields 0L, which
     * openExtraSetting rejects.
     */
    private val sessionId: Long? by lazy {
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    private val repository = ChatReSayInstructionRepository()
    private var maxInstructionLength = DEFAULT_MAX_INSTRUCTION_LEN
    /**
     * Backing list passed to the adapter; loadConfig refills it in place.
     */
    private val commonProblems = mutableListOf<RegenerateCommonProblem>()
    /**
     * Kept in tap order; its keys become the result array.
     */
    private val selectedProblems = mutableListOf<RegenerateCommonProblem>()


    /**
     * The local night mode is set on the delegate before super so the attached context uses it.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        // Content is hidden first so it does not stay visible while the slide-out transition
        // plays.
        hideContent()
        super.finish()
        overridePendingTransition(R.anim.anim_slide_top_2_bottom, R.anim.no_anim)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resize keeps the input above the keyboard, and the keyboard stays hidden on open.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        binding = ChatReSayInstructionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.anim_slide_bottom_2_top, R.anim.anim_slide_top_2_bottom)
        com.gyf.immersionbar.ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NightModeManager.isNightMode())
            fitsSystemWindows(false)
            navigationBarColor(R.color.transparent)
            init()
        }
        // After 300 ms the content alpha animates from 0 to 1 over 250 ms.
        scheduleFadeIn()
        initClick()
        initExtraSettingLink()
        setupProblemFlow()
        applyMaxInstructionLength(DEFAULT_MAX_INSTRUCTION_LEN)
        loadConfig()
        ChatEventTracker.trackRepeatPageExpose(sessionType ?: 0)
    }

    private fun hideContent() {
        binding.content.alpha = 0f
    }

    private fun scheduleFadeIn() {
        binding.root.postDelayed({ fadeInContent() }, 300L)
    }

    private fun fadeInContent() {
        binding.content.apply { ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply { duration = 250L; start() } }
    }

    private fun initClick() {
        // Tapping the dimmed root or the close button finishes without setResult, so the caller
        // gets RESULT_CANCELED.
        arrayOf(binding.root, binding.close).forEach {
            it.setThrottleClickListener {
                KeyboardHelper.hideKeyboard(this)
                finish()
            }
        }
        // The empty listener consumes taps inside the sheet so they do not reach the root and
        // close it.
        binding.container.setThrottleClickListener {}
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                updateCounter()
                updateSubmitState()
            }
        })
        binding.instructionReSay.setThrottleClickListener {
            // Submitting needs non-blank text, matching the enabled state set by
            // updateSubmitState.
            if (!binding.instructionReSay.isEnabled) return@setThrottleClickListener
            ChatEventTracker.trackRepeatWithPromptClick()
            finishWithResult(
                selectedProblems.map { it.key }.toTypedArray(),
                binding.input.text?.toString()?.trim().orEmpty()
            )
        }
        // This path ignores both the selected labels and the typed text.
        binding.directReSay.setThrottleClickListener {
            ChatEventTracker.trackJustRepeatClick()
            finishWithResult(emptyArray(), "")
        }
    }

    private fun loadConfig() {
        // The coroutine runs in lifecycleScope, so it is cancelled with the activity; a null
        // config falls back to the default cap and an empty list.
        lifecycleScope.launch {
            val regenerateConfigData =
                repository.fetchRegenerateConfig(sessionType!!)
            applyMaxInstructionLength(regenerateConfigData?.maxInstructionLen ?: DEFAULT_MAX_INSTRUCTION_LEN)
            commonProblems.clear()
            commonProblems.addAll(regenerateConfigData?.commonProblems ?: emptyList())
            // The adapter is built only once config arrives, so the flow stays empty until then.
            initProblemAdapter()
        }
    }

    /**
     * For example, 0 or -5 becomes 200 and 150 stays 150; setting filters replaces any filters
     * already on the input.
     */
    private fun applyMaxInstructionLength(newMaxLength: Int) {
        maxInstructionLength = if (newMaxLength <= 0) {
            DEFAULT_MAX_INSTRUCTION_LEN
        } else {
            newMaxLength
        }
        binding.input.filters = arrayOf(MaxLengthInputFilter(maxInstructionLength, "最多可输入${maxInstructionLength}字"))
        updateCounter()
        updateSubmitState()
    }

    /**
     * Shows the current length against the cap, such as 12 against 200.
     */
    private fun updateCounter() {
        val length = binding.input.text?.length ?: 0
        binding.counter.text = getString(
            R.string.chat_resay_counter,
            length,
            maxInstructionLength
        )
    }

    private fun updateSubmitState() {
        // Whitespace alone leaves the button disabled at half opacity.
        val enabled = binding.input.text?.toString()?.trim()?.isNotEmpty() == true
        binding.instructionReSay.isEnabled = enabled
        binding.instructionReSay.alpha = if (enabled) 1f else 0.5f
    }

    private fun finishWithResult(problems: Array<String>, instruction: String) {
        val data = Intent().apply {
            putExtra(KEY_CHAT_REPEAT_PROBLEM_KEYS, problems)
            putExtra(KEY_CHAT_REPEAT_INSTRUCTION, instruction)
        }
        setResult(RESULT_OK, data)
        KeyboardHelper.hideKeyboard(this)
        finish()
    }

    /**
     * Does nothing unless the session type is 1, a member is present and the session id is
     * positive.
     */
    private fun openExtraSetting() {
        if (sessionType != 1) return
        val member = member ?: return
        val sessionId = sessionId ?: return
        if (sessionId <= 0) return
        KeyboardHelper.hideKeyboard(this)
        // A negative request code means Android delivers no result back to this activity.
        startActivityForResult(
            Intent(this, ChatExtraActivity::class.java).apply {
                putExtra("__intent_data", member)
                putExtra("__intent_session", sessionId)
            },
            -1,
            null
        )
    }

    private fun initExtraSettingLink() {
        val isSingleChat = sessionType == 1
        binding.extraSettingTip.isVisible = isSingleChat
        if (!isSingleChat) return

        val source = getString(R.string.chat_resay_extra_setting_tip)
        val linkText = getString(R.string.chat_resay_extra_setting_link)
        // Only the first occurrence of the link text becomes clickable; if it is missing, the
        // plain tip is shown.
        val start = source.indexOf(linkText)
        if (start < 0) {
            binding.extraSettingTip.text = source
            return
        }
        binding.extraSettingTip.text = SpannableString(source).apply {
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = openExtraSetting()

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ColorResolver.getColor(this@ChatReSayInstructionActivity, R.color.mga_magenta_600)
                        ds.isUnderlineText = false
                    }
                },
                start,
                start + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed background.
        binding.extraSettingTip.movementMethod = LinkMovementMethod.getInstance()
        binding.extraSettingTip.highlightColor = Color.TRANSPARENT
    }

    private fun setupProblemFlow() {
        binding.problemFlow.apply {
            horizontalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
            verticalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()
            layoutGravity = FlowLayout.LayoutGravity.GRAVITY_LEFT
            maxSelectNum = MAX_SELECTED_PROMPT_COUNT
            // Tapping a selected label unselects it and removes its instruction. Otherwise, with
            // five already selected, only the limit message shows. If appending would pass the
            // cap, appendInstruction shows a message and the label stays unselected. The check
            // mark is set on the label view by hand, and the adapter is refreshed in both changing
            // branches.
            selectFunc = { labelView, data ->
                val selectedProblem = data as? RegenerateCommonProblem
                if (selectedProblem == null) {
                    Unit
                } else if (selectedProblem.isSelected) {
                    selectedProblem.isSelected = false
                    // Matches by key, so any entry with the same key is removed.
                    selectedProblems.removeAll { it.key == selectedProblem.key }
                    removeInstruction(selectedProblem.instruction)
                    labelView.setChecked(false)
                    refreshProblemAdapter()
                } else if (selectedProblems.size >= MAX_SELECTED_PROMPT_COUNT) {
                    showMessage(getString(R.string.chat_resay_problem_select_limit))
                } else if (appendInstruction(selectedProblem.instruction)) {
                    selectedProblem.isSelected = true
                    selectedProblems.add(selectedProblem)
                    labelView.setChecked(true)
                    refreshProblemAdapter()
                }
            }
        }
    }

    private fun initProblemAdapter() {
        // Each label is a plain TextView built over commonProblems, the same list loadConfig
        // refills.
        problemAdapter = object : LabelAdapter<RegenerateCommonProblem>(commonProblems) {
            override fun getView(
                parent: LabelFlowlayout,
                position: Int,
                item: Any?
            ): View = TextView(this@ChatReSayInstructionActivity).apply {
                val commonProblem = item as? RegenerateCommonProblem
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()
                )
                background = ColorResolver.getDrawable(context, R.drawable.mga_selector_prompt_item)
                // Lets the selector background follow the checked state of the parent label view.
                isDuplicateParentStateEnabled = true
                gravity = Gravity.CENTER
                includeFontPadding = false
                minWidth = 0
                setPadding(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt(),
                    0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt(),
                    0
                )
                text = commonProblem?.label ?: ""
                setTextColor(ColorResolver.getColorStateList(context, R.color.mga_grey_400))
                textSize = 14f
            }
        }
        binding.problemFlow.setAdapter(problemAdapter)
        // Reapplies selections that survive a rebuild of the adapter.
        refreshProblemAdapter()
    }

    /**
     * Syncs the adapter's checked state with selectedProblems after each change.
     */
    private fun refreshProblemAdapter() {
        problemAdapter?.setSelectedList(selectedProblems)
        updateCommonProblemTitle()
    }

    // The resolved title is not applied to any view.
    private fun updateCommonProblemTitle() {
        getString(R.string.chat_resay_common_problem)
    }

    private fun appendInstruction(instruction: String): Boolean {
        // An empty instruction counts as success, so its label can still be selected without
        // changing the text.
        if (instruction.isEmpty()) return true
        val currentText = binding.input.text?.toString().orEmpty()
        // Separates items with a full-width comma of length 1: "abc" plus "def" becomes "abc，def",
        // length 7, accepted when the cap is 200.
        val appendText = if (currentText.isEmpty()) {
            instruction
        } else {
            "，$instruction"
        }
        if (currentText.length + appendText.length > maxInstructionLength) {
            showMessage(getString(R.string.chat_resay_instruction_too_long))
            return false
        }
        binding.input.append(appendText)
        // Moves the cursor to the end after appending.
        binding.input.setSelection(binding.input.text?.length ?: 0)
        return true
    }

    /**
     * Removes only the first match, trying the comma-prefixed form, then the comma-suffixed form,
     * then the bare text. Removing B from "A，B，C" drops "，B" and leaves "A，C". Removing A drops
     * "A，" and leaves "B，C".
     */
    private fun removeInstruction(instruction: String) {
        if (instruction.isEmpty()) return
        val currentText = binding.input.text?.toString().orEmpty()
        val newText = when {
            currentText.contains("，$instruction") -> currentText.removeRange(
                currentText.indexOf("，$instruction"),
                currentText.indexOf("，$instruction") + "，$instruction".length
            )
            currentText.contains("$instruction，") -> currentText.removeRange(
                currentText.indexOf("$instruction，"),
                currentText.indexOf("$instruction，") + "$instruction，".length
            )
            currentText.contains(instruction) -> currentText.removeRange(
                currentText.indexOf(instruction),
                currentText.indexOf(instruction) + instruction.length
            )
            else -> currentText
        }
        // setText fires the text watcher, which updates the counter and the submit state.
        binding.input.setText(newText)
        binding.input.setSelection(binding.input.text?.length ?: 0)
    }
}
