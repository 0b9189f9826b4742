/*
 * Runs a two-step phone-change screen whose current step comes from an intent extra. In the first
 * step it shows the bound number, and its button calls BindPhoneViewModel.checkPhoneRegistered
 * before opening ActivityBindVerifyCurrentPhone. In the second step it reads an 11-character
 * number from the input, and its button calls sendVerifyCode before opening
 * ActivityBindVerifyNewPhone. The fields step and phoneNum are shared state: parseIntent writes
 * them, and updateStepUi, the text watcher and onResume read them. onCreate must inflate binding
 * before initPhoneInput and initListeners run, because both use its views.
 */
package com.garnenix.us.maga.ui.auth.account.bindphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.webview.BrowserActivity

import kotlinx.coroutines.launch

import unnamed.ActivityPhoneBindBinding
import unnamed.BaseActivity
import unnamed.BindPhoneViewModel
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.SpanHighlighter
import unnamed.UrlBuilder

/**
 * 绑定新手机号入口页，内部包含两步：
 * - 第一步：发送旧手机号验证码
 * - 第二步：输入新手机号并发送验证码
 */
class ActivityPhoneBind : BaseActivity() {

    /**
     * Keys and step values for the launching intent; parseIntent replaces any step other than the
     * two constants below with STEP_FIRST.
     */
    companion object {
        const val EXTRA_STEP = "extra_step"
        const val EXTRA_PHONE_NUM = "extra_phone_num"

        const val STEP_FIRST = "step_verify_current_phone"
        const val STEP_SECOND = "step_verify_new_phone"

        fun createIntent(context: Context, step: String, phoneNum: String): Intent {
            return Intent(context, ActivityPhoneBind::class.java)
                .putExtra(EXTRA_STEP, step)
                .putExtra(EXTRA_PHONE_NUM, phoneNum)
        }

        /**
         * Alias that forwards its arguments unchanged to createIntent.
         */
        fun newIntent(context: Context, step: String, phoneNum: String) = createIntent(context, step, phoneNum)
    }

    private val viewModel: BindPhoneViewModel by viewModels()

    /**
     * Default used when the intent carries no step extra, so a bare launch opens the first step.
     */
    private var step: String = ActivityPhoneBind.STEP_FIRST
    private var phoneNum: String = ""

    private lateinit var binding: ActivityPhoneBindBinding

    /**
     * Sets localNightMode on this activity's delegate, so this screen follows NightModeManager
     * instead of the app-wide AppCompat setting.
     */
    override fun attachBaseContext(newBase: Context) {
        // 根据是否为夜间模式来设置这个界面的夜间/白天模式
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }


    /**
     * A missing extra keeps the field's current value, so a later onNewIntent without a phone
     * extra keeps the earlier phoneNum. An unknown step such as "abc" falls back to STEP_FIRST.
     */
    private fun parseIntent(intent: Intent) {
        // 解析入参，初始化相关参数
        step = intent.getStringExtra(ActivityPhoneBind.EXTRA_STEP)
            ?: step
        phoneNum = intent.getStringExtra(ActivityPhoneBind.EXTRA_PHONE_NUM)
            ?: phoneNum
        if (step !in listOf(
                ActivityPhoneBind.STEP_FIRST,
                ActivityPhoneBind.STEP_SECOND
            )
        ) {
            step = ActivityPhoneBind.STEP_FIRST
        }
    }

    private fun initListeners() {
        // 返回按钮监听
        binding.back.setThrottleClickListener {
            finish()
        }
        binding.currentActionButton.setThrottleClickListener { onCurrentStepActionClick() }
        binding.newActionButton.setThrottleClickListener { onNewStepActionClick() }
        // Clearing the text fires afterTextChanged, which hides this button and, in the second
        // step, disables the send button.
        binding.phoneInputClear.setThrottleClickListener { binding.phoneInput.setText("") }
        binding.feedbackText.setThrottleClickListener {
            startActivity(
                Intent(
                    this@ActivityPhoneBind,
                    BrowserActivity::class.java
                ).apply {
                    // Opens the in-app browser on the issue-report page, passing the URL under the
                    // key "url".
                    putExtra("url", UrlBuilder.getCreateIssueUrl())
                })
        }
    }

