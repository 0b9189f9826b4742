/*
 * Runs a login screen where a phone number or email address is confirmed either with a one-time
 * code or with a password. The code request and the login request both go through LoginViewModel,
 * which reports back through LoginCallback. Listeners on numberEdit, smsEdit and passwordEdit
 * store the typed values and validity flags, and updateLoginButton enables the login button from
 * those flags and from whichever of the code or password field is visible. Resend cooldown end
 * times are kept in the TimeDown preferences, keyed by account, and updateCountdownState turns
 * them into the state of the code button. onDestroy saves the last account and prefix so that the
 * next onCreate can fill them in.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaApplication
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.ActivityUserAccountLoginBinding
import unnamed.BaseActivity
import unnamed.DialogBuilder
import unnamed.DispatcherProvider
import unnamed.EditProfileLaunchCallback
import unnamed.KeyboardHelper
import unnamed.LoadingDialog
import unnamed.Logger2
import com.garnenix.us.maga.ui.auth.model.LoginCallback
import unnamed.OnNumberEditChangeListener
import unnamed.RegionCodeUtils
import unnamed.RegionLaunchCallback
import unnamed.StatusBarUtils
import unnamed.ToastUtils
import unnamed.UrlBuilder
import kotlinx.coroutines.launch
import unnamed.launchForResult

class UserAccountLoginActivity : BaseActivity() {

    /**
     * These suffixes complete the cooldown keys. A phone key is regionPrefix + account + "phone",
     * for example "+1" + "5550000000" + "phone". An email key is account + "email", with no
     * prefix, so changing the region only affects phone keys.
     */
    private val phoneKeySuffix = "phone"
    private val emailKeySuffix = "email"

    private lateinit var binding: ActivityUserAccountLoginBinding
    /**
     * Holds the phone number or email text from numberEdit. onCreate fills it from the saved value
     * for the current login type, and every edit replaces it. It stays null if neither has
     * happened.
     */
    private var account: String? = null
    /**
     * Despite the name, this is also the account validity flag in email mode, because onCreate
     * sets it from isValidAccount for either type.
     */
    private var phoneValid = false
    private var smsValid = false
    private var passwordValid = false
    private var smsCode: String? = null
    private var password: String? = null
    private var fromSource: String? = "other"

    /**
     * Read lazily from the extras. A missing extra, or one that is not a LoginType, falls back to
     * Phone. The value decides the JSON keys, which cooldown key is used and which saved account
     * is restored.
     */
    private val loginType by lazy {
        intent?.extras?.get("__intent_third_auth") as? LoginType ?: LoginType.Phone
    }

    private var savedPhone: String? = null
    private var savedEmail: String? = null

    /**
     * These hold epoch-millisecond end times for the resend cooldowns. They are 0 when nothing is
     * stored, and isCountingDown treats 0 as not counting.
     */
    private var phoneCountdownEnd: Long = 0
    private var emailCountdownEnd: Long = 0

    /**
     * regionPrefix forms part of the phone cooldown key and is saved in onDestroy. defaultPrefix
     * is the prefix saved last time, or "+1" if none was saved.
     */
    private var regionPrefix: String? = null
    private var defaultPrefix: String? = null
    /**
     * isCountingDown sets this to the phone or email end time, and updateCountdownState reads it
     * straight afterwards to get the remaining time.
     */
    private var countdownEnd: Long = 0

    @SuppressLint("HandlerLeak")
    private val timerHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 11) {
                binding.numberEdit.showKeyboard()
            }
        }
    }

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Switches between password mode (toggle selected) and code mode. smsEdit becomes INVISIBLE
     * rather than GONE, so its space stays in the layout. Field visibility is how
     * updateLoginButton and login tell the mode apart, so the visibility changes must happen
     * before updateLoginButton runs.
     */
    fun onPasswordToggleClick(v: View?) {
        val selected = !binding!!.passwordToggle.isSelected
        binding!!.passwordToggle.isSelected = selected
        if (selected) {
            binding!!.ignoreView.visibility = View.VISIBLE
            binding!!.smsEdit.visibility = View.INVISIBLE
            binding!!.passwordEdit.visibility = View.VISIBLE
            binding!!.passwordToggle.setText(R.string.you_login_the_sms)
        } else {
            binding!!.smsEdit.visibility = View.VISIBLE
            binding!!.passwordEdit.visibility = View.GONE
            binding!!.ignoreView.visibility = View.GONE
            binding!!.passwordToggle.setText(R.string.login_with_password)
        }
        updateLoginButton()
    }

    fun onIgnoreClick(v: View?) {}
    /**
     * Opens BrowserActivity with the configured URL, after its domain placeholder is replaced, in
     * the "url" extra.
     */
    fun onAgreementClick(v: View?) {
        val intent = Intent(this, BrowserActivity::class.java)
        Logger2.debug()
        intent.putExtra("url", UrlBuilder.replaceDomainPlaceholder(UrlBuilder.getConfigUrl()))
        startActivityForResult(intent, -1)
    }

    /**
     * Performs the same mode switch as onPasswordToggleClick. It is wired as the "try again"
     * button of the retry dialog, so that button moves the user to the other login mode.
     */
    fun onPasswordToggleTap(v: View?) {
        val selected = !binding!!.passwordToggle.isSelected
        binding!!.passwordToggle.isSelected = selected
        if (selected) {
            binding!!.ignoreView.visibility = View.VISIBLE
            binding!!.smsEdit.visibility = View.INVISIBLE
            binding!!.passwordEdit.visibility = View.VISIBLE
            binding!!.passwordToggle.setText(R.string.you_login_the_sms)
        } else {
            binding!!.smsEdit.visibility = View.VISIBLE
            binding!!.passwordEdit.visibility = View.GONE
            binding!!.ignoreView.visibility = View.GONE
            binding!!.passwordToggle.setText(R.string.login_with_password)
        }
        updateLoginButton()
    }

    /**
     * A null message keeps the text already shown. showInline only controls visibility, and login
     * passes false when a retry dialog carries the message instead.
     */
    fun showErrorMessage(message: String?, showInline: Boolean) {
        if (message != null) {
            binding!!.errorText.text = message
        }
        binding!!.errorText.visibility = if (showInline) View.VISIBLE else View.GONE
    }

    /**
     * Each call also resets the code field's error style and hides errorText, so any field edit
     * clears an error shown by login. Example: phoneValid is true, smsValid is false and password
     * mode is visible with passwordValid true, which gives an enabled button.
     */
    fun updateLoginButton() {
        binding!!.smsEdit.setInputNormal()
        binding!!.errorText.visibility = View.GONE
        val formValid = phoneValid && (smsValid && binding!!.smsEdit.visibility == View.VISIBLE || passwordValid && binding!!.passwordEdit.visibility == View.VISIBLE)
        binding!!.loginButton.isEnabled = formValid
        if (formValid) {
            binding!!.loginButton.setBackgroundResource(R.drawable.bg_icoco_daynight_button_43r_1)
            binding!!.loginButton.setTextColor(getColorRes(R.color.textColorWhite))
        } else {
            binding!!.loginButton.setBackgroundResource(R.drawable.bg_icoco_daynight_button_43r_general_gray30)
            binding!!.loginButton.setTextColor(getColorRes(R.color.textColorPrefix))
        }
    }

    /**
     * Sends nothing and clears the code input if the account or the prefix is empty. Email mode
     * sends only "email", and phone mode sends "phone" plus the normalized "region_code".
     */
    fun sendVerifyCode() {
        val countryCode = binding!!.numberEdit.getPrefixText()
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(countryCode)) {
            binding!!.smsEdit.clearInput()
            return
        }
        val json = JSONObject()
        if (loginType == LoginType.Email) {
            json.put("email", account)
        } else {
            json.put("phone", account)
            json!!.put("region_code", RegionCodeUtils.normalize(countryCode))
        }
        viewModel!!.sendLoginSMSCode(loginType, json, object : LoginCallback {
            // On failure, this resets the stored cooldown end for the account to 0, so a later
            // read does not block a resend. The toast and the preference writes run on the main
            // dispatcher.
            override fun onError(t: Throwable, type: LoginType) {
                t.printStackTrace()
                binding!!.smsEdit.setIsload(false)
                lifecycleScope.launch(DispatcherProvider.main()) {
                    binding!!.smsEdit.clearInput()
                    ToastUtils.show(t.message)
                    if (type == LoginType.Email) {
                        MagaApplication
                            .getPreferences(MagaSharedPreferences.TimeDown).edit()
                            .putLong(account + emailKeySuffix, 0).apply()
                    }
                    if (type == LoginType.Phone) {
                        MagaApplication
                            .getPreferences(MagaSharedPreferences.TimeDown).edit()
                            .putLong(regionPrefix + account + phoneKeySuffix, 0).apply()
                    }
                }
            }

            // On success, focus moves to the code field and the countdown that the view has
            // prepared resumes.
            override fun onSuccess(auth: XCAuth, type: LoginType) {
                binding!!.smsEdit.showKeyboard()
                binding!!.smsEdit.resumeCountdown()
                binding!!.smsEdit.setIsload(false)
            }

            override fun onLoading(loading: Boolean, type: LoginType) {
                binding!!.smsEdit.setIsload(true)
            }
        }) {}
    }

    /**
     * The visible flag is passed to smsEdit.setSelected, and the enabled flag goes to
     * postSendColor.
     */
    fun setCodeButtonState(visible: Boolean, enabled: Boolean) {
        binding!!.smsEdit.setSelected(visible)
        binding!!.smsEdit.postSendColor(enabled)
    }

    /**
     * Reason 1 is the too-many-attempts case (-6028). Any other reason picks the message by login
     * type. The positive button switches the login mode through onPasswordToggleTap.
     */
    fun showRetryDialog(type: LoginType, reason: Int) {
        var description: String? = null
        if (reason == 1) {
            description = getString2(R.string.login_failed_too_many_times)
        } else {
            description = if (type == LoginType.Phone) getString2(R.string.login_error) else getString2(R.string.retry_login_by_phone_desc)
        }
        DialogBuilder.Builder(this, null, description)
                .setPositiveButton(getString2(R.string.btn_try_again)) { v -> this@UserAccountLoginActivity.onPasswordToggleTap(v) }
                .setNegativeButton(getString2(R.string.action_cancel), null)
                .show()
    }

    /**
     * Email mode only requires an account. Phone code mode requires the account, prefix and code.
     * Phone password mode passes these checks with nothing required. The password is sent as its
     * SHA-256 hex under "pw", the code goes under "code", and "login_type" is always 1.
     */
    fun login() {
        KeyboardHelper.hide(this)
        val countryCode = binding!!.numberEdit.getPrefixText()
        val isPasswordMode = binding!!.passwordEdit.visibility == View.VISIBLE
        if (loginType == LoginType.Email) {
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(getString2(R.string.login_input_mail))
                return
            }
        } else if (!isPasswordMode && (TextUtils.isEmpty(account) || TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(smsCode))) {
            ToastUtils.show(getString2(R.string.login_input_mobile_and_code))
            return
        }
        val json = JSONObject()
        if (loginType == LoginType.Email) {
            json.put("email", account)
        } else {
            json.put("region_code", RegionCodeUtils.normalize(countryCode))
            json.put("phone", account)
        }
        if (isPasswordMode) {
            json.put("pw", MagaApplication.sha256Hex(password))
        } else {
            json.put("code", smsCode)
        }
        json.put("login_type", 1)
        // Both onError and onSuccess dismiss this dialog.
        LoadingDialog.show(this)
        viewModel!!.phoneLogin(account, isPasswordMode, loginType, json, object : LoginCallback {
            override fun onError(t: Throwable, type: LoginType) {
                // Error codes map as follows. -6003 shows the account error and retry reason 2.
                // -6028 shows the too-many-attempts tip and retry reason 1. -6029 shows an inline
                // password error. -6010 to -6012 mark the code field as wrong. Any other code gets
                // a toast and hides the inline error.
                if (t is ClientErrorException) {
                    when (t.errCode()) {
                        -6003 -> {
                            showErrorMessage(getString2(if (type == LoginType.Email) R.string.login_error_email else R.string.login_error_mobile), false)
                            showRetryDialog(type, 2)
                        }
                        -6028 -> {
                            showErrorMessage(getString2(R.string.login_failed_too_many_times_tip), false)
                            showRetryDialog(type, 1)
                        }
                        -6029 -> showErrorMessage(getString2(if (type == LoginType.Email) R.string.pw_login_error_email else R.string.pw_login_error_mobile), true)
                        -6010, -6011, -6012 -> {
                            binding!!.smsEdit.setInputError()
                            showErrorMessage(getString2(R.string.login_error_code), true)
                        }
                        else -> {
                            ToastUtils.showError(t)
                            showErrorMessage(null, false)
                        }
                    }
                } else {
                    ToastUtils.showError(t)
                }
                // This runs for every error, including ones that are not ClientErrorException,
                // which get an error toast.
                LoadingDialog.dismiss(this@UserAccountLoginActivity)
            }

            // If MagaUsage.needsVerification() is true, EditProfileActivity opens with the login
            // type and the new-user flag. A failure there is logged and not rethrown, so the steps
            // below still run.
            override fun onSuccess(auth: XCAuth, type: LoginType) {
                if (MagaUsage.needsVerification()) {
                    val activity = this@UserAccountLoginActivity
                    try {
                        val host = MagaApplication.findActivity(activity)
                        if (host is FragmentActivity) {
                            val intent = Intent(activity, EditProfileActivity::class.java)
                            intent.putExtra("__intent_third_auth", type)
                            intent.putExtra("__login_is_new_user", auth.isNewUser())
                            launchForResult(host, intent) {
                                it.data
                            }.subscribe(EditProfileLaunchCallback())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger2.error("tryActionWithLogin", e)
                    }
                } else {
                    lifecycleScope.launch(DispatcherProvider.main()) {}
                }
                // Both cooldown keys for this account are cleared after a successful login, then
                // the screen closes with "is_finish_login" set to true.
                MagaApplication
                    .getPreferences(MagaSharedPreferences.TimeDown).edit()
                    .putLong(regionPrefix + account + phoneKeySuffix, 0).apply()
                MagaApplication
                    .getPreferences(MagaSharedPreferences.TimeDown).edit()
                    .putLong(account + emailKeySuffix, 0).apply()
                LoadingDialog.dismiss(this@UserAccountLoginActivity)
                finishWithResult(Intent().putExtra("is_finish_login", true))
            }

            override fun onLoading(loading: Boolean, type: LoginType) {}
        })
    }

    /**
     * Saved phone, email and prefix are read before the layout is inflated, so they are ready when
     * fields are filled in below. The "from" extra becomes the view model's source, with "other"
     * used when it is empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedPhone = MagaApplication
            .getPreferences(MagaSharedPreferences.TimeDown)
            .getString("key_phone_number", "")
        savedEmail = MagaApplication
            .getPreferences(MagaSharedPreferences.TimeDown)
            .getString("key_email_number", "")
        defaultPrefix = MagaApplication
            .getPreferences(MagaSharedPreferences.TimeDown)
            .getString("key_prefix_number", "+1")
        regionPrefix = defaultPrefix
        viewModel!!.setLoginFlag(true)
        if (intent != null) {
            fromSource = intent.getStringExtra("from")
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "other"
            }
            viewModel!!.source = fromSource!!
        }
        StatusBarUtils.setDarkStatusBar(this)
        // binding must be set before any access to it, including the keyboard message posted 600
        // ms later.
        binding = ActivityUserAccountLoginBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)
        binding!!.loginButton.isEnabled = false
        LicenceUtil.setLicenceView(this, binding!!.licence)
        val listener: OnNumberEditChangeListener = object : OnNumberEditChangeListener {
            // Each edit re-reads both cooldown ends for the new account, so moving between numbers
            // shows each number's own cooldown. updateLoginButton reads only flags, so calling it
            // before account is assigned does not change its result.
            override fun onEditChanged(valid: Boolean, number: String?) {
                phoneValid = valid
                updateLoginButton()
                account = number
                binding!!.smsEdit.showMessage("Get code")
                phoneCountdownEnd = MagaApplication
                    .getPreferences(MagaSharedPreferences.TimeDown)
                    .getLong(regionPrefix + account + phoneKeySuffix, 0)
                emailCountdownEnd = MagaApplication
                    .getPreferences(MagaSharedPreferences.TimeDown)
                    .getLong(account + emailKeySuffix, 0)
                updateCountdownState()
            }

            // A non-empty "RegionCode" returned by the selector updates both the prefix view and
            // regionPrefix. That changes the phone cooldown key used by later reads and by
            // onCodeSent.
            override fun onPrefixClick() {
                val activity = this@UserAccountLoginActivity
                try {
                    val host = MagaApplication.findActivity(activity)
                    if (host is FragmentActivity) {
                        launchForResult(host, Intent(activity, RegionSelectorActivity::class.java)) {
                            val data = it.data
                            val regionCode = data?.getStringExtra("RegionCode")
                            if (!TextUtils.isEmpty(regionCode)) {
                                binding!!.numberEdit.setPrefixText(regionCode)
                                this@UserAccountLoginActivity.regionPrefix = regionCode
                            }
                        }.subscribe(RegionLaunchCallback())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger2.error("tryActionWithLogin", e)
                }
                overridePendingTransition(R.anim.push_up_in, R.anim.stay)
            }
        }
        binding!!.numberEdit.setEditType(loginType)
        // The saved account for the current type is restored, and its cooldown is read.
        // regionPrefix equals defaultPrefix at this point.
        if (loginType == LoginType.Phone) {
            account = savedPhone
            phoneValid = binding!!.numberEdit.isValidAccount(account)
            phoneCountdownEnd = MagaApplication
                .getPreferences(MagaSharedPreferences.TimeDown)
                .getLong(regionPrefix + account + phoneKeySuffix, 0)
        }
        if (loginType == LoginType.Email) {
            account = savedEmail
            phoneValid = binding!!.numberEdit.isValidAccount(account)
            emailCountdownEnd = MagaApplication
                .getPreferences(MagaSharedPreferences.TimeDown)
                .getLong(account + emailKeySuffix, 0)
        }
        binding!!.numberEdit.onEditChangeListener = listener
        timerHandler.sendEmptyMessageDelayed(11, 600L)
        binding!!.loginButton.setOnClickListener { v: View? -> onLoginClick(v) }
        binding!!.smsEdit.onEditChangeListener = (object : EditSMSView.SmsListener {
            override fun onSendRequested() {
                sendVerifyCode()
            }

            // Stores the cooldown end under the current key, so it survives leaving and reopening
            // the screen.
            override fun onCodeSent(countdownEnd: Long) {
                if (loginType == LoginType.Phone) {
                    MagaApplication
                        .getPreferences(MagaSharedPreferences.TimeDown).edit()
                        .putLong(regionPrefix + account + phoneKeySuffix, countdownEnd)
                        .apply()
                }
                if (loginType == LoginType.Email) {
                    MagaApplication
                        .getPreferences(MagaSharedPreferences.TimeDown).edit()
                        .putLong(account + emailKeySuffix, countdownEnd).apply()
                }
            }

            // A code counts as valid once it has at least 4 characters. For example, "123" gives
            // false and "1234" gives true.
            override fun onTextChanged3(length: Int, code: String?) {
                smsValid = length >= 4
                updateLoginButton()
                smsCode = code
            }
        })
        binding!!.passwordEdit.onEditChangeListener = (object : EditPasswordView.OnEditChangeListener {
            override fun onEditChanged(valid: Boolean, pwd: String?) {
                passwordValid = valid
                updateLoginButton()
                password = pwd
            }
        })
        binding!!.passwordEdit.setHint(getString2(R.string.login_withpassword_desc))
        binding!!.passwordToggle.setOnClickListener { v: View? -> onPasswordToggleClick(v) }
        binding!!.ignoreView.setOnClickListener { v: View? -> onIgnoreClick(v) }
        binding!!.agreementView.setOnClickListener { v: View? -> onAgreementClick(v) }
        // This uses the cooldown ends read above for the restored account.
        updateCountdownState()
        // The prefix view and regionPrefix are both set to the saved default.
        binding!!.numberEdit.setPrefixText(defaultPrefix)
        regionPrefix = defaultPrefix
        if (TextUtils.isEmpty(account)) {
            binding!!.numberEdit.setCursorEnd(0)
        } else {
            binding!!.numberEdit.setCursorEnd(account!!.length)
        }
        binding!!.smsEdit.setIsload(false)
    }

    /**
     * The account is saved only when it is non-null, under the key for the current type. The
     * prefix is written every time.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding!!.numberEdit.release()
        binding!!.smsEdit.release()
        timerHandler.removeCallbacksAndMessages(null)
        if (loginType == LoginType.Phone && account != null) {
            MagaApplication
                .getPreferences(MagaSharedPreferences.TimeDown).edit()
                .putString("key_phone_number", account).apply()
        }
        if (loginType == LoginType.Email && account != null) {
            MagaApplication
                .getPreferences(MagaSharedPreferences.TimeDown).edit()
                .putString("key_email_number", account).apply()
        }
        MagaApplication
            .getPreferences(MagaSharedPreferences.TimeDown).edit()
            .putString("key_prefix_number", regionPrefix).apply()
    }

    /**
     * Both cooldown ends are re-read from preferences on return, so the code button reflects what
     * is stored now.
     */
    override fun onRestart() {
        super.onRestart()
        phoneCountdownEnd = MagaApplication
            .getPreferences(MagaSharedPreferences.TimeDown)
            .getLong(regionPrefix + account + phoneKeySuffix, 0)
        emailCountdownEnd = MagaApplication
            .getPreferences(MagaSharedPreferences.TimeDown)
            .getLong(account + emailKeySuffix, 0)
        updateCountdownState()
    }

    /**
     * While a countdown runs, the view restarts with the remaining time. For example, an end time
     * 30000 ms ahead gives startCountdown(30000), and the button is selected but not send-colored.
     * Otherwise the countdown is reset to 60000 ms, and sending is enabled only for a phone number
     * of at least 6 characters ("12345" stays disabled) or an email that passes isValidEmail.
     */
    fun updateCountdownState() {
        val isCounting = isCountingDown(loginType)
        if (isCounting) {
            binding!!.smsEdit.startCountdown(countdownEnd - System.currentTimeMillis())
            binding!!.smsEdit.resumeCountdown()
            setCodeButtonState(true, false)
            return
        }
        binding!!.smsEdit.showMessage("Get code")
        binding!!.smsEdit.startCountdown(60000)
        if (loginType == LoginType.Phone) {
            if (account == null) {
                setCodeButtonState(false, false)
                return
            }
            if (account!!.length < 6) {
                setCodeButtonState(false, false)
                return
            }
        }
        if (loginType == LoginType.Email) {
            val isEmail = MagaApplication.isValidEmail(account)
            if (!isEmail) {
                setCodeButtonState(false, false)
                return
            }
        }
        setCodeButtonState(true, true)
    }

    // A countdown is running while its stored end time is in the future and no more than 60 s away.
    fun isCountingDown(type: LoginType): Boolean {
        val diff: Long
        val now: Long
        if (type == LoginType.Phone) {
            countdownEnd = phoneCountdownEnd
            diff = Math.abs(System.currentTimeMillis() - countdownEnd)
            if (diff > 60000L) {
                return false
            }
            now = System.currentTimeMillis()
            return if (now < countdownEnd) true else false
        } else {
            countdownEnd = emailCountdownEnd
            diff = Math.abs(System.currentTimeMillis() - countdownEnd)
            if (diff > 60000L) {
                return false
            }
            now = System.currentTimeMillis()
            return if (now < countdownEnd) true else false
        }
    }

    /**
     * Login button handler, which delegates straight to login.
     */
    fun onLoginClick(view: View?) {
        login()
    }

    companion object
}
