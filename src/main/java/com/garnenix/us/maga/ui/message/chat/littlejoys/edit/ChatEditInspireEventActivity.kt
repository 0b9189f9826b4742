/*
 * Shows an edit screen for one inspire-event history item and sends the edited version back to the
 * caller. The member, session id and item come from intent extras; if the member or item is
 * missing, the activity finishes before any view is built. bindHistoryItem fills the three edit
 * fields and sets their length limits. It must run before initClicks, because the input filters
 * are built from those limits. Every text change refreshes the counters and the save button's
 * state. Save sends the trimmed texts through the repository and returns the updated item as the
 * activity result.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysRepository
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventHistoryItem
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import kotlinx.coroutines.launch
import unnamed.ActivityChatEditInspireEventBinding
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager
import unnamed.ScrollHelper

class ChatEditInspireEventActivity : BaseActivity() {

    private lateinit var binding: ActivityChatEditInspireEventBinding

    private val member: Member? by lazy {
        // Null when the extra is absent or not a Member, which makes onCreate finish at once.
        intent?.extras?.get("__intent_data") as? Member
    }

    private val sessionId: Long? by lazy {
        // Falls back to 0L when the extra is missing or not a Long, so this property never
        // resolves to null.
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    private val historyItem: InspireEventHistoryItem? by lazy {
        intent?.extras?.get("__intent_extra") as? InspireEventHistoryItem
    }

    private val repository = ChatCreateJoysRepository()

    /**
     * These keep the item's original texts; updateCounters compares the current fields against
     * them to decide whether anything changed.
     */
    private var titleText = ""
    private var contentText = ""
    private var speechText = ""
    /**
     * Defaults that bindHistoryItem replaces with the item's own limits when those are positive.
     */
    private var titleMaxLength = 24
    private var contentMaxLength = 700
    private var speechMaxLength = 150

    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set before super.attachBaseContext so the delegate already uses
        // it when the base context is attached.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val initMember = member
        val item = historyItem
        if (initMember == null || sessionId == null || item == null) {
            // Returns before binding is inflated, so no later method that touches binding may run
            // on this path.
            finish()
            return
        }

        binding = ActivityChatEditInspireEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyStatusBarInsets(!NightModeManager.isNightMode()) {
            // The top bar is pushed below the status bar because fitsSystemWindows(false) lets the
            // content draw underneath it.
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = it.statusBarHeight }
        }
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(!NightModeManager.isNightMode())
            fitsSystemWindows(false)
            navigationBarColor(2131099656)
        }.init()

        bindHistoryItem(item)
        initClicks()
    }

    override fun onResume() {
        super.onResume()
        Analytics.onEditPageResume()
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

    override fun finish() {
        hideKeyboard(this)
        super.finish()
    }

    private fun bindHistoryItem(item: InspireEventHistoryItem) {
        // A maxEditLen of 0 or null gives 24, while a value of 30 gives 30.
        titleMaxLength = item.title?.maxEditLen?.takeIf { it > 0 } ?: 24
        contentMaxLength = item.content?.maxEditLen?.takeIf { it > 0 } ?: 700
        speechMaxLength = item.charSpeech?.maxEditLen?.takeIf { it > 0 } ?: 150

        titleText = item.title?.content.orEmpty()
        contentText = item.content?.content.orEmpty()
        speechText = item.charSpeech?.content.orEmpty()

        // No text watchers are attached yet, so these setText calls trigger nothing and the
        // counters are refreshed explicitly below.
        binding.titleEdit.setText(titleText)
        binding.contentEdit.setText(contentText)
        binding.speechEdit.setText(speechText)
        updateCounters()
    }

    private fun initClicks() {
        binding.back.setThrottleClickListener { finish() }

        setupEditText(binding.titleEdit, titleMaxLength, "最多输入${titleMaxLength}字")
        setupEditText(binding.contentEdit, contentMaxLength, "最多输入${contentMaxLength}字")
        setupEditText(binding.speechEdit, speechMaxLength, "最多输入${speechMaxLength}字")

        binding.saveBtn.setThrottleClickListener {
            // In youth mode, save only shows a message and sends no request.
            if (YouthRecordMgr.isYouthModeActive()) {
                showMessage(getString(2131755232))
                return@setThrottleClickListener
            }
            Analytics.clickEditInspireEvent()
            lifecycleScope.launch {
                LoadingDialog.show(this@ChatEditInspireEventActivity)
                val title = binding.titleEdit.text.toString().trim()
                val content = binding.contentEdit.text.toString().trim()
                val speech = binding.speechEdit.text.toString().trim()
                // The non-null assertions depend on the guard in onCreate having already passed
                // for member and historyItem.
                val updated = repository.editInspireEvent(
                    member!!.id,
                    sessionId!!,
                    historyItem!!.inspireEventId,
                    title,
                    content,
                    speech
                )
                LoadingDialog.dismiss(this@ChatEditInspireEventActivity)
                // A null result leaves the screen open after the dialog is dismissed, so the user
                // can retry.
                if (updated != null) {
                    // The updated item goes back under the same key that carried the original item
                    // in.
                    setResult(Activity.RESULT_OK, Intent().putExtra("__intent_extra", updated))
                    finish()
                }
            }
        }
    }

    private fun setupEditText(editText: EditText, maxLength: Int, emptyHint: String) {
        // Replaces any filters the layout set with a single length filter that carries the given
        // hint text.
        editText.filters = arrayOf(MaxLengthInputFilter(maxLength, emptyHint))
        editText.addTextChangedListener(createTextWatcher())
        editText.setOnTouchListener(createTouchListener(editText))
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Scrolls the content so that the field that just gained focus is visible.
                ScrollHelper.scrollToView(binding.scrollContent, editText)
            }
        }
    }

    // Keeps the parent scroll view from stealing touches while the focused edit text is scrolled
    private fun createTouchListener(edit: EditText): View.OnTouchListener {
        return View.OnTouchListener { v, event ->
            if (edit.context is Activity) {
                if ((edit.context as Activity).currentFocus == edit) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            // Lifting the finger hands touch interception back to the parent; returning false lets
            // the EditText still handle the event itself.
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counters and the save state are recomputed on every keystroke in any of the
                // three fields.
                updateCounters()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        }
    }

    /**
     * Each counter formats the current length with its limit. Save is enabled only when all three
     * trimmed texts are non-empty and at least one differs from its original. For example, editing
     * an original title "A" to "A " leaves the trimmed title equal to "A", so that edit alone
     * keeps save disabled.
     */
    private fun updateCounters() {
        binding.titleCount.text = getString(2131755201, binding.titleEdit.text.length, titleMaxLength)
        binding.contentCount.text = getString(2131755201, binding.contentEdit.text.length, contentMaxLength)
        binding.speechCount.text = getString(2131755201, binding.speechEdit.text.length, speechMaxLength)

        val title = binding.titleEdit.text.toString().trim()
        val content = binding.contentEdit.text.toString().trim()
        val speech = binding.speechEdit.text.toString().trim()
        binding.saveBtn.isEnabled = title.isNotEmpty() &&
            content.isNotEmpty() &&
            speech.isNotEmpty() &&
            (title != titleText || content != contentText || speech != speechText)
    }

    companion object Launcher {
        /**
         * Returns the companion object itself, so callers can reach createIntent through launcher.
         */
        val launcher: Launcher get() = this

        fun createIntent(context: Context, member: Member, sessionId: Long, historyItem: InspireEventHistoryItem): Intent {
            // These keys must match the ones the lazy properties read back in the activity.
            return Intent(context, ChatEditInspireEventActivity::class.java).apply {
                putExtra("__intent_data", member)
                putExtra("__intent_session", sessionId)
                putExtra("__intent_extra", historyItem)
            }
        }
    }
}
