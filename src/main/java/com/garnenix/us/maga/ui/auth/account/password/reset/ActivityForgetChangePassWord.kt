/*
 * Lets a user who has already verified a phone number set a new password, then signs them in with
 * the result. newIntent packs the phone and verification code as extras, and the lazy properties
 * read them back on first use. onCreate inflates the binding before initUI wires the views, so
 * view access cannot move ahead of it. A click on next runs resetPassWord, which gets a token from
 * the view model on lifecycleScope and stores it as a phone login. It then opens profile editing
 * for newly registered users and the main screen for everyone else.
 */
package com.garnenix.us.maga.ui.auth.account.password.reset

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.melbezo.frodo.push.PaladinMessageHandler
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfileSimple
import kotlinx.coroutines.launch
import unnamed.ActivityForgetChangePassWordBinding
import unnamed.BaseActivity
import unnamed.ClearTaskEvent
import unnamed.ErrorHandler
import unnamed.EventDispatcher
import unnamed.EventTracker
import unnamed.ForgetPasswordViewModel
import unnamed.KeyboardUtils
import unnamed.LaunchResult
import unnamed.LoadingDialog
import unnamed.LoginEvent
import unnamed.Logger
import unnamed.NightModeManager
import unnamed.SessionHelper
import unnamed.TextUtils2
import org.greenrobot.eventbus.EventBus
import unnamed.launch as launchActivity

class ActivityForgetChangePassWord : BaseActivity() {
    companion object {
        /**
         * These extra keys must match the ones the phone and phoneVerifyCode properties read, or
         * both come back empty.
         */
        fun newIntent(context: Context, phone: String, phoneVerifyCode: String): Intent {
            return Intent(context, ActivityForgetChangePassWord::class.java)
                .putExtra("extra_phone", phone)
                .putExtra("extra_phone_verify_code", phoneVerifyCode)
        }
    }

    private lateinit var binding: ActivityForgetChangePassWordBinding
    private val viewModel: ForgetPasswordViewModel by viewModels()

    /**
     * Falls back to an empty string when the intent or extra is missing, and an empty phone makes
     * resetPassWord return without doing anything.
     */
    private val phone: String by lazy {
        intent?.getStringExtra("extra_phone") ?: ""
    }
    private val phoneVerifyCode: String by lazy {
        intent?.getStringExtra("extra_phone_verify_code") ?: ""
    }

    /**
     * Starts false to match the masked transformation and unselected eye that initUI sets.
     */
    private var passwordVisible = false

    /**
     * The local night mode is set before super.attachBaseContext, so it is already in place when
     * the base context attaches.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private fun initUI() {
        binding.back.setThrottleClickListener { finish() }
        // The field starts empty, so next stays disabled until afterTextChanged sees a valid
        // length.
        binding.next.isEnabled = false

        binding.passwordInputClear.isVisible = false
        binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.pwEye.isSelected = false
        binding.passwordInput.filters = arrayOf(InputFilter.LengthFilter(20))
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button follows the raw length but next uses the trimmed length, so "
                // abc" shows clear while next stays off.
                binding.passwordInputClear.isVisible = (s?.length ?: 0) > 0
                val pw = (s?.toString() ?: "").trim()
                // The range is inclusive: a trimmed length of 7 disables next, while 8 and 20
                // enable it.
                binding.next.isEnabled = pw.length in 8..20
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.passwordInputClear.setThrottleClickListener {
            binding.passwordInput.setText("")
        }
        binding.pwEye.setThrottleClickListener {
            passwordVisible = !passwordVisible
            binding.passwordInput.transformationMethod = if (passwordVisible) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            binding.pwEye.isSelected = passwordVisible
            // Puts the cursor at the end of the text after the transformation changes; an empty
            // field gives position 0.
            binding.passwordInput.setSelection(binding.passwordInput.text?.length ?: 0)
        }
        binding.next.setThrottleClickListener {
            resetPassWord()
        }
    }

    /**
     * Checks the phone and the 8 to 20 length again before sending; if either fails, it returns
     * silently with no tracking event or message.
     */
    private fun resetPassWord() {
        val password: String = binding.passwordInput.text?.toString()?.trim() ?: ""
        if (TextUtils2.isEmpty(phone)) return
        if (password.length !in 8..20) return
        EventTracker.track("click", "forget_password_reset", "finish_new_password_button")
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@ActivityForgetChangePassWord)
                // A null token ends the coroutine early, and the finally block still closes the
                // loading dialog.
                val customToken = viewModel.resetPassword(phone, phoneVerifyCode, password)
                    ?: return@launch
                //先登录成功
                AuthManager.instance.updateAuth(LoginType.Phone, customToken)
                // After the token is stored, the session, login state, push client id, login event
                // and A/B test data are refreshed in this order, all before any navigation.
                SessionHelper.reset()
                AuthManager.instance.notifyLoginStateChanged()
                PaladinMessageHandler.restoreClientId()
                EventBus.getDefault().post(LoginEvent())
                ABTest.refresh()
                LoadingDialog.dismiss(this@ActivityForgetChangePassWord)

                // Reads the auth state that updateAuth just changed, so this check has to stay
                // below that call.
                if (AuthManager.instance.isNewRegisterUser()) {
                    try {
                        val hostActivity = UiConfig.uiHelper.findActivity(this@ActivityForgetChangePassWord)
                        // If the found activity is not a FragmentActivity, nothing navigates and this
                        // page stays open.
                        if (hostActivity is FragmentActivity) {
                            val intent = Intent(
                                this@ActivityForgetChangePassWord,
                                ActivityEditProfileSimple::class.java
                            )
                            // The callback runs when the profile page returns; it consumes the
                            // result, clears the task and then opens the main screen.
                            hostActivity.launchActivity(intent, { result: LaunchResult ->
                                result.consume()
                                EventDispatcher.dispatch(ClearTaskEvent())
                                startActivityForResult(
                                    Intent(this@ActivityForgetChangePassWord, MainActivity::class.java),
                                    RESULT_OK,
                                    null
                                )
                            }, ErrorHandler())
                        }
                    } catch (e: Throwable) {
                        // A failure while finding the host or launching is only logged, and the
                        // user stays signed in.
                        e.printStackTrace()
                        Logger.error("tryActionWithLogin", e)
                    }
                } else {
                    // Returning users go straight to the main screen, after the keyboard is hidden
                    // and a task-clear event is sent.
                    KeyboardUtils.hideKeyboard(this@ActivityForgetChangePassWord)
                    EventDispatcher.dispatch(ClearTaskEvent())
                    startActivityForResult(
                        Intent(this@ActivityForgetChangePassWord, MainActivity::class.java),
                        RESULT_OK,
                        null
                    )
                }
            } finally {
                // Runs on every exit path, including a null token or an exception from the view
                // model. The dialog is also dismissed once before navigation above.
                LoadingDialog.dismiss(this@ActivityForgetChangePassWord)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgetChangePassWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback pads the container by the top inset so the content sits below the status
        // bar.
        setupStatusBar(!NightModeManager.isNightMode()) {
            binding.container.setPadding(0, it.topInset, 0, 0)
        }
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so coming back to this page from another screen logs the exposure
        // again.
        EventTracker.track("expose", "forget_password_reset", "input_new_password_page")
    }
}
