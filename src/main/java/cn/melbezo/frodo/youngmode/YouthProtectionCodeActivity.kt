/*
 * Shows a PIN screen for youth mode, with its behaviour chosen by an integer type passed in the
 * launch intent. Type 0 takes a new code, keeps it in a companion field and relaunches the screen
 * as type 5. Type 5 checks the input against that kept code; on a match it saves the code, posts
 * open events and starts MainActivity. Type 6 ignores back and close, so the screen can only be
 * left by entering the stored code. Every other type checks against the stored code and, on a
 * match, clears it and posts a close event.
 */
package cn.melbezo.frodo.youngmode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UiConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.YouthProtectionCodeBinding
import unnamed.ToastUtils
import unnamed.CloseYouthEvent
import unnamed.OpenYouthEvent
import unnamed.OpenYouthPreEvent
import unnamed.MessageBus
import unnamed.showKeyboard

class YouthProtectionCodeActivity : BaseActivity() {
    // 0: set password, 1-4/7/8: input password, 5: confirm password, 6: daily rest limit
    var protectionType = -1
        private set

    private lateinit var binding : YouthProtectionCodeBinding

    override fun isSwipeBackEnabled(): Boolean = false

    /**
     * For type 6 the close button does nothing, so the stored code is the only way out.
     */
    private fun onCloseClick(v: View){
        if (protectionType != 6) {
            finish()
        }
    }

    companion object {
        fun rememberPassword(s: String) {
            pendingPassword = s
        }

        /**
         * Holds the code typed under type 0 until the type 5 screen reads it. It lives in the
         * companion, so it outlives the activity that set it.
         */
        private var pendingPassword: String? = null

        /**
         * @param context 上下文
         * @param type 密码输入类型
         */
        fun start(context: Context, type: Int) = launch(context, type)

        fun openWithType(context: Context, type: Int) = launch(context, type)

        fun launch(context: Context, type: Int) {
            val intent = Intent(context, YouthProtectionCodeActivity::class.java)
            intent.putExtra("key_protection_type", type)
            // When no activity is found for the context, NEW_TASK is added, because Android
            // requires it when starting an activity from a non-activity context.
            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }
    }

    fun setupViewsForType(type: Int) {
        when (type) {
            // Only these types show inputTip. They also hide descText, as type 5 does.
            1, 2, 3, 4, 7, 8 -> {
                binding.titleText.text = "输入密码"
                binding.descText.visibility = View.INVISIBLE
                binding.inputTip.visibility = View.VISIBLE
            }
            5 -> {
                binding.titleText.text = "确认密码"
                binding.descText.visibility = View.INVISIBLE
            }
            6 -> {
                binding.titleText.text = "输入密码"
                binding.descText.text = "亲爱的皮友，你已累计使用皮皮搞笑60分钟，由于当前处于青少年模式，需要输入密码才可继续使用。请皮友注意休息，合理安排时间。"
            }
            0 -> {
                binding.titleText.text = "设置密码"
                binding.descText.text = "开始青少年模式，需要设置独立密码，用于解锁该模式，请牢记该密码"
            }

            else -> {
            }
        }
    }

    override fun onBackPressed() {
        if (protectionType != 6) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = YouthProtectionCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow { }
        protectionType = intent.getIntExtra("key_protection_type", -1)
        // finish() does not end onCreate, so the rest of the setup still runs. For -1,
        // setupViewsForType falls into its empty else branch.
        if (protectionType == -1) finish()
        binding.closeButton.setOnClickListener(::onCloseClick)
        // when confirming, the input is compared with the password entered on the previous screen
        val pwd = if (protectionType == 5) {
            pendingPassword
        } else {
            ProtectionManager.getProtectionCode()
        }
        binding.codeInputView.setPasswordListener(pwd, object : PasswordInputView.InputListener {
            override fun onComplete(inputPsd: String) {
                // Only type 0 acts on completion. It keeps the input, opens this screen as type 5
                // and finishes itself.
                if (protectionType == 0) {
                    rememberPassword(inputPsd)
                    launch(this@YouthProtectionCodeActivity, 5)
                    finish()
                }
            }

            override fun onMismatch(oldPsd: String, newPsd: String) {
                ToastUtils.show("密码错误，请重试")
                binding.codeInputView.setText("")
            }

            override fun onMatch(psd: String) {
                if (protectionType == 5) {
                    // The pre event goes out before the code is saved. The open event is delayed
                    // 500 ms, so it is delivered after the save and after finish() is called.
                    MessageBus.get().with<OpenYouthPreEvent>("event_open_youth_pre").post(OpenYouthPreEvent())
                    ProtectionManager.saveProtectionCode(psd)
                    MessageBus.get().with<OpenYouthEvent>("event_open_youth").postDelay(OpenYouthEvent(), 500L, TimeUnit.MILLISECONDS)
                    // A negative request code makes this behave like startActivity, so no result
                    // comes back.
                    startActivityForResult(Intent(this@YouthProtectionCodeActivity, MainActivity::class.java), -1, null)
                    finish()
                } else if (protectionType == 6) {
                    // Type 6 restarts the daily usage window with a fresh one-hour countdown.
                    ProtectionManager.resetTodayStart()
                    ProtectionManager.startOneHourCountDown()
                    finish()
                } else {
                    // Any other matching type overwrites the stored code with an empty string,
                    // then posts a close event delayed by 500 ms.
                    ProtectionManager.saveProtectionCode("")
                    MessageBus.get().with<CloseYouthEvent>("event_close_youth").postDelay(CloseYouthEvent(), 500L, TimeUnit.MILLISECONDS)
                    finish()
                }
            }
        })

        setupViewsForType(protectionType)
    }

    override fun onResume() {
        super.onResume()
        // Waits 200 ms on the main thread, then makes the input focusable, focuses it and shows
        // the keyboard.
        MainScope().launch {
            delay(200)
            if (binding.codeInputView != null) {
                binding.codeInputView.isFocusable = true
                binding.codeInputView.requestFocus()
                binding.codeInputView.showKeyboard(this@YouthProtectionCodeActivity)
            }
        }
    }
}
