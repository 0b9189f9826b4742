/*
 * Runs a password screen with two modes: setting a new password with a verification code, or
 * changing it with the old password. The intent extras decide two things up front: whether the
 * account is typed into a phone or email field, and which login type and region to use. Listeners
 * on each input store the current text and a validity flag in fields, and each change calls
 * updateSubmitButton to re-check them. submit and sendVerifyCode build JSON params from those
 * fields and pass them to LoginViewModel. On success the activity finishes with the new password
 * and account in the result intent.
 */
package com.garnenix.us.maga.ui.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import cn.melbezo.frodo.social.sdk.LoginType

import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.AppUtils
import com.garnenix.us.maga.resColor
import com.garnenix.us.maga.resString
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.widget.login.EditPasswordView
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.ActivityForgetPasswordBinding
import unnamed.AuthCallback
import unnamed.BaseActivity
import unnamed.EditNumberChangeListener
import unnamed.ErrorLog
import unnamed.Keyboards
import unnamed.LoadingDialog
import unnamed.PhoneNumbers
import unnamed.ResultRequests
import unnamed.ResultSubscriber
import unnamed.ScreenAdapter
import unnamed.ToastUtils

/**
 * Holds all form state in mutable fields written by the view listeners, so submit reads whatever
 * the user last typed. It does not read the views again.
 */
class ForgetPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgetPasswordBinding
    /**
     * Set by the number listener and by the prefilled-value check in onCreate. It only gates
     * submit in mode 1 when the account is typed in.
     */
    private var phoneValid = false
    private var account: String? = null
    private var codeValid = false
    private var code: String? = null
    private var passwordValid = false
    private var newPasswordValid = false
    private var confirmPasswordValid = false
    private var oldPassword: String? = null
    private var newPassword: String? = null
    private var confirmPassword: String? = null

    // 1: reset with a verification code, 2: change with the old password
    private var mode = 1

    /**
     * When true, the account is typed into phoneEdit. When false, the account comes from the
     * intent, is shown as text, and is not sent in the request params. Any missing or non-Boolean
     * extra counts as true.
     */
    private val isPhoneModeFromIntent: Boolean by lazy {
        intent?.extras?.get("__intent_extra")
            .let { if (it is Boolean) it else true }
    }

    /**
     * The prefilled account, either a phone number or an email. It is an empty string when the
     * extra is absent or is not a String.
     */
    private val intentArgsData: String by lazy {
        intent?.extras?.get("__intent_data")
            .let { if (it is String) it else "" }
    }

    private val intentExtraRegionCode: String by lazy {
        intent?.extras?.get("RegionCode")
            .let { if (it is String) it else "" }
    }

    /**
     * Defaults to LoginType.Phone, so only an explicit Email extra switches the params to the
     * "email" key.
     */
    private val intentExtraLoginType: LoginType by lazy {
        intent?.extras?.get("__intent_third_auth")
            .let { if (it is LoginType) it else LoginType.Phone }
    }

    private val loginViewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenAdapter.adapt(this)

        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Seeds account from the intent so a send or submit works before the user edits the field.
        // Later number changes overwrite it.
        account = intentArgsData

        // In phone mode the number field is shown and prefilled. Otherwise the field is not made
        // visible, and the account text is appended to the tip string.
        if (isPhoneModeFromIntent) {

            binding.phoneEdit.setEditType(intentExtraLoginType)
            binding.accountTip.text = resString(2131755648)
            binding.phoneEdit.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(intentExtraRegionCode)) {
                binding.phoneEdit.setPrefixText(intentExtraRegionCode)
            }
            if (!TextUtils.isEmpty(intentArgsData)) {
                binding.phoneEdit.setPhoneNumber(intentArgsData)
            }
        } else {
            binding.title.text = resString(2131755661)
            binding.newPasswordEdit.setHint(resString(2131755660))
            binding.accountTip.text = if (intentExtraLoginType == LoginType.Email)
                resString(2131755651) + intentArgsData
            else
                resString(2131755652) + intentArgsData
        }

        binding.smsEdit.onEditChangeListener = (object : EditSMSView.OnEditChangeListener {
            override fun onTick(time: Long) {}
            override fun onSendClick() {
                sendVerifyCode()
            }

            override fun onCodeChanged(length: Int, content: String?) {
                // A code counts as valid from four characters, so "123" keeps submit disabled and
                // "1234" enables it if the other flags pass.
                codeValid = length >= 4
                updateSubmitButton()
                code = content
            }
        })

        val editNumberChangeListener = object : EditNumberChangeListener {
            override fun onNumberChanged(isOk: Boolean, content: String?) {
                phoneValid = isOk
                binding.smsEdit.setSendEnabled(phoneValid)
                account = content
                updateSubmitButton()
            }

            // Opens the region selector for a result and applies a returned RegionCode only if it
            // is non-empty. Cancelling or returning nothing leaves the prefix unchanged.
            override fun onPrefixClick() {
                binding.apply {
                    try {
                        val activity = AppUtils.findActivity(this@ForgetPasswordActivity)
                        if (activity is FragmentActivity) {
                            ResultRequests.request(
                                activity, Intent(this@ForgetPasswordActivity, RegionSelectorActivity::class.java)
                            ) { result ->
                                val regionCode = result.data?.getStringExtra("RegionCode")
                                if (!TextUtils.isEmpty(regionCode)) {
                                    phoneEdit.setPrefixText(regionCode)
                                }
                            }.subscribe(ResultSubscriber())
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        ErrorLog.record("tryActionWithLogin", t)
                    }
                }
                // Runs after the try block, so the transition is applied even when no selector was
                // started.
                overridePendingTransition(2130772017, 2130772009)
            }
        }

        binding.oldPasswordEdit.onEditChangeListener = (object : EditPasswordView.OnEditChangeListener {
            override fun onPasswordChanged(isOk: Boolean, content: String?) {
                passwordValid = isOk
                updateSubmitButton()
                oldPassword = content
                // Hides the error that submit shows for the old-password error code as soon as the
                // user edits the field.
                if (binding.oldPasswordError.visibility == View.VISIBLE) {
                    binding.oldPasswordError.visibility = View.GONE
                }
            }
        })
        binding.newPasswordEdit.onEditChangeListener = (object : EditPasswordView.OnEditChangeListener {
            override fun onPasswordChanged(isOk: Boolean, content: String?) {
                newPasswordValid = isOk
                updateSubmitButton()
                newPassword = content

                // Undoes submit's mismatch state: the mismatch message is hidden and the normal
                // password tip returns once either password field changes.
                if (binding.passwordMismatch.visibility == View.VISIBLE) {
                    binding.passwordMismatch.visibility = View.GONE
                    binding.passwordTip.visibility = View.VISIBLE
                }
            }
        })
        binding.confirmPasswordEdit.onEditChangeListener = (object : EditPasswordView.OnEditChangeListener {
            override fun onPasswordChanged(isOk: Boolean, content: String?) {
                confirmPasswordValid = isOk
                updateSubmitButton()
                confirmPassword = content

                if (binding.passwordMismatch.visibility == View.VISIBLE) {
                    binding.passwordMismatch.visibility = View.GONE
                    binding.passwordTip.visibility = View.VISIBLE
                }
            }
        })

        binding.submitButton.setOnClickListener {
            Keyboards.hide(this@ForgetPasswordActivity)
            submit()
        }

        binding.phoneEdit.onEditChangeListener = editNumberChangeListener

        // 初始信息
        if (intentExtraLoginType == LoginType.Email) {
            val isValid = AppUtils.isValidEmail(intentArgsData)

            binding.smsEdit.setSendEnabled(isValid || !isPhoneModeFromIntent)
            phoneValid = isValid
        } else if (intentArgsData != null) {
            val isValid = PhoneNumbers.isValid(0, intentArgsData)
            binding.smsEdit.setSendEnabled(isValid || !isPhoneModeFromIntent)
            phoneValid = isValid
        }

        updateSubmitButton()
        // Must run after the listeners are attached, because it sets mode and calls switchMode,
        // which re-evaluates the submit button.
        initMode()
    }

    private fun sendVerifyCode() {
        val regionCode = getCurrentRegionCode()

        // With no account and no phone in AppSession, nothing is requested. The code widget is
        // reset so it does not stay in a sending state.
        if (TextUtils.isEmpty(account) && !AppSession.hasPhone()) {
            binding.smsEdit.reset()
            return
        }

        val baseParams = JSONObject()

        // In account mode the params stay empty. Only phone mode sends the account: under "email"
        // for Email, otherwise as "phone" plus the parsed "region_code".
        if (isPhoneModeFromIntent) {
            if (intentExtraLoginType == LoginType.Email) {
                baseParams.put("email", account)
            } else {
                baseParams.put("phone", account)
                baseParams.put("region_code", PhoneNumbers.parseRegionCode(regionCode))
            }
        }

        //  发送验证码
        loginViewModel.requestVerifyCode(isPhoneModeFromIntent, intentExtraLoginType, baseParams, object : AuthCallback {
            override fun failed(t: Throwable, loginType: LoginType) {
                t.printStackTrace()

                // UI updates on failure are launched on the main dispatcher, so this callback can
                // run on any thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.smsEdit.reset()
                    binding.smsEdit.setIsload(false)
                    ToastUtils.showError(t)
                }
            }

            override fun succeed(auth: XCAuth, loginType: LoginType) {
                binding.smsEdit.startCountdown()
                binding.smsEdit.requestInputFocus()
                binding.smsEdit.setIsload(false)
            }

            override fun loading(loading: Boolean, loginType: LoginType) {
                // Sets the loading state on every loading callback, whatever the flag's value.
                // succeed clears it.
                binding.smsEdit.setIsload(true)
            }
        }
        ) {
        }
    }

    /**
     * Phone mode uses the live prefix from the number field, which the region selector can change.
     * Account mode uses the region from the intent.
     */
    private fun getCurrentRegionCode() = if (isPhoneModeFromIntent) binding.phoneEdit.getPrefixText() else intentExtraRegionCode

    private fun initMode() {
        // The mode switch is offered only in account mode. In phone mode the user starts in
        // whichever mode the login state selects.
        if (!isPhoneModeFromIntent) {
            binding.modeSwitch.visibility = View.VISIBLE
        } else {
            binding.modeSwitch.visibility = View.GONE
        }

        // A logged-in session starts in old-password mode (2). Otherwise it starts in code mode
        // (1).
        mode = if (AppSession.isLoggedIn()) {
            2
        } else {
            1
        }

        switchMode(mode)
        binding.modeSwitch.setOnClickListener {
            onModeSwitchClick(it)
        }

        updateHints()
    }

    /**
     * Does not assign mode itself. Callers must set the field first, because updateSubmitButton
     * reads mode, not newMode.
     */
    private fun switchMode(newMode: Int) {
        updateSubmitButton()

        // Mode 1 shows the account tip and code input and hides the old-password input. Mode 2
        // does the reverse. The new and confirm fields stay visible in both modes.
        if (newMode == 1) {
            binding.accountTip.visibility = View.VISIBLE
            binding.smsEdit.visibility = View.VISIBLE
            binding.oldPasswordEdit.visibility = View.GONE
            binding.oldPasswordLabel.visibility = View.GONE
            binding.modeSwitch.text = resString(2131756571)
        } else {
            binding.accountTip.visibility = View.GONE
            binding.smsEdit.visibility = View.GONE
            binding.oldPasswordEdit.visibility = View.VISIBLE
            binding.oldPasswordLabel.visibility = View.VISIBLE
            binding.modeSwitch.text = resString(2131756570)
        }
    }

    fun onModeSwitchClick(v: View) {
        mode = if (mode == 1) 2 else 1
        switchMode(mode)
    }

    private fun updateHints() {
        binding.oldPasswordEdit.setHint(resString(2131755666))
        binding.confirmPasswordEdit.setHint(resString(2131755663))
    }

    private fun updateSubmitButton() {
        binding.smsEdit.refresh()
        // Example: in mode 1 with phoneEdit in use, a valid number, a 4-digit code, and both new
        // fields valid gives true. In account mode phoneValid is ignored. Mode 2 needs only the
        // old, new and confirm password flags.
        val isOk = if (mode == 1) (phoneValid || !isPhoneModeFromIntent) && codeValid && newPasswordValid && confirmPasswordValid
        else passwordValid && newPasswordValid && confirmPasswordValid

        // The background and text colour are swapped along with isEnabled, so the button looks
        // disabled whenever it cannot be clicked.
        binding.submitButton.isEnabled = isOk
        if (isOk) {
            binding.submitButton.setBackgroundResource(2131231066)
            binding.submitButton.setTextColor(resColor(2131099766))
        } else {
            binding.submitButton.setBackgroundResource(2131231065)
            binding.submitButton.setTextColor(resColor(2131099767))
        }
    }

    private fun submit() {
        // The loading dialog is shown before validation. The mismatch branch below must dismiss it
        // itself before returning.
        LoadingDialog.show(this)
        val baseParams = JSONObject()
        if (isPhoneModeFromIntent) {
            if (intentExtraLoginType == LoginType.Email) {
                baseParams.put("email", account)
            } else {
                baseParams.put("region_code", PhoneNumbers.parseRegionCode(getCurrentRegionCode()))
                baseParams.put("phone", account)
            }
        }

        // Compares the stored strings, not the validity flags. Two passwords that are each valid
        // but differ stop the request and show the mismatch message.
        if (confirmPassword != newPassword) {
            binding.passwordMismatch.visibility = View.VISIBLE
            binding.passwordTip.visibility = View.GONE
            LoadingDialog.dismiss(this)
            return
        }

        // Only encrypted forms of the new and old passwords go into the params. The plain new
        // password is kept for the result intent.
        baseParams.put("pw", AppUtils.encryptPassword(newPassword))

        // Mode 1 proves ownership with the SMS code. Mode 2 proves it with the old password.
        if (mode == 1) {
            baseParams.put("code", code)
        } else {
            baseParams.put("old_pw", AppUtils.encryptPassword(oldPassword))
        }

        // isForgot is true only in mode 2, the old-password path, and is passed to resetPassword
        // under that name.
        val isForgot = mode == 2
        // Captured before the request so the result reports how the account was entered on this
        // screen.
        val loginFromRegister = isPhoneModeFromIntent
        loginViewModel.resetPassword(isForgot, account, isPhoneModeFromIntent, intentExtraLoginType, baseParams, object : AuthCallback {
            override fun failed(throwable: Throwable, loginType: LoginType) {
                // The dialog is dismissed first on every failure path, whichever message is shown
                // afterwards.
                LoadingDialog.dismiss(this@ForgetPasswordActivity)

                // Failures of any other throwable type are shown as a general error.
                if (throwable is ClientErrorException) {
                    // this error code is reported under the old password field
                    if (throwable.errCode() == -6052) {
                        binding.oldPasswordError.visibility = View.VISIBLE
                    } else {
                        ToastUtils.showError(throwable)
                    }
                } else {
                    ToastUtils.showError(throwable)
                }
            }

            override fun succeed(auth: XCAuth, loginType: LoginType) {
                LoadingDialog.dismiss(this@ForgetPasswordActivity)
                // The caller receives the new password under "__intent_data" and the account under
                // "__intent_extra". The prefix is added under "__intent_index" only for phone
                // logins.
                val result = Intent()
                result.putExtra("__intent_data", newPassword)
                result.putExtra("__intent_extra", account)

                if (loginType == LoginType.Phone) {
                    result.putExtra("__intent_index", binding.phoneEdit.getPrefixText())
                }
                result.putExtra("__login_from_register", loginFromRegister)
                result.putExtra("__login_is_new_user", auth.isNewUser())
                finishWithResult(result)
            }

            // Loading is tracked by the LoadingDialog opened in submit, so progress callbacks are
            // ignored here.
            override fun loading(loading: Boolean, loginType: LoginType) {}

        }
        )
    }

}
