/*
 * Shows a login screen that sends the user either to an account login screen for phone or email,
 * or into Google or Facebook sign-in through LoginViewModel. The launching intent's extras set the
 * source label, the hint text, and whether the page closes at once; onNewIntent reads them again
 * from the new intent. Social sign-in reports back through the LoginResultListener callbacks,
 * which hide the progress dialog and then open profile editing or set RESULT_OK before finishing.
 * onCreate must assign binding and run init() before any loading callback, because both binding
 * and progressDialog are lateinit.
 */
package com.garnenix.us.maga.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.ActivityHelper
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.widget.login.LoginClickListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.EditProfileCallback
import unnamed.JsonUtils
import unnamed.LoadingDialog
import unnamed.LoginBaseActivity
import unnamed.LoginBinding
import unnamed.LoginCallback
import unnamed.LoginResultListener
import unnamed.Logger
import unnamed.SocialLoginManager
import unnamed.SourceTracker
import unnamed.ThirdPartySdk
import unnamed.launchForResult

class LoginActivity: LoginBaseActivity(), LoginResultListener {

    private lateinit var binding: LoginBinding
    /**
     * Source label. It is replaced by the "from" extra, or reset to "other" when that extra is
     * null or empty, so the later from!! calls cannot throw.
     */
    private  var from: String? = "other"
    private  var hideFastLogin = false
    /**
     * Created in init() near the end of onCreate. onLoadingChanged and onDestroy both read it, so
     * reaching either before init() throws UninitializedPropertyAccessException.
     */
    private  lateinit var progressDialog: LoadingDialog
    private val viewModel by viewModels<LoginViewModel>()


    /**
     * reportSource is true only from onCreate, so the source is tracked once per creation and not
     * on onNewIntent. For example, an empty "from" becomes "other". When bundle_open_for_close is
     * set, closeActivity runs and tracking is skipped, but hideFastLogin and viewModel.source are
     * still assigned.
     */
    private fun initFromIntent(reportSource: Boolean = false) {
        intent?.let {
            val source = it.getStringExtra("from")
            from = if (TextUtils.isEmpty(source)) "other" else source
            val intentForClose: Boolean = it.getBooleanExtra("bundle_open_for_close", false)
            if (intentForClose) {
                closeActivity()
            } else if (reportSource) {
                SourceTracker.track(from!!)
            }
            hideFastLogin = it.getBooleanExtra("bundle_hide_fast_login", false)
            viewModel.source = from!!
        }
    }

    /**
     * Failure only hides the loading dialog and logs the error, so the page stays open for another
     * attempt.
     */
    override fun onLoginFailed(throwable: Throwable, loginType: LoginType) {
        dismissProgress(loginType)
        Logger.info(getSimpleClassName(), "failed : $throwable")
    }

    /**
     * If verification is needed, EditProfileActivity is launched from the found FragmentActivity
     * with the login type and new-user flag, and no result is set here. Otherwise RESULT_OK is
     * returned. This page finishes in both cases, and also after an exception, which is only
     * logged.
     */
    override fun onLoginSuccess(auth: XCAuth, loginType: LoginType) {
        Logger.info(getSimpleClassName(), "success : $loginType ")
        dismissProgress(loginType)
        if (MagaUsage.needsVerification()) {
            try {
                val activity = ActivityHelper.findActivity(this)
                if (activity is FragmentActivity) {
                    val intent = Intent(this, EditProfileActivity::class.java)
                    intent.putExtra("__intent_third_auth", loginType)
                    intent.putExtra("__login_is_new_user", auth.isNewUser)
                    launchForResult(activity, intent) {
                        it.data
                    }.onResult(EditProfileCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.info("tryActionWithLogin", e)
            }
        } else {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Every finish, including the one after a successful login, uses the stay and slide-right-out
     * transition pair.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.frodo_stay, R.anim.maga_right_out)
    }

    private fun startEntranceAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.maga_login_ad_left_in)
        animation.interpolator = DecelerateInterpolator()
        binding.entranceView.startAnimation(animation)
    }

