/*
 * Runs the screen where a user writes or picks a prompt, asks for generated content for the Member
 * passed in the intent, and then views, edits, steps through the history of, or enters the result.
 * ChatCreateJoysViewModel holds all screen data: clicks and typing call its methods, and
 * renderState redraws every widget from each ChatCreateJoysUiState it emits. Separate LiveData
 * one-shot events (toast, token limit, unfinished event, entering) show dialogs or finish the page
 * and are then cleared. Two result launchers bring back an edited history item or a chosen prompt
 * from child screens. onCreate checks the intent extras, builds the view model, wires listeners
 * and observers, and only then calls loadInit.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.fixScrollerViewConflict
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ActivityFinder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.databinding.ActivityChatCreateJoysBinding
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.message.chat.littlejoys.edit.ChatEditInspireEventActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptItem
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventTokenConfig
import com.garnenix.us.maga.ui.message.chat.littlejoys.holder.InspireEventPromptItemHolder
import com.garnenix.us.maga.ui.message.chat.littlejoys.inspiredetail.InspireEventPromptDetailActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys.ChatMyInspireEventsActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.widget.ChatEndInspireEventForCreateDialog
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.BaseActivity
import unnamed.ChatCreateJoysTracker
import unnamed.ChatCreateJoysUiState
import unnamed.ColorResolver
import unnamed.ConfirmDialog
import unnamed.EmptySubscriber
import unnamed.IntMathUtils
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.MagaDialogListener
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager
import unnamed.PaddedImageSpan
import unnamed.ResultStarter
import unnamed.UrlBuilder
import unnamed.activityFlowAdapter

class ChatCreateJoysActivity : BaseActivity() {

    companion object {

    }
    private lateinit var binding: ActivityChatCreateJoysBinding
    private lateinit var viewModel: ChatCreateJoysViewModel

    /**
     * Set only while renderState writes text into the input, so the TextWatcher does not send that
     * text back to the view model as if the user had typed it.
     */
    private var isSettingText = false
    /**
     * Set by the history arrows and cleared by the next render whose content state is Success,
     * which then scrolls the page to the bottom once.
     */
    private var scrollOnSuccess = false
    /**
     * Last length limit put on the input. It starts at 0, so the first state with a nonzero
     * maxLength installs the filter, and later states replace it only when the limit changes.
     */
    private var maxInputLength = 0

    /**
     * Null when the "__intent_data" extra is missing or is not a Member; onCreate then shows an
     * error and finishes.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }
    /**
     * Falls back to 0L when the extra is missing or is not a Long, and the same value is passed on
     * to the view model and to child screens.
     */
    private val session: Long? by lazy {
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    private val flowAdapter by activityFlowAdapter<InspireEventPromptItem>(InspireEventPromptItemHolder::class.java)

    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity is started.
     */
    private val editResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleHistoryResult(result)
        }

    private val detailResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePromptResult(result)
        }

    /**
     * Chooses the local night mode from NightModeManager before super.attachBaseContext, so the
     * delegate has it when the base context is attached.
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
     * The system back action takes the same path as the top-bar back button, so unsaved work is
     * confirmed first.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extras are checked before the layout is inflated, so a bad launch finishes
        // without building any views or the view model.
        member ?: run {
            showMessage(getString(R.string.chat_create_joys_param_error))
            finish()
            return
        }
        val session = session ?: run {
            showMessage(getString(R.string.chat_create_joys_param_error))
            finish()
            return
        }
        binding = ActivityChatCreateJoysBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The factory passes member and session into the view model, and ViewModelProvider keeps
        // that instance for this activity across configuration changes.
        val factory = ChatCreateJoysViewModel.ViewModelFactory(member!!, session)
        viewModel = ViewModelProvider(this, factory).get(ChatCreateJoysViewModel::class.java)
        // Adds the top inset to the top bar's top margin so the bar sits below the status bar; the
        // flag passed is whether the page is in day mode.
        applyTopInset(!NightModeManager.isNightMode()) { insets ->
            val lp = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = insets.top
            binding.topBar.layoutParams = lp
        }
        // Listeners and observers are set up first, then loadInit asks the view model for the
        // initial page data.
        initClickListeners()
        initInputWatcher()
        initRecommendList()
        initObservers()
        viewModel.loadInit()
    }

    override fun onResume() {
        super.onResume()
        ChatCreateJoysTracker.trackPageShow()
    }

    private fun initClickListeners() {
        binding.back.setThrottleClickListener { confirmExit() }
        binding.myEvents.setThrottleClickListener {
            val intent = Intent(this, ChatMyInspireEventsActivity::class.java)
            intent.putExtra("__intent_data", member)
            intent.putExtra("__intent_session", session)
            startActivity(intent)
        }
        // Tapping the intro header flips the expanded state in the view model; renderState then
        // shows or hides the description and turns the arrow.
        binding.introHeader.setThrottleClickListener { viewModel.toggleFlag() }

        binding.submitBtn.setThrottleClickListener {
            // The same button does two jobs: after a failed generation it retries with
            // requestGenerateFlagTwo, which is also what onRetry uses; otherwise it starts a new
            // generation with requestGenerateFlagZero.
            val state = viewModel.uiState.value
            if (state?.contentState == InspireEventContentState.Failed) {
                viewModel.requestGenerateFlagTwo()
            } else {
                viewModel.requestGenerateFlagZero()
            }
        }
        // Regenerate calls requestGenerateFlagOne, the third generation entry point.
        binding.regenerateBtn.setThrottleClickListener {
            ChatCreateJoysTracker.trackRegenerate()
            viewModel.requestGenerateFlagOne()
        }
        binding.enterEventBtn.setThrottleClickListener {
            ChatCreateJoysTracker.trackEnterEvent()
            viewModel.enterEvent()
        }

        // History arrows set scrollOnSuccess after asking the view model to move, so the page
        // scrolls down only after the chosen item has rendered as Success.
        binding.inspireContentView.setActions(
            onEdit = { editEvent() },
            onPrevHistory = {
                ChatCreateJoysTracker.trackHistoryNav()
                viewModel.goToPreviousHistory()
                scrollOnSuccess = true
            },
            onNextHistory = {
                ChatCreateJoysTracker.trackHistoryNav()
                viewModel.goToNextHistory()
                scrollOnSuccess = true
            },
            onRetry = { viewModel.requestGenerateFlagTwo() },
            onTapInside = { viewModel.clearTransientState() },
        )

        binding.refreshPromptBatch.setThrottleClickListener {
            viewModel.refreshInspireEventPrompts()
        }

        binding.inspireClearBtn.setThrottleClickListener {
            // Not cancelable, so only the two buttons close it; the positive button goes through
            // ClearConfirmListener to clearInspireContent.
            val dialog = ConfirmDialog(this@ChatCreateJoysActivity)
            dialog.setCancelable(false)
            dialog.setup(
                imageRes = R.drawable.ic_inspire_event_clear,
                message = "不会清除当前灵感",
                positiveText = "清除",
                extraText = "取消",
                listener = ClearConfirmListener(this@ChatCreateJoysActivity),
            )
            dialog.messageView.textSize = 14f
            // Lets any link spans in the message be clicked.
            dialog.messageView.movementMethod = LinkMovementMethod.getInstance()
            dialog.show()
        }
    }

    private fun initInputWatcher() {
        // fixScrollerViewConflict is applied to the multi-line input because it sits inside the
        // page's scroll view.
        binding.inspireEdit.fixScrollerViewConflict()
        binding.inspireEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips echoes of renderState's own setText, so only user edits reach
                // onTextChanged in the view model.
                if (isSettingText) return
                val text = s?.toString().orEmpty()
                if (text.isNotEmpty()) {
                    // hashCode() here belongs to this anonymous watcher object, not the activity.
                    // Tracking fires only for non-empty text, while the view model still gets
                    // empty text so it can react to clearing.
                    ChatCreateJoysTracker.trackInput(hashCode())
                }
                viewModel.onTextChanged(text)
            }
        })
    }

    private fun initRecommendList() {
        // 11dp turned into pixels with the system display metrics. The same gap is used between
        // cells here and in updateListHeight.
        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            11f,
            Resources.getSystem().displayMetrics,
        ).toInt()
        // Two columns with vertical scrolling turned off, so the grid never scrolls by itself
        // inside the outer scroll view; its height is set by updateListHeight to show every row.
        binding.recommendPromptList.layoutManager =
            object : GridLayoutManager(this, 2) {
                override fun canScrollVertically(): Boolean = false
            }
        binding.recommendPromptList.addItemDecoration(GridSpacingDecoration(spacing))
        binding.recommendPromptList.adapter = flowAdapter
        // The click listener is handed to the holders through the adapter under this key; a tapped
        // prompt opens its detail screen, and a prompt picked there comes back through
        // detailResultLauncher.
        flowAdapter.extend("key_inspire_event_prompt_click_listener", object : InspireEventPromptItemHolder.ClickListener {
            override fun onItemClick(item: InspireEventPromptItem) {
                openPromptDetail(item)
            }
        })
    }

    private fun initObservers() {
        // Every state change redraws the whole page in renderState.
        viewModel.uiState.observe(this) { renderState(it) }
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) LoadingDialog.show(this) else LoadingDialog.dismiss(this)
        }
        // The one-shot events below are cleared or reset right after they are handled, so the same
        // toast, dialog or exit does not fire again when the observer gets the latest value after
        // being attached again.
        viewModel.toast.observe(this) { text ->
            if (!text.isNullOrEmpty()) {
                showMessage(text)
                viewModel.clearToast()
            }
        }
        viewModel.limitReached.observe(this) { reached ->
            if (reached) {
                showNoTokenDialog()
                viewModel.resetLimitReached()
            }
        }
        viewModel.unfinishedDialog.observe(this) { dialog ->
            if (dialog != null) {
                showUnfinishedEventDialog(dialog.eventTitle)
                viewModel.clearUnfinishedDialog()
            }
        }
        // The flag is reset before finish so the event is used up even as the activity closes.
        viewModel.entering.observe(this) { confirmed ->
            if (confirmed) {
                viewModel.resetEntering()
                finish()
            }
        }
    }

    /**
     * Anything but RESULT_OK, or a result with no InspireEventHistoryItem under "__intent_extra",
     * is ignored. Otherwise the edited item replaces the current one in the view model's history.
     */
    private fun handleHistoryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val newItem = result.data?.getParcelableExtra<InspireEventHistoryItem>("__intent_extra") ?: return
        viewModel.replaceHistoryItem(newItem)
    }

    /**
     * Same rules as the history result, but for a prompt chosen on the detail screen, which then
     * goes through the overwrite check.
     */
    private fun handlePromptResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val prompt = result.data?.getParcelableExtra<InspireEventPromptItem>("__intent_extra") ?: return
        handlePromptSelection(prompt)
    }

    /**
     * Holds the activity so the positive button can reach its view model; the negative button only
     * dismisses.
     */
    private class ClearConfirmListener(
        private val activity: ChatCreateJoysActivity,
    ) : MagaDialogListener {
        override fun onPositive(dialog: DialogInterface) {
            dialog.dismiss()
            activity.viewModel.clearInspireContent()
        }

        override fun onNegative(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onCancel(dialog: DialogInterface) = Unit
    }

    /**
     * A prompt is applied straight away only when there is no content and no prompt is selected
     * yet; a null state counts as nothing selected. Otherwise the user must confirm the overwrite.
     */
    private fun handlePromptSelection(item: InspireEventPromptItem) {
        val hasContent = viewModel.hasContent
        val uiState = viewModel.uiState.value
        if (!hasContent && uiState?.hasSelectedPrompt != true) {
            viewModel.selectPrompt(item)
        } else {
            showOverwriteDialog(item)
        }
    }

    private fun openPromptDetail(item: InspireEventPromptItem) {
        detailResultLauncher.launch(InspireEventPromptDetailActivity.createIntent(this, item))
    }

    /**
     * Redraws every part of the page from one state: section visibility, the prompt grid, the
     * content card, the bottom bars, the input and its limit, the counter, and the button labels.
     */
    private fun renderState(state: ChatCreateJoysUiState) {
        binding.inspireClearBtn.visibility = if (state.isRetryable) View.VISIBLE else View.GONE

        val title = state.promptTitle
        // The title row is hidden for a null or blank title, but its text is still set, with an
        // empty title after the prefix.
        binding.selectHotInspireTitle.visibility =
            if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.selectHotInspireTitle.text = "标题：${title.orEmpty()}"

        binding.contentLabel.visibility =
            if (state.isShowContentSection) View.VISIBLE else View.GONE
        binding.hotRecommendSection.visibility =
            if (state.hasPromptsOnly) View.VISIBLE else View.GONE

        // The grid is reset and resized only when its section is shown; when hidden it keeps its
        // old items.
        if (state.hasPromptsOnly) {
            flowAdapter.itemsReset(state.inspireEventPrompts)
            updateListHeight(state.inspireEventPrompts.size)
        }

        binding.inspireContentView.bindContent(
            contentState = state.contentState,
            progress = state.progress,
            event = state.eventResult,
            historyList = state.historyList,
            currentIndex = state.historyIndex,
            totalCount = state.totalHistoryCount,
            isExhausted = state.isHistoryExhausted,
            failedMessage = state.failedMessage,
            warningToast = state.warningToast,
        )

        // Runs once per history move: the flag is cleared before scrolling, so later Success
        // renders do not scroll again.
        if (scrollOnSuccess && state.contentState == InspireEventContentState.Success) {
            scrollOnSuccess = false
            postScrollToBottom()
        }

        binding.submitBtn.visibility =
            if (state.isShowSubmitBottomBar) View.VISIBLE else View.GONE
        binding.resultBottomBar.visibility =
            if (state.isShowResultBottomBar) View.VISIBLE else View.GONE
        binding.introDesc.visibility =
            if (state.isIntroExpanded) View.VISIBLE else View.GONE
        binding.introArrow.rotation = if (state.isIntroExpanded) -180f else 0f

        // An empty description or hint in the state leaves the text already shown in place instead
        // of clearing it.
        if (state.introDesc.isNotEmpty()) {
            binding.introDesc.text = state.introDesc
        }
        if (state.inspireHint.isNotEmpty()) {
            binding.inspireEdit.hint = state.inspireHint
        }

        binding.inspireEdit.isEnabled = state.isInputEditable
        if (state.maxLength != maxInputLength) {
            maxInputLength = state.maxLength
            binding.inspireEdit.filters = arrayOf(
                MaxLengthInputFilter(
                    maxInputLength,
                    "最多输入${maxInputLength}字",
                )
            )
        }
        val currentText = binding.inspireEdit.text?.toString().orEmpty()
        // Text is written only when it differs from the input, which keeps the user's cursor while
        // typing. When it is written, isSettingText is set around setText so the watcher stays
        // quiet, and the cursor moves to the end.
        if (currentText != state.inspireContent) {
            isSettingText = true
            binding.inspireEdit.setText(state.inspireContent)
            try {
                binding.inspireEdit.setSelection(state.inspireContent.length)
            } catch (e: Throwable) {
                // Selection errors are ignored.
            }
            isSettingText = false
        }
        // The counter uses the state's content and limit, for example 12 characters with a limit
        // of 200 fills the string with 12 and 200.
        binding.counterText.text =
            getString(R.string.inspire_input_length_count, state.inspireContent.length, state.maxLength)

        binding.submitBtn.isEnabled = state.isSubmitEnabled
        binding.submitBtn.alpha = if (state.isSubmitEnabled) 1f else 0.5f
        // The submit button shows the regenerate wording only in the Failed state, matching its
        // retry click action; the regenerate button always does.
        setSubmitLabel(
            binding.submitBtn,
            state.contentState == InspireEventContentState.Failed,
            state.tokenConfig,
        )
        setSubmitLabel(binding.regenerateBtn, true, state.tokenConfig)
        // Entering is allowed only while the result bar is shown and history is not exhausted, the
        // same exhausted rule that editEvent uses.
        binding.enterEventBtn.isEnabled =
            state.isShowResultBottomBar && !state.isHistoryExhausted
    }

    /**
     * Does nothing when member, session, state or event result is missing, or when history is
     * exhausted. Otherwise opens the edit screen, and the edited item returns through
     * editResultLauncher.
     */
    private fun editEvent() {
        val mem = member ?: return
        val sess = session ?: return
        val state = viewModel.uiState.value ?: return
        if (state.isHistoryExhausted) return
        val event = state.eventResult ?: return
        val intent = ChatEditInspireEventActivity.launcher.createIntent(this, mem, sess, event)
        editResultLauncher.launch(intent)
    }

    /**
     * With a free config the label shows the remaining daily free count. Otherwise it shows the
     * normal label and the per-use token cost with an icon, and a null config counts as 0 tokens.
     * Both paths clear the compound drawables.
     */
    private fun setSubmitLabel(view: TextView, isRegenerate: Boolean, config: InspireEventTokenConfig?) {
        if (config != null && config.isFree) {
            val free = config.dailyLeftFree
            view.text = if (isRegenerate) {
                getString(R.string.inspire_free_times_regenerate, free)
            } else {
                getString(R.string.inspire_free_times, free)
            }
            view.setCompoundDrawablesRelative(null, null, null, null)
        } else {
            val labelRes = if (isRegenerate) R.string.inspiration_render_again else R.string.called_generate_content
            val tokens = config?.chatPerTokens ?: 0
            view.text = buildLabelWithTokens(getString(labelRes), tokens, view.currentTextColor)
            view.setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    /**
     * The text ends with a space that the icon span covers, so the icon sits after the number. For
     * "Generate" and 5 tokens the text is "Generate 5 " of length 11, and the span runs from 10 to
     * 11.
     */
    private fun buildLabelWithTokens(label: String, tokens: Int, iconTint: Int): CharSequence {
        val full = "$label $tokens "
        val span = SpannableString(full)
        // mutate() gives this drawable its own state, so tinting it to the button's text color
        // does not change other users of the same resource.
        val icon = ColorResolver.getDrawable(
            this,
            R.drawable.ic_chat_inspire_event_candy_small,
        )?.mutate()
        if (icon != null) {
            DrawableCompat.setTint(icon, iconTint)
            val iconSize = 18.dpToPx()
            icon.setBounds(0, 0, iconSize, iconSize)
            val paddingSpan = PaddedImageSpan(icon, DynamicDrawableSpan.ALIGN_CENTER)
            paddingSpan.setPadding(2.dpToPx(), 0, 0, 2.dpToPx())
            span.setSpan(paddingSpan, full.length - 1, full.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        // When the drawable cannot be loaded, the plain text with its trailing space is returned
        // without an icon.
        return full
    }

    /**
     * Sets the fixed height the non-scrolling grid needs. For 5 prompts, rows = 3 and the height
     * is 3 × 166dp + 2 × 11dp gaps; 0 prompts falls back to WRAP_CONTENT.
     */
    private fun updateListHeight(size: Int) {
        val list = binding.recommendPromptList
        val lp = list.layoutParams
        // Two columns per row, rounded up.
        val rows = (size + 2 - 1) / 2
        lp.height = if (size <= 0) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            rows * 166.dpToPx() + (rows - 1) * 11.dpToPx()
        }
        list.layoutParams = lp
    }

    /**
     * Posted so it runs after the new content has been laid out. The target is the child's height
     * minus the viewport's, floored at 0 when the content is shorter than the screen.
     */
    private fun postScrollToBottom() {
        binding.scrollView.post {
            val child = binding.scrollView.getChildAt(0) ?: return@post
            val maxScrollY = IntMathUtils.max(child.height - binding.scrollView.height, 0)
            binding.scrollView.scrollTo(0, maxScrollY)
        }
    }

    /**
     * Splits the gap between the two columns and adds it above every row after the first. With
     * spacing 11px: column 0 gets left 0 and right 11 − 5 = 6, column 1 gets left 5 and right 11 −
     * 11 = 0, so the cells are 11px apart.
     */
    private class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Views that are being removed have no adapter position and get no offsets.
            if (position == RecyclerView.NO_POSITION) return

            val column = position % 2
            outRect.left = column * spacing / 2
            outRect.right = spacing - (column + 1) * spacing / 2
            if (position >= 2) {
                outRect.top = spacing
            }
        }
    }

    /**
     * Shown when the view model reports the token limit is reached. It is not cancelable, so the
     * user must pick a button. The positive button leads to the candy recharge page and the
     * negative button to the activity page, each tagged with "dlg".
     */
    private fun showNoTokenDialog() {
        val dialog = NoMoneyDlg(this)
        dialog.setCancelable(false)
        dialog.bindDialog(
            title = "",
            message = "可通过购买，完成活动任务，每日签到获得软糖",
            negativeText = "活动中心",
            positiveText = "前往商店",
            magaDialogListener = object : MagaDialogListener {
                override fun onCancel(dialog: DialogInterface) = Unit
                // A logged-in user goes straight to the candy recharge page. Otherwise login is
                // started through the host activity. If the found activity is not a FragmentActivity,
                // nothing happens.
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    if (AuthManager.instance.isLoggedIn()) {
                        startActivity(
                            Intent(
                                this@ChatCreateJoysActivity, BrowserActivity::class.java
                            ).apply {
                                putExtra(
                                    "url", UrlBuilder.appendPos(
                                        UrlBuilder.getCandyRechargeUrl(), "dlg"
                                    )
                                )
                            }
                        )
                        return
                    }
                    // Log in first; the page opens only for a newly registered user.
                    try {
                        val host = ActivityFinder.findActivity(this@ChatCreateJoysActivity)
                        if (host is FragmentActivity) {
                            ResultStarter.startForResult(
                                host,
                                Intent(this@ChatCreateJoysActivity, PhoneLoginActivity::class.java),
                            ) {
                                it.markHandled()
                                if (AuthManager.instance.isNewRegisterUser()) {
                                    startActivity(
                                        Intent(
                                            this@ChatCreateJoysActivity, BrowserActivity::class.java
                                        ).apply {
                                            putExtra(
                                                "url", UrlBuilder.appendPos(
                                                    UrlBuilder.getCandyRechargeUrl(), "dlg"
                                                )
                                            )
                                        }
                                    )
                                }
                            }.subscribe(EmptySubscriber())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger2.error("tryActionWithLogin", e)
                    }
                }

                // Same flow as onPositive, but it opens the activity recharge page instead of the
                // candy recharge page.
                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                    if (AuthManager.instance.isLoggedIn()) {
                        startActivity(
                            Intent(
                                this@ChatCreateJoysActivity, BrowserActivity::class.java
                            ).apply {
                                putExtra(
                                    "url", UrlBuilder.appendPos(
                                        UrlBuilder.getActiveRechargeUrl(), "dlg"
                                    )
                                )
                            }
                        )
                        return
                    }
                    // Log in first; the page opens only for a newly registered user.
                    try {
                        val host = ActivityFinder.findActivity(this@ChatCreateJoysActivity)
                        if (host is FragmentActivity) {
                            ResultStarter.startForResult(
                                host,
                                Intent(this@ChatCreateJoysActivity, PhoneLoginActivity::class.java),
                            ) {
                                it.markHandled()
                                if (AuthManager.instance.isNewRegisterUser()) {
                                    startActivity(
                                        Intent(
                                            this@ChatCreateJoysActivity, BrowserActivity::class.java
                                        ).apply {
                                            putExtra(
                                                "url", UrlBuilder.appendPos(
                                                    UrlBuilder.getActiveRechargeUrl(), "dlg"
                                                )
                                            )
                                        }
                                    )
                                }
                            }.subscribe(EmptySubscriber())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger2.error("tryActionWithLogin", e)
                    }
                }
            },
        )
        // The message color is set after bindDialog so it replaces whatever color the dialog
        // applies while binding.
        dialog.messageView.setTextColor(getColorRes(R.color.text_color_layer1, this))
        dialog.show()
    }

    /**
     * Only the positive button replaces the selected prompt; cancel and dismiss leave the current
     * prompt and content as they are.
     */
    private fun showOverwriteDialog(newItem: InspireEventPromptItem) {
        val dialog = MagaDialog(this)
        dialog.setDialogListener(
            title = "",
            content = getString(R.string.chat_create_joys_prompt_overwrite_message),
            positiveText = getString(R.string.confirm),
            negativeText = getString(R.string.cancel_leave),
            listener = object : MagaDialogListener {
                override fun onCancel(dialog: DialogInterface) = Unit
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    viewModel.selectPrompt(newItem)
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            },
            positiveBtnHighLight = true,
        )
        dialog.show()
    }

    /**
     * Passes the user's choice, true or false, to the view model, which decides whether the
     * unfinished event is ended.
     */
    private fun showUnfinishedEventDialog(eventTitle: String) {
        ChatEndInspireEventForCreateDialog.show(this, eventTitle) { confirmed ->
            viewModel.confirmEndUnfinishedEvent(confirmed)
        }
    }

    /**
     * Asks for confirmation only when the view model reports pending changes; otherwise the page
     * closes at once. Only the confirm button closes it; the other button keeps the user here.
     */
    private fun confirmExit() {
        if (viewModel.hasPendingChanges) {
            val dialog = ConfirmDialog(this)
            val icon = R.drawable.ic_inspire_event_remind
            dialog.setup(
                icon,
                getString(R.string.chat_create_joys_exit_message),
                getString(R.string.confirm),
                getString(R.string.maga_dialog_neg_leave),
                object : MagaDialogListener {
                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                        finish()
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: DialogInterface) = Unit
                },
            )
            dialog.show()
        } else {
            finish()
        }
    }
}