    private fun initPhoneInput() {
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // 设置手机号输入清除按钮的显示隐藏
            override fun afterTextChanged(editable: Editable?) {
                binding.phoneInputClear.visibility =
                    if (!editable.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (step == ActivityPhoneBind.STEP_SECOND) updateNewActionButton()
            }
        })
        // Starts hidden; updateStepUi then derives its visibility again from the current text when
        // the second step is shown.
        binding.phoneInputClear.visibility = View.GONE
        // 根据 step 来 初始化 第一步或者第二步 界面
        updateStepUi()
    }

    private fun onCurrentStepActionClick() {
        // 发送旧手机号的验证码
        EventTracker.track(
            "click",
            "change_phone_number",
            "send_verify_code_button",
            mutableMapOf("verify_type" to "old")
        )
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        // The finally block hides the dialog on success, failure, exception or cancellation. A
        // false result leaves the user on this page.
        lifecycleScope.launch {
            LoadingDialog.show(this@ActivityPhoneBind)
            try {
                val success = viewModel.checkPhoneRegistered(phoneNum)
                if (success) {
                    startActivity(
                        ActivityBindVerifyCurrentPhone.createIntent(
                            this@ActivityPhoneBind,
                            phone = phoneNum
                        )
                    )
                }
            } finally {
                LoadingDialog.hide(this@ActivityPhoneBind)
            }
        }
    }

    /**
     * 发送新手机号的验证码
     */
    private fun onNewStepActionClick() {
        // 发送新手机号的验证码
        val newPhoneNumber = binding.phoneInput.text?.toString()?.trim().orEmpty()
        // Only the trimmed length is checked, not the digits: " 12345678901 " passes, while a
        // 10-character entry returns early without tracking or a network call.
        if (newPhoneNumber.length != 11) return

        EventTracker.track(
            "click",
            "change_phone_number",
            "send_verify_code_button",
            mutableMapOf("verify_type" to "new")
        )
        lifecycleScope.launch {
            LoadingDialog.show(this@ActivityPhoneBind)
            try {
                val success = viewModel.sendVerifyCode(newPhoneNumber)
                if (success) {
                    startActivity(
                        ActivityBindVerifyNewPhone.createIntent(
                            this@ActivityPhoneBind,
                            phone = newPhoneNumber
                        )
                    )
                }
            } finally {
                LoadingDialog.hide(this@ActivityPhoneBind)
            }
        }
    }

    private fun updateNewActionButton() {
        // 更新 第二步中发送验证码按钮 状态
        val enabled = binding.phoneInput.text?.toString()?.trim()?.length == 11
        binding.newActionButton.isEnabled = enabled
    }

    /**
     * The second string is the tail of the first, so setColorSpans colours only that tail as the
     * tappable feedback link.
     */
    private fun showFeedbackLink() {
        // step 为第一步时，显示反馈链接
        SpanHighlighter.setColorSpans(
            binding.feedbackText,
            "\u5f53\u524d\u624b\u673a\u53f7\u5df2\u65e0\u6cd5\u4f7f\u7528\uff1f\u63d0\u4ea4\u53cd\u9988",
            listOf("\u63d0\u4ea4\u53cd\u9988"),
            R.color.maga_main
        )
    }

    private fun updateStepUi() {
        // 根据 step 更新 第一步 或者 第二步 界面，默认态：第一步界面
        val isFirstStep = step == ActivityPhoneBind.STEP_FIRST
        binding.currentStepGroup.visibility = if (isFirstStep) View.VISIBLE else View.GONE
        binding.newStepGroup.visibility = if (isFirstStep) View.GONE else View.VISIBLE

        if (isFirstStep) {
            // Each step sets the title and subtitle in full, so switching steps through
            // onNewIntent leaves no text from the other step.
            binding.titleText.text = "\u8bf7\u9a8c\u8bc1\u5f53\u524d\u624b\u673a\u53f7"

            SpanHighlighter.setColorSpans(
                binding.subTitleText,
                "\u5f53\u524d\u7ed1\u5b9a\u624b\u673a\u53f7 " + phoneNum,
                listOf(phoneNum),
                R.color.maga_connect_color_01
            )
            showFeedbackLink()
        } else {
            binding.titleText.text = "\u8bf7\u8f93\u5165\u65b0\u624b\u673a\u53f7"
            binding.subTitleText.text =
                "\u6362\u7ed1\u540e\uff0c\u53ef\u4f7f\u7528\u65b0\u624b\u673a\u53f7\u767b\u5f55\uff0c\u8001\u624b\u673a\u53f7\u5c06\u4f5c\u5e9f"
            // Called directly because switching steps does not change the text, so
            // afterTextChanged would not refresh the button.
            updateNewActionButton()
            binding.phoneInputClear.visibility =
                if (!binding.phoneInput.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Focus goes to the input so the user can type the new number at once.
            binding.phoneInput.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneBindBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Uses a light status bar style only when not in night mode, and pads the root by the
        // status bar height so the content starts below it.
        setupStatusBar(!(NightModeManager.isNightMode())) {
            binding.root.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        // An empty Intent leaves step and phoneNum at their defaults.
        parseIntent(intent ?: Intent())
        initPhoneInput()
        initListeners()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Re-parses the extras and redraws the step. initPhoneInput and initListeners are not
        // called again, so no second watcher or listener is added.
        parseIntent(intent)
        updateStepUi()
    }

    override fun onResume() {
        super.onResume()
        // 记录页面曝光
        val eventPageName = if (step == ActivityPhoneBind.STEP_FIRST) {
            "send_verify_code_page"
        } else {
            "input_new_number_page"
        }
        EventTracker.track(
            "expose",
            "change_phone_number",
            eventPageName
        )
    }
}