    /**
     * The isFinishing guard keeps the dialog from being shown or dismissed on a window that is
     * already going away.
     */
    override fun onLoadingChanged(loading: Boolean, loginType: LoginType) {
        Logger.debug(getSimpleClassName(), "loading : $loading ")
        if (isFinishing) return
        if (loading) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * The change is posted to the main thread through lifecycleScope, so login callbacks can call
     * this from any thread. If the lifecycle is destroyed before the posted block runs, the block
     * is dropped.
     */
    private fun dismissProgress(loginType: LoginType){
        lifecycleScope.launch(Dispatchers.Main) {
            onLoadingChanged(false,loginType)
        }
    }

    /**
     * A RESULT_OK result for request code 101 closes this page as well; any other result is
     * ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            closeActivity()
        }
    }

    /**
     * Only the phone and email button ids start an account login; any other view id does nothing.
     */
    fun onClick(view: View) {
        with(binding) {
            when (view.id) {
                R.id.login_by_phone -> startAccountLogin(type = LoginType.Phone)
                R.id.login_by_email -> startAccountLogin(type = LoginType.Email)
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is read before the layout is inflated, so `from` is known when the hint text
        // is chosen below.
        initFromIntent(reportSource = true)
        val binding = LoginBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // "messagepage" gets the message hint, and "review_like" or "post_like" gets the like
        // hint. Any other source keeps the layout's default text. setLogo works here because
        // binding was assigned just above.
        when (from) {
            // 设置提示文案
            "messagepage" -> setLogo(null, R.string.app_login_hint_message)
            // 设置提示文案
            "review_like", "post_like" -> setLogo(null, R.string.app_login_hint_like)
        }
        setupWindow {

        }
        startEntranceAnimation()
        ThirdPartySdk.initThirdSdk()
        LicenceUtil.setLicenceView(this, binding.licence)
        socialButtonInit()
        init()
        setListener()
    }


    /**
     * Background jobs are cancelled first, then a visible dialog is dismissed so its window does
     * not outlive the activity.
     */
    override fun onDestroy() {
        viewModel.cancelJobs()
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of `intent` see the new extras. Tracking is off, so reusing
        // the page does not report its source again.
        setIntent(intent)
        initFromIntent(false)
    }

    override fun onResume() {
        super.onResume()
        MockVideoProvider.pauseIfPlaying()
    }


    private fun init() {
        // The dialog can be dismissed with back but not by touching outside it.
        progressDialog = LoadingDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
    }



    /**
     * Phone and email logins can each be reached from three places: the direct buttons, the bottom
     * widget and the top widget. All of them call startAccountLogin.
     */
    private fun setListener() {
        binding.loginByPhone.setOnClickListener {
            onClick(binding.loginByPhone)
        }
        binding.loginByEmail.setOnClickListener {
            onClick(binding.loginByEmail)
        }
        binding.loginWidgetBottom.setEmailClickListener1(object : LoginClickListeners.OnEmailClickListener {
            override fun onClick() {
                startAccountLogin(type = LoginType.Email)
            }
        })
        binding.loginWidgetBottom.setPhoneClickListener1(object : LoginClickListeners.OnPhoneClickListener {
            override fun onClick() {
                startAccountLogin(type = LoginType.Phone)
            }
        })
        binding.loginWidgetTop.setPhoneClickListener1(object : LoginClickListeners.OnPhoneClickListener {
            override fun onClick() {
                startAccountLogin(type = LoginType.Phone)
            }
        })
        binding.loginWidgetTop.setEmailClickListener1(object : LoginClickListeners.OnEmailClickListener {
            override fun onClick() {
                startAccountLogin(type = LoginType.Email)
            }
        })

    }

    /**
     * The login type travels in "__intent_third_auth" and the source in "from". The result
     * callback closes this page only when the returned data has is_finish_login set to true; null
     * data compares as false and leaves the page open. A failure to launch is only logged.
     */
    private fun startAccountLogin(type: LoginType) {
        try {
            val activity = ActivityHelper.findActivity(this)
            if (activity is FragmentActivity) {
                val intent = Intent(this, UserAccountLoginActivity::class.java)
                intent.putExtra("__intent_third_auth", type)
                intent.putExtra("from", from)
                launchForResult(activity, intent) {
                    // 账号登录页要求结束登录流程时，一并关闭本页
                    if (it.data?.getBooleanExtra("is_finish_login", false) == true) {
                        closeActivity()
                    }
                }.onResult(LoginCallback())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.info("tryActionWithLogin", e)
        }
    }

    /**
     * The direct Google and Facebook buttons get a listener only if their platform is available
     * when the page is created. The widget listeners below check availability again on every click
     * and do nothing when it is missing. With only these two map keys, the LoginType.None branch
     * is never taken.
     */
    private fun socialButtonInit() {
        val buttonMap = mapOf(
            SocialPlatform.Google to binding.googleLogin,
            SocialPlatform.Facebook to binding.facebookLogin
        )
        for ((platform, button) in buttonMap) {
            if (SocialLoginManager.isAvailable(this,platform)) {
                button.setOnClickListener() {
                    val thirdLoginType: LoginType = when (platform) {
                        SocialPlatform.Google -> {
                            LoginType.Google
                        }
                        SocialPlatform.Facebook -> {
                            LoginType.Facebook
                        }
                        else -> {
                            LoginType.None
                        }
                    }
                    viewModel.socialLogin(this, thirdLoginType, platform, this)
                }
            }
        }
        viewModel.setLoginFlag(true)
        binding.loginWidgetTop.setGoogleClickListener1(object : LoginClickListeners.OnGoogleClickListener{
            override fun onClick() {
                val platform = SocialPlatform.Google
                if(SocialLoginManager.isAvailable(this@LoginActivity, platform)) {
                    viewModel.socialLogin(this@LoginActivity, LoginType.Google, platform, this@LoginActivity)
                }
            }
        })
        binding.loginWidgetTop.setFaceBookClickListener1(object : LoginClickListeners.OnFacebookClickListener{
            override fun onClick() {
                val platform = SocialPlatform.Facebook
                if(SocialLoginManager.isAvailable(this@LoginActivity, platform)) {
                    viewModel.socialLogin(this@LoginActivity, LoginType.Facebook, platform, this@LoginActivity)
                }
            }
        })
        binding.loginWidgetBottom.setGoogleClickListener1(object : LoginClickListeners.OnGoogleClickListener{
            override fun onClick() {
                val platform = SocialPlatform.Google
                if(SocialLoginManager.isAvailable(this@LoginActivity, platform)) {
                    viewModel.socialLogin(this@LoginActivity, LoginType.Google, platform, this@LoginActivity)
                }
            }
        })
        binding.loginWidgetBottom.setFaceBookClickListener1(object : LoginClickListeners.OnFacebookClickListener{
            override fun onClick() {
                val platform = SocialPlatform.Facebook
                if(SocialLoginManager.isAvailable(this@LoginActivity, platform)) {
                    viewModel.socialLogin(this@LoginActivity, LoginType.Facebook, platform, this@LoginActivity)
                }
            }
        })
        // Both the close button and a tap on the root view call dismissPage.
        binding.dismiss.setOnClickListener {
            dismissPage()
        }
        binding.root.setOnClickListener {
            dismissPage()
        }
    }

    /**
     * 设置 Logo 和提示文案，参数为空时保持不变
     */
    fun setLogo(logoImg: Int? , logoHint: Int?) {
        // onCreate passes a null logo, so only the hint text changes there and the layout's logo
        // image stays.
        logoImg?.let {
            binding.logo.setImageResource(it)
        }
        logoHint?.let {
            binding.logoHint.setText(it)
        }
    }

    companion object


}
