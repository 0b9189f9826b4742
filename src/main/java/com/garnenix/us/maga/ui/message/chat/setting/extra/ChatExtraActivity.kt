/*
 * Lets the user view and edit an extra text setting for one chat member in one session, limited to
 * 300 characters. The activity reads a Member and a session id from the intent extras and closes
 * itself if the member is absent. Otherwise it loads the current setting through the repository
 * into the edit box. Every text change refreshes the character counter and decides whether Save is
 * enabled by comparing the text with what was loaded. Save sends the trimmed text to the
 * repository and closes the screen when the call reports success, with a loading dialog shown
 * during both repository calls.
 */
package com.garnenix.us.maga.ui.message.chat.setting.extra

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.databinding.ChatExtraBinding
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MaxLengthInputFilter
import unnamed.NightModeManager

class ChatExtraActivity : BaseActivity() {

    companion object {
        const val MAX_LENGTH = 300
        private val cache = mutableMapOf<String, String>()
    }

    /**
     * Sets the night-mode choice on the delegate before super.attachBaseContext, so the activity's
     * configuration uses it from the start.
     */
    override fun attachBaseContext(newBase: Context) {
        // 夜间模式更新
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    lateinit var binding: ChatExtraBinding

    /**
     * Lazily cast from the "__intent_data" extra. It is null when the extra is absent or has
     * another type, and onCreate then finishes the screen.
     */
    val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    /**
     * Read from "__intent_session". initData and save force-unwrap it, so a missing extra throws
     * inside their coroutines.
     */
    val sessionId: Long? by lazy {
        intent?.extras?.get("__intent_session") as? Long
    }

    val repository = ChatSettingRepository()

    /**
     * Stays null until initData receives non-null data, and updateSaveState switches its rule on
     * that.
     */
    var originalText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatExtraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (member == null) {
            finish()
            return
        }
        setContentView(binding.root)
        // The it.top value from the callback becomes the title bar's top margin.
        applyStatusBarMode(!NightModeManager.isNightMode()) {
            (binding.titleWrap.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = it.top
                binding.titleWrap.layoutParams = this
            }
        }

        initData()

        initClickListeners()

        // Logs the screen opening with the member's role id and id, each falling back to 0.
        EventTracker.track(
            "edit", "chat", "chat_add_extra",
            mutableMapOf<String, Any>().apply {
                put("character_id", member?.aiRoleId ?: 0L)
                put("character_mid", member?.id ?: 0L)
            }
        )
    }

    /**
     * The counter uses the untrimmed length, so "ab " shows 3/300. With no original text, Save is
     * enabled once the trimmed text is non-empty. Otherwise it needs the trimmed text to differ,
     * so "hello " against "hello" keeps Save disabled.
     */
    private fun updateSaveState() {
        val length = binding.extraEdit.text.toString().length
        binding.count.text = "$length/${MAX_LENGTH}"
        binding.save.isEnabled = if (TextUtils.isEmpty(originalText)) {
            binding.extraEdit.text.trim().toString().isNotEmpty()
        } else {
            binding.extraEdit.text.trim().toString() != originalText
        }
    }

    private fun initClickListeners() {
        listOf(binding.back).forEach {
            it.setThrottleClickListener {
                finish()
            }
        }

        binding.container.setThrottleClickListener {
            // intercept
        }

        // 设置输入框相关
        binding.extraEdit.filters = arrayOf(
            MaxLengthInputFilter(
                MAX_LENGTH,
                hint = "名字最多输入${MAX_LENGTH}个字"
            )
        )
        // Only onTextChanged acts. It fires for typing, for initData's setText and for the clear
        // button.
        binding.extraEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSaveState()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // If the call reports failure, the dialog is dismissed and the screen stays open with the
        // text kept. A member id of 0 is sent when member is null.
        binding.save.setThrottleClickListener {
            lifecycleScope.launch {
                LoadingDialog.show(this@ChatExtraActivity)
                val success = repository.setExtraSetting(
                    charMid = member?.id ?: 0, chatId = sessionId!!,
                    settingStr = binding.extraEdit.text.trim().toString()
                )
                if (success) {
                    hideKeyboard(this@ChatExtraActivity)
                    showMessage("保存成功")

                    // A brief pause after the toast, then finish. The dismiss below still runs
                    // after finish.
                    delay(50)
                    finish()
                }
                LoadingDialog.dismiss(this@ChatExtraActivity)
            }
        }

        binding.clear.setThrottleClickListener {
            binding.extraEdit.setText("")
        }
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }

    /**
     * Overriding finish makes every close path, including back, save and a missing member, hide
     * the keyboard first.
     */
    override fun finish() {
        hideKeyboard(this)
        super.finish()
    }

    private fun initData() {
        lifecycleScope.launch {
            LoadingDialog.show(this@ChatExtraActivity)
            val data = repository.getExtraSetting(
                charMid = member!!.id, chatId = sessionId!!
            )
            // On null data, originalText stays null, so Save follows the new-text rule.
            if (data == null) {
                LoadingDialog.dismiss(this@ChatExtraActivity)
                return@launch
            }
            val item = data
            originalText = item
            binding.extraEdit.setText(item)
            updateSaveState()

            // A short delay before focusing the field. The caret is then placed after the loaded
            // text.
            delay(10)
            binding.extraEdit.requestFocus()

            if (binding.extraEdit.text.isNotEmpty()) {
                binding.extraEdit.setSelection(binding.extraEdit.text.length)
            }

            LoadingDialog.dismiss(this@ChatExtraActivity)
        }
    }

}
