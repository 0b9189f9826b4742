/*
 * Runs a phone-verified password setup screen in three stages, tracked by the verify type on the
 * phone code view: type 0 asks the user to verify the phone, types 2 and 3 take the code, and type
 * -1 shows the password fields. A resend from the controller asks the view model to send a code,
 * and a true send result unlocks code entry. Submitting the code requests an OTP token, which is
 * stored and later passed to the reset request. Back navigation returns from the code stages to
 * type 0 and otherwise closes the screen; a successful reset also closes it.
 */
package com.garnenix.us.maga.ui.auth.account

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.account.viewmode.PasswordViewModel
import unnamed.ActivitySetPasswordBinding
import unnamed.BaseActivity
import unnamed.KeyboardUtils
import unnamed.PhoneVerifyCodeParams
import unnamed.SkinManager
import unnamed.StringUtils
import unnamed.ToastUtils

class  SetPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivitySetPasswordBinding
    private val viewModel: PasswordViewModel by viewModels()
    /**
     * Created once in initVerifyController and null before setupViews runs, hence the safe calls.
     */
    private var verifyController: PhoneVerifyCodeNewController? = null
    /**
     * Holds the latest non-null send result; onSend refuses to request an OTP until it is true.
     */
    private var codeVerified: Boolean = false
    /**
     * Token from otpResult, sent as the reset credential; it stays empty until an OTP request
     * succeeds.
     */
    var verifyToken: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindow { }

        // setupViews replaces this with a listener that calls handleBackNavigation directly, and
        // both paths end there.
        binding.closeView.setOnClickListener { onBackPressed() }

        setupViews()
        observeViewModel()
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }

    // Types 2 and 3 are the account verification steps; they go back to type 0
    private fun handleBackNavigation() {
        when (binding.phoneVerifyCodeView.mVerifyCodeType) {
            2,
            3 -> {
                updateVerifyType(0)
            }

            else -> finish()
        }
    }

    private fun setupViews() {
        initVerifyController()
        // Starts at the phone check stage, which also sets the header and hides the password
        // inputs.
        updateVerifyType(0)

        verifyController?.refresh()

        binding.closeView.setOnClickListener { handleBackNavigation() }

        updateConfirmButton()

        // Both fields share this watcher, so editing either one re-evaluates whether the button
        // can be enabled.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable) {}
        }
        binding.etPassword.addTextChangedListener(textWatcher)
        binding.etConfirmPassword.addTextChangedListener(textWatcher)

        binding.loginButton.setLoginClickListener {
            val password = binding.etPassword.text.toString()
            val confirmPassword = binding.etConfirmPassword.text.toString()

            // Format is checked before equality. An ill-formed pair shows only the format error,
            // while two well-formed but unequal passwords reach the mismatch toast.
            if (!StringUtils.isValid(password) || !StringUtils.isValid(confirmPassword)) {
                ToastUtils.showError(resources.getString(R.string.password_format_error))
                return@setLoginClickListener
            }

            if (password != confirmPassword) {
                ToastUtils.showError(resources.getString(R.string.password_not_same))
                return@setLoginClickListener
            }

            // The loading view stays up until resetResult emits, and that observer hides it
            // whether or not the reset succeeded.
            binding.loadingView.show()
            viewModel.resetPassword(
                1, AppSession.Companion.phone(), "", verifyToken,
                binding.etConfirmPassword.text.toString(),
                resources.getString(R.string.message_set_password), true
            )
        }

        binding.loginButton.setTextSize(16)
        binding.loginButton.setText("确定")
    }

    private fun updateConfirmButton() {
        // Only emptiness is checked here; format and matching are left to the click handler.
        if (TextUtils.isEmpty(binding.etPassword.text) ||
            TextUtils.isEmpty(binding.etConfirmPassword.text)) {
            binding.loginButton.disable()
            binding.loginButton.setTextColor(
                SkinManager.instance().getColor(R.color.color_BBBBBB))
        } else {
            binding.loginButton.enable()
            binding.loginButton.setTextColor(
                SkinManager.instance().getColor(R.color.color_ffffff))
        }
    }

    private fun initVerifyController() {
        verifyController = PhoneVerifyCodeNewController(binding.phoneVerifyCodeView).apply {
            params = PhoneVerifyCodeParams(
                AppSession.Companion.phone(),
                StringUtils.toCode(""),
                "setpwd"
            )

            listener = object : PhoneVerifyCodeNewController.Listener {
                override fun onResend(path: String?, sessionId: String?) {
                    viewModel.sendVerifyCode(AppSession.Companion.phone(), "")
                }

                override fun onError() {
                    ToastUtils.show(resources.getString(R.string.vc_error))
                }

                // Stops a code from being submitted before a send has succeeded.
                override fun onSend(path: String?, code: String?) {
                    if (!codeVerified) {
                        ToastUtils.showError(resources.getString(R.string.message_verify_code_first))
                        return
                    }

                    viewModel.requestOtp(code)
                }
            }
        }
    }

    private fun observeViewModel() {
        // A null emission is skipped so it cannot overwrite codeVerified; false clears the flag
        // and leaves the stage unchanged.
        viewModel.sendCodeResult?.observe(this) { success ->
            if (success == null) return@observe
            codeVerified = success
            if (codeVerified) {
                val param = PhoneVerifyCodeParams(
                    AppSession.Companion.accountPhone(),
                    StringUtils.toCode(resources.getString(R.string.message_set_password)),
                    "setpwd"
                )
                // The stage switches before sendCode, so the header already shows the verification
                // hint when the code is sent.
                updateVerifyType(2)
                verifyController?.sendCode(param)
            }
        }

        viewModel.resetResult?.observe(this) { success ->
            binding.loadingView.hide()
            if (success == true) {
                finish()
            }
        }

        viewModel.otpResult?.observe(this) { token ->
            updateVerifyType(-1)
            // The stage change comes first, so the password fields are already visible, with the
            // keyboard on the first one, when the token is stored.
            verifyToken = token
            updateConfirmButton()
        }
    }

    private fun updateVerifyType(verifytype: Int) {
        verifyController?.type = verifytype
        updateHeadView()
    }

    private fun updateHeadView() {
        // Reads the type back from the view instead of taking a parameter, so it reflects whatever
        // the controller applied.
        val verifyType = binding.phoneVerifyCodeView.mVerifyCodeType
        val headView = binding.headView
        headView.setTitleText("设置密码")

        val hintText = when (verifyType) {
            0 -> "验证手机号后才可设置密码哦"
            -1 -> "设置成功后下次可通过密码登录"
            2,
            3 -> "账号验证"

            else -> ""
        }
        headView.setHintText(hintText)
        // Only the code stages get the expandable hint text that the head view builds.
        if (verifyType == 2 ||
            verifyType == 3) {
            headView.setHintExpandVisibility(View.VISIBLE)
            headView.setHintExpandText(headView.buildHintExpandText())
        } else {
            headView.setHintExpandVisibility(View.GONE)
        }

        // Type -1 shows the password inputs
        binding.passwordContainer.visibility =
            if (verifyType == -1) View.VISIBLE else View.GONE

        if (verifyType == -1) {
            KeyboardUtils.showSoftInput(binding.etPassword, binding.root.context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, this switches the controller on when the screen resumes and off
        // when it pauses.
        verifyController?.setActive(true)
    }

    override fun onPause() {
        super.onPause()
        verifyController?.setActive(false)
    }
}
