/*
 * Hosts the login screen and chooses between one-key login and phone credential login.
 * primaryLoginType stays None until one-key support is decided. onCreate either waits up to five
 * seconds for preloading or decides at once, and a PhoneInfoEvent from the event bus cuts that
 * wait short. applyLoginMode switches the visible layout and records it in displayMode, which back
 * handling, resume focus and the close icon all read. Results arrive through the
 * LoginResultListener callbacks: success sends new users to profile editing before MainActivity,
 * and failure hands the error to ErrorDispatcher.
 */
package com.garnenix.us.maga.ui.auth.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import cn.melbezo.frodo.social.sdk.LoginType

import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.password.reset.ActivityForgetResetPwVerifyCode
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfileSimple

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.ActivityHelper
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.ErrorDispatcher
import unnamed.EventBus
import unnamed.EventPoster
import unnamed.KeyboardUtils
import unnamed.LaunchErrorCallback
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.LoginResultListener
import unnamed.LoginSuccessEvent
import unnamed.LoginTracker
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.OneKeyLoginHelper
import unnamed.PhoneLoginBinding
import unnamed.ResetPasswordViewModel
import unnamed.launch as launchActivity

class PhoneLoginActivity : BaseActivity(), LoginResultListener {

    companion object {
        private const val TAG = "PhoneLoginActivity"
    }

    private lateinit var binding: PhoneLoginBinding
    private val loginViewModel: LoginViewModel by viewModels()
    private val resetViewModel: ResetPasswordViewModel by viewModels()
    /**
     * Holds only the delayed one-key decision; onDestroy and receiveOneKeyFinishEvent clear every
     * callback on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var phoneSection: PhoneCredentialSectionController
    private lateinit var oneKeySection: OneKeyLoginSectionController
    /**
     * None until applyOneKeyRefreshAndDecideMode runs; while None, scheduleOneKeyTimeout acts and
     * updateLoginIcon does nothing.
     */
    private var primaryLoginType: LoginType = LoginType.None
    /**
     * Layout currently shown; it is written only in applyLoginMode, and only for the three handled
     * types.
     */
    private var displayMode: LoginType = LoginType.None

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Back steps out one level at a time: first the phone section may consume it, then phone mode
     * falls back to one-key, and otherwise the task goes to the background rather than finishing;
     * finishActivity only decides whether the keyboard is hidden.
     */
    private fun handleBackPress(finishActivity: Boolean = true) {
        // A true result from enterPhoneMode means the phone section handled the press itself, so
        // nothing else happens.
        if (displayMode == LoginType.Phone && phoneSection.enterPhoneMode()) {
            return
        }
        // Returning to one-key requires one-key to be the decided primary and still supported at
        // this moment.
        if (displayMode == LoginType.Phone && primaryLoginType == LoginType.OneKey && OneKeyLoginSectionController.isSupported()) {
            applyLoginMode(LoginType.OneKey)
            KeyboardUtils.hideKeyboard(this)
            return
        }
        if (finishActivity) {
            KeyboardUtils.hideKeyboard(this)
        }
        // The activity stays alive in the background task instead of being finished.
        moveTaskToBack(true)
    }

    override fun attachBaseContext(newBase: Context) {
        // Night mode is set on the delegate before super.attachBaseContext, so the mode is in
        // place when the base context is attached.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PhoneLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Guarded because registering an already registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The bottom inset is applied only outside night mode; the close icon is pushed below the
        // status bar.
        setupInsets(applyBottom = !NightModeManager.isNightMode()) { insets ->
            (binding.closeIcon.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.statusBarHeight()
        }
        // Both controllers take the inflated binding, so they are built after setContentView and
        // before any method that reaches phoneSection.
        phoneSection = PhoneCredentialSectionController(this, binding, loginViewModel)
        oneKeySection = OneKeyLoginSectionController(this, binding)
        phoneSection.showDefaultPhoneMode()
        bindListeners()
        // primaryLoginType is still None here, so the neutral content layout shows until the
        // one-key decision.
        applyLoginMode(primaryLoginType)
        scheduleOneKeyTimeout(first = true)
    }

    private fun bindListeners() {
        binding.closeIcon.setOnClickListener {
            handleBackPress()
        }
    }

    /**
     * Refreshes the one-key UI, wiring its mode switch to applyLoginMode and its token to a
     * one-key login, then fixes the primary type: OneKey if supported, otherwise Phone with a
     * failure tracked. The final applyLoginMode overrides any mode the refresh callback applied.
     */
    private fun applyOneKeyRefreshAndDecideMode(failed: Boolean = false) {
        oneKeySection.refreshOneKeyUi(
            showMainMode = { mode -> applyLoginMode(mode) },
            refreshPhoneProtocol = {},
            onOneKeyToken = { token, _ -> onOneKeyLoginTokenSuccess(token) }
        )
        if (OneKeyLoginSectionController.isSupported()) {
            primaryLoginType = LoginType.OneKey
        } else {
            primaryLoginType = LoginType.Phone
            // failed is true only on the five-second timeout path, where no helper error code or
            // message is sent.
            if (failed) {
                LoginTracker.trackOneKeyLoginFailed()
            } else {
                LoginTracker.trackOneKeyLoginFailed(
                    OneKeyLoginHelper.errorCode,
                    OneKeyLoginHelper.preloadMessage
                )
            }
        }
        applyLoginMode(primaryLoginType)
    }

    /**
     * Once a primary type is set, every later call returns at once. Example: onCreate with
     * preloading unfinished posts a 5000 ms task; if a PhoneInfoEvent arrives at 2 s, the task is
     * removed and the decision runs with first false. If no event arrives, the decision runs after
     * 5 s with failed true.
     */
    private fun scheduleOneKeyTimeout(first: Boolean) {
        if (primaryLoginType != LoginType.None) {
            return
        }
        if (!OneKeyLoginSectionController.isSupported() && !OneKeyLoginHelper.isOneKeyFailed() && first) {
            // Give one-key preloading time to finish before deciding the login mode
            mainHandler.postDelayed({
                applyOneKeyRefreshAndDecideMode(true)
            }, 5000)
        } else {
            applyOneKeyRefreshAndDecideMode()
        }
    }

    /**
     * Loading is dismissed and AB tests are refreshed before either branch navigates.
     */
    override fun success(auth: XCAuth, loginType: LoginType) {
        dismissLoadingFor(loginType)
        ABTest.refresh()
        LoadingDialog.dismiss(this@PhoneLoginActivity)
        // New users edit their profile first; MainActivity is opened only when that screen
        // returns. If no FragmentActivity is found, nothing is launched.
        if (AuthManager.isNewRegisterUser()) {
            // Errors from finding the activity or launching are logged and swallowed, so the user
            // stays on this screen.
            try {
                val activity = UiConfig.findActivity(this)
                if (activity is FragmentActivity) {
                    val intent = Intent(this, ActivityEditProfileSimple::class.java)
                    activity.launchActivity(intent, {
                        EventPoster.post(LoginSuccessEvent())
                        // A negative request code means no result comes back to this activity.
                        startActivityForResult(Intent(
                            this@PhoneLoginActivity,
                            MainActivity::class.java
                        ).apply{}, -1, null)
                        setResultAndFinish(
                            Intent().putExtra("is_finish_login", true)
                        )
                    }, LaunchErrorCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.error("tryActionWithLogin", e)
            }
        } else {
            KeyboardUtils.hideKeyboard(this@PhoneLoginActivity)
            EventPoster.post(LoginSuccessEvent())
            startActivityForResult(Intent(
                this@PhoneLoginActivity,
                MainActivity::class.java
            ).apply{}, -1, null)
            // The extra tells the caller that login finished before this activity closes.
            setResultAndFinish(
                Intent().putExtra("is_finish_login", true)
            )
        }
    }

    /** An account is already signed in: straight on to the home screen. */
    private fun enterMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        setResultAndFinish(Intent().putExtra("is_finish_login", true))
    }

    /**
     * The loading dialog is closed on every failure before and after the error is dispatched.
     */
    override fun onLoginFailed(throwable: Throwable, loginType: LoginType) {
        dismissLoadingFor(loginType)
        ErrorDispatcher.dispatch(this, throwable, true)
        LoadingDialog.dismiss(this@PhoneLoginActivity)
    }

    /**
     * Loading state from the view model is routed by login type.
     */
    override fun onLoadingChanged(showLoading: Boolean, loginType: LoginType) {
        if (showLoading) showLoadingFor(loginType) else dismissLoadingFor(loginType)
    }

    override fun onDestroy() {
        // Clearing the handler first keeps a pending five-second decision from touching views
        // after destruction.
        mainHandler.removeCallbacksAndMessages(null)
        OneKeyLoginHelper.preGetPhone()
        ActivityHelper.release(this@PhoneLoginActivity)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // needsFocus is false while paused and true while resumed, so the phone section only asks
        // for focus when visible.
        phoneSection.needsFocus = false
    }

    override fun onResume() {
        super.onResume()
        phoneSection.needsFocus = true
        if (displayMode == LoginType.Phone) {
            phoneSection.scheduleFocus()
        } else {
            ActivityHelper.release(this@PhoneLoginActivity)
        }
        // An account already signed in on resume skips this screen entirely.
        if (AuthManager.isLoggedIn()) {
            enterMainPage()
        }
        // Exposure is tracked on every resume with the current displayMode.
        LoginTracker.trackLoginExpose(displayMode, binding.phoneLoginView)
    }

    fun showLoadingFor(loginType: LoginType) {
        if (loginType == LoginType.OneKey) {
            LoadingDialog.show(this@PhoneLoginActivity)
        } else {
            LoadingDialog.show(this@PhoneLoginActivity)
        }
    }

    fun dismissLoadingFor(loginType: LoginType) {
        if (loginType == LoginType.OneKey) {
            LoadingDialog.dismiss(this@PhoneLoginActivity)
        } else {
            LoadingDialog.dismiss(this@PhoneLoginActivity)
        }
    }

    /**
     * Exactly one of codeLayout, phoneLoginView and contentLayout is visible after a handled type.
     * Other types are only logged, leaving displayMode unchanged, but exposure is still tracked.
     */
    fun applyLoginMode(type: LoginType) {
        when (type) {
            LoginType.OneKey -> {
                binding.verifyCodeHead.setTitleText("")
                binding.verifyCodeHead.setHintText("")
                binding.backIcon.setSelected(false)
                displayMode = type
                binding.codeLayout.visibility = View.VISIBLE
                binding.phoneLoginView.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                ActivityHelper.release(this@PhoneLoginActivity)
                updateLoginIcon()
            }

            LoginType.Phone -> {
                displayMode = type
                binding.codeLayout.visibility = View.GONE
                binding.phoneLoginView.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
                phoneSection.scheduleFocus()
                phoneSection.updateHeader()
                // The protocol checkbox is unchecked each time phone mode is entered.
                phoneSection.setProtocolChecked(false)
                updateLoginIcon()
            }

            LoginType.None -> {
                binding.verifyCodeHead.setTitleText("")
                binding.verifyCodeHead.setHintText("")
                binding.backIcon.setSelected(false)
                displayMode = type
                binding.codeLayout.visibility = View.GONE
                binding.phoneLoginView.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
            }

            else -> Logger.error(TAG, "showMainMode not support type = $type")
        }
        LoginTracker.trackLoginExpose(displayMode, binding.phoneLoginView)
    }

    /**
     * Empty or null loginFrom and loginTo become "other"; the refresh callback passes neither, so
     * both are "other" there. The login result returns through this activity as the listener.
     */
    private fun onOneKeyLoginTokenSuccess(
        token: String,
        loginFrom: String? = null,
        loginTo: String? = null
    ) {
        val json = JSONObject().apply {
            put("access_token", token)
            put("loginfrom", if (TextUtils.isEmpty(loginFrom)) "other" else loginFrom)
            put("loginto", if (TextUtils.isEmpty(loginTo)) "other" else loginTo)
        }
        loginViewModel.loginOneKey(json, this) { }
    }

    /**
     * The verify-code screen opens only when sendResetCode returns true; finally dismisses the
     * loading dialog even when the call throws or the coroutine is cancelled.
     */
    fun forgetPassWord(phoneNum: String) {
        LoginTracker.trackForgetPasswordClick()
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@PhoneLoginActivity)
                if (resetViewModel.sendResetCode(phoneNum)) {
                    val intent = ActivityForgetResetPwVerifyCode.IntentFactory
                        .createIntent(this@PhoneLoginActivity, phone = phoneNum)
                    startActivity(intent)
                }
            } finally {
                LoadingDialog.dismiss(this@PhoneLoginActivity)
            }
        }
    }

    /**
     * Runs on the main thread. Removing the pending timeout and calling with first false decides
     * at once without a second wait; if a primary type is already set, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOneKeyFinishEvent(event: OneKeyLoginHelper.PhoneInfoEvent) {
        Logger.info(
            TAG,
            "OneKeyManagerFinish isSupport=${OneKeyLoginSectionController.isSupported()}"
        )
        mainHandler.removeCallbacksAndMessages(null)
        scheduleOneKeyTimeout(false)
    }

    /**
     * Off the primary mode the close icon shows; on one-key primary it shows back; on phone
     * primary it shows back only in password mode.
     */
    fun updateLoginIcon() {
        if (primaryLoginType == LoginType.None) {
            return
        }
        if (displayMode != primaryLoginType) {
            binding.closeIcon.setImageResource(R.drawable.close_icon_black)
        } else {
            if (primaryLoginType == LoginType.OneKey) {
                binding.closeIcon.setImageResource(R.drawable.back_icon)
            } else if (primaryLoginType == LoginType.Phone) {
                if (binding.phoneLoginView.isPasswordMode()) {
                    binding.closeIcon.setImageResource(R.drawable.back_icon)
                } else {
                    binding.closeIcon.setImageResource(R.drawable.close_icon_black)
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled. Positive dismisses and then runs agree, while negative only
     * dismisses. The message view gets LinkMovementMethod so links inside protocolString can be
     * tapped.
     */
    fun showProtocolDialog(
        protocolString: CharSequence,
        okBtnText: String,
        agree: () -> Unit
    ) {
        val dialog = ConfirmDialog(this@PhoneLoginActivity)
        dialog.setCancelable(false)
        dialog.setup(
            R.drawable.tip_icon, "",
            "不同意", okBtnText, object : MagaDialogListener {
                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    agree.invoke()
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {

                }
            })
        dialog.getMessageView().run {
            textSize = 14f
            movementMethod = LinkMovementMethod.getInstance()
            text = protocolString
        }

        dialog.show()
    }

}
