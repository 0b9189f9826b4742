/*
 * Runs the login screen, which offers one-key login when a prefetched phone result is valid and
 * otherwise falls back to phone login with an SMS code or a password. On creation it shows a bare
 * title view, then waits for the one-key prefetch: either a PhoneInfoEvent arrives or a 5-second
 * timeout fires, and whichever comes first fixes initLoginType and shows the matching view. Every
 * login request goes through LoginViewModel, which reports back through the LoginCallback methods
 * here. Those callbacks clear the loading indicators and, on success, either open profile editing
 * for new users or go straight to MainActivity.
 */
package com.garnenix.us.maga.ui.auth

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import cn.melbezo.frodo.social.sdk.LoginType
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew
import org.greenrobot.eventbus.Subscribe
import unnamed.AppContext
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.drawableRes
import com.garnenix.us.maga.openLink
import com.garnenix.us.maga.ui.auth.account.LoginService
import com.garnenix.us.maga.ui.auth.account.PhoneVerifyCodeNewController
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfileSimple
import com.solvevio.network.ClientErrorException
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityResultHolder
import unnamed.AppEvents
import unnamed.AppGlobals
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.EmptySubscriber
import unnamed.ErrorHandler
import unnamed.EventTracker
import unnamed.FinishTimeCountDownParams
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.Logger
import com.garnenix.us.maga.ui.auth.model.LoginCallback
import unnamed.LoginFinishedEvent
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.OneKeyLoginHelper
import unnamed.PhoneAuth
import unnamed.PhoneAuthHelper
import unnamed.PhoneVerifyBinding
import unnamed.SoftKeyboard
import unnamed.ToastUtils
import unnamed.UrlBuilder
import unnamed.encodePassword
import unnamed.isValidPhoneNumber
import unnamed.launch
import org.greenrobot.eventbus.EventBus
import unnamed.toRegionCodeNumber
import unnamed.toRegionCodeParam
import java.util.HashMap

/**
 * Acts as its own LoginCallback, so every viewModel request passing this reports to
 * onLoginSuccess, onLoginError and onLoginTypeChanged below.
 */
class LoginMultiPlatformActivity : BaseActivity(), LoginCallback {

  companion object {

      /**
       * Starts PhoneLoginActivity. A null context does nothing. When findActivity cannot resolve
       * an activity from the context, NEW_TASK is added, because Android requires that flag when
       * starting an activity from a non-activity context.
       */
      fun login(context: Context?) {
        if (context != null) {
          val intent = Intent(context, PhoneLoginActivity::class.java)
          if (UiConfig.uiHelper.findActivity(context) == null) {
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }
          context.startActivity(intent, null)
        }
    }

      /**
       * Alias with the same behaviour as login.
       */
      fun start(context: Context?) = login(context)
  }


  /**
   * Set in onCreate before any other method reads it, so nothing may touch binding earlier.
   */
  private lateinit var binding: PhoneVerifyBinding

  /**
   * Created in initVerifyCodeController and kept for the activity's life; null before then.
   */
  private var verifyCodeController: PhoneVerifyCodeNewController? = null
  /**
   * Guards against concurrent SMS requests and is cleared in both result callbacks of
   * sendVerifyCode.
   */
  private var sendingVerifyCode: Boolean = false
  private val logTag = "Login-MultiPlatformActivity"

  // 用于查找协议条款的位置
  private val userAgreementTitle = "《用户协议》"
  /**
   * Both titles are embedded in agreementText, so indexOf always finds them when
   * setupAgreementSpans attaches the clickable spans.
   */
  private val privacyAgreementTitle = "《隐私协议》"

  // 完整的协议文本
  private val agreementText =
      "登录注册即代表同意${userAgreementTitle}和" +
              "${privacyAgreementTitle}"
  /**
   * The two titles sit at offsets 9 to 15 and 16 to 22 of the 22-character text. This single
   * spannable is shared by the phone-login agreement view and the confirmation dialogs.
   */
  val agreementSpannable = SpannableString(agreementText)
  /**
   * Converted with toRegionCodeParam for request parameters and with toRegionCodeNumber for
   * countdown and phone validation.
   */
  private val regionCode = "+86"

  val viewModel: LoginViewModel by viewModels()

  /**
   * Tracks the view currently on screen and is rewritten by every showLoginView call for OneKey,
   * Phone or None.
   */
  private var currentLoginType: LoginType = LoginType.None
  /**
   * Chosen once, by either initShowWithLoading or onOneKeyInitTimeout. Once it is no longer None,
   * further initShowWithLoading calls return early.
   */
  private var initLoginType: LoginType = LoginType.None

  /**
   * Used only for the 5-second prefetch timeout, so receiveOneKeyFinishEvent can cancel it by
   * clearing all of its callbacks.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * From onCreate, init is true: if the prefetch has neither succeeded nor failed yet, it
   * schedules a 5-second timeout instead of deciding. From the event, init is false, so it always
   * decides at once.
   */
  fun initShowWithLoading(init: Boolean = false) {
    if (initLoginType != LoginType.None) {
      Logger.debug(logTag, "--------------> call initShowWithLoading has phone type，not re init")
      return
    }

    Logger.debug(
        logTag,
        "--------------> call initShowWithLoading： ${isOneKeyAvailable()}  ${OneKeyLoginHelper.isOneKeyFailed()} $init"
    )

    // Decides now if one-key is ready, has already failed, or the prefetch event has arrived.
    // Otherwise it defers the decision to onOneKeyInitTimeout.
    if (isOneKeyAvailable() || OneKeyLoginHelper.isOneKeyFailed() || !init) {
      initLoginViews()
      if (isOneKeyAvailable()) {
        initLoginType = LoginType.OneKey
      } else {
        initLoginType = LoginType.Phone
        // 上报失败原因
        reportOneKeyFailure(OneKeyLoginHelper.errorCode, OneKeyLoginHelper.preloadMessage)
      }
      showLoginView(initLoginType)
    } else {
      // Cancelled by receiveOneKeyFinishEvent if the prefetch result arrives within 5 seconds.
      mainHandler.postDelayed({ onOneKeyInitTimeout() }, 5000L)
    }
  }

  // 等待预取结果超过5s
  private fun onOneKeyInitTimeout() {
    // Runs only when no prefetch event arrived within 5 seconds. It picks the login type from
    // whatever result exists now and reports the default error values (-1 and a 5s time out
    // message) when falling back to phone.
    Logger.debug(logTag, "--------------> 超时5s，没有收到sdk初始化的结果： ${isOneKeyAvailable()}")
    initLoginViews()
    if (isOneKeyAvailable()) {
      initLoginType = LoginType.OneKey
    } else {
      initLoginType = LoginType.Phone
      reportOneKeyFailure()
    }
    showLoginView(initLoginType)
  }

  /**
   * Creates a new LoginService bound to this activity on every call.
   */
  fun getLoginService() = LoginService(this)

  /**
   * Checks whether the prefetched one-key result is currently valid; it is re-evaluated on each
   * call, not cached.
   */
  fun isOneKeyAvailable(): Boolean {
    return OneKeyLoginHelper.hasValidResult()
  }

  /**
   * Ignored while the button shows loading. With the agreement box ticked it requests a token
   * directly. Otherwise, given a valid prefetch, it asks for consent first, and on agreement ticks
   * the box before requesting. Without a valid prefetch it switches to phone login.
   */
  private fun onOneKeyLoginClick(view: View) {
    val loginButton = binding.buttonLogin
    if (loginButton.isLoading()) {
      // 避免在授权过程中，重复点击一键登录按钮
      Logger.info(logTag, "one key login")
      return
    }

    if (binding.appCompatImageView4.isSelected) {
      requestOneKeyToken()
    } else {
      val availableResult = OneKeyLoginHelper.getLastResult()
      if (availableResult != null && availableResult.isAvailable()) {
        val agreement =
            OneKeyLoginHelper.buildAgreementText("我已同意", availableResult, true)
        showConfirmDialog(agreement, "同意并登陆") {
          binding.appCompatImageView4.isSelected = true
          requestOneKeyToken()
        }
      } else {
        // 无效的一键登陆信息
        showLoginView(LoginType.Phone)
      }
    }
  }

  /**
   * Switching to phone login is blocked while a one-key authorization is in progress.
   */
  private fun onPhoneLoginClick(view: View) {
    if (!binding.buttonLogin.isLoading()) {
      showLoginView(LoginType.Phone)
    }
  }

  /**
   * Toggles the one-key agreement checkbox; its selected state is what onOneKeyLoginClick reads as
   * consent.
   */
  private fun onAgreementCheckClick(view: View) {
    binding.appCompatImageView4.apply {
      this.isSelected = !this.isSelected
    }
  }

  private fun onCloseClick(view: View) = finishOrMoveToBack()

  /**
   * loginView only gets its loading state here. It is cleared later through resetLoginState, which
   * hides binding.buttonLogin. Empty or null from/to values are sent as "other".
   */
  fun loginWithOneKeyToken(
      accessToken: String, loginView: LoginButtonNew?,
      from: String? = null, to: String? = null
  ) {
    loginView?.showLoading()
    val params = JSONObject()
    params.put("access_token", accessToken)
    params.put("loginfrom", if (TextUtils.isEmpty(from)) "other" else from)
    params.put("loginto", if (TextUtils.isEmpty(to)) "other" else to)
    viewModel.loginOneKey(params, this) {}
  }

  /**
   * Shows the controller's inline loading before the request. The password is sent only in its
   * encodePassword form, together with the region parameter.
   */
  private fun loginWithPassword(phone: String, password: String) {
    handleLoginTypeChange(LoginType.Phone)
    Logger.info(logTag, "onPasswordLogin phone = $phone")

    val params = JSONObject()
    params.put("phone", phone)
    params.put("region_code", regionCode.toRegionCodeParam())
    params.put("pw", password.encodePassword())

    params.put("loginfrom", "other")
    params.put("loginto", "other")

    viewModel.phoneLogin(phone, isLoginByPassword = true, type = LoginType.Phone, params, this)
  }

  /**
   * Shows a LoadingDialog as well as sending the request; resetLoginState dismisses it when either
   * callback fires.
   */
  fun loginWithVerifyCode(
      phone: String, verifyCode: String,
      from: String? = null, to: String? = null
  ) {
    Logger.info(logTag, "onVerifyCodeLogin phone = $phone")

    val params = JSONObject()
    params.put("phone", phone)
    params.put("code", verifyCode)
    params.put("region_code", regionCode.toRegionCodeParam())

    params.put("loginfrom", if (TextUtils.isEmpty(from)) "other" else from)
    params.put("loginto", if (TextUtils.isEmpty(to)) "other" else to)

    LoadingDialog.show(this@LoginMultiPlatformActivity)
    viewModel.phoneLogin(phone, isLoginByPassword = false, type = LoginType.Phone, params, this)
  }


  /**
   * Wires the one-key and phone buttons and fills in the masked number and agreement text from a
   * valid prefetch result. It always leaves the agreement checkbox unticked so consent must be
   * given again.
   */
  fun initLoginViews() {
    with(binding) {
      textView6.setOnClickListener(::onPhoneLoginClick)
      buttonLogin.setOnClickListener(::onOneKeyLoginClick)
    }
    val preLoginResult = OneKeyLoginHelper.getLastResult()
    if (preLoginResult != null && preLoginResult.isAvailable()) {
      showLoginView(LoginType.OneKey)
      binding.buttonLogin.enable()
      binding.textView10.text = preLoginResult.phoneNumber()
      binding.textView11.movementMethod = LinkMovementMethod.getInstance() //     让文字可以点击
      binding.textView11.text = OneKeyLoginHelper.buildAgreementText("我已同意", preLoginResult, true)
    } else {
      showLoginView(LoginType.Phone)
    }
    // Called again here, so the agreement spans are reattached to the shared spannable and the
    // phone-login protocol box is reset to unchecked.
    setupAgreementSpans()
    if (binding.appCompatImageView4.isSelected) {
      binding.appCompatImageView4.isSelected = false
    }
    binding.appCompatImageView4.setOnClickListener(::onAgreementCheckClick)

    with(binding) {
      verifyMobileVerifyHeadView.setTitleText("")
      verifyMobileVerifyHeadView.setHintText("")
      imageView3.setImageDrawable(R.drawable.bg_login_layout.drawableRes)
    }
  }

  /**
   * For a new user, profile editing opens from the activity that findActivity resolves. Only when
   * that is a FragmentActivity does anything happen, and MainActivity opens after the editor
   * returns a result. Otherwise the keyboard is hidden and MainActivity opens at once.
   */
  override fun onLoginSuccess(auth: XCAuth, loginType: LoginType) {
    resetLoginState(loginType)
    Logger.info(logTag, "login success login type = $loginType")

    // Refreshes A/B test data after login; this happens before the branch, so it runs for new and
    // returning users alike.
    ABTest.refresh()

    LoadingDialog.dismiss(this@LoginMultiPlatformActivity)
    if (AuthManager.instance.isNewRegisterUser()) {
      // 当前是新用户，弹出编辑用户信息页面
      try {
        val activity = UiConfig.uiHelper.findActivity(this@LoginMultiPlatformActivity)
        if (activity is FragmentActivity) {
          val intent = Intent(this@LoginMultiPlatformActivity, ActivityEditProfileSimple::class.java)
          // The launch callback posts LoginFinishedEvent and moves to MainActivity only after the
          // edit-profile screen returns. Any exception thrown while setting this up is logged and
          // the screen stays open.
          activity.launch(intent, { result: ActivityResultHolder ->
            result.complete()
            AppEvents.post(LoginFinishedEvent())
            val mainIntent = Intent(this@LoginMultiPlatformActivity, MainActivity::class.java)
            // A negative request code makes startActivityForResult behave like startActivity, so
            // no result comes back here.
            this@LoginMultiPlatformActivity.startActivityForResult(mainIntent, -1, null)
            // Returns is_finish_login=true to the caller.
            this@LoginMultiPlatformActivity.finishWithResult(Intent().putExtra("is_finish_login", true))
          }, null).subscribe(EmptySubscriber())
        }
      } catch (e: Throwable) {
        e.printStackTrace()
        Logger.info("tryActionWithLogin", e)
      }
    } else {
      KeyboardUtils.hideKeyboard(this@LoginMultiPlatformActivity)
      AppEvents.post(LoginFinishedEvent())
      val mainIntent = Intent(this@LoginMultiPlatformActivity, MainActivity::class.java)
      this@LoginMultiPlatformActivity.startActivityForResult(mainIntent, -1, null)
      this@LoginMultiPlatformActivity.finishWithResult(Intent().putExtra("is_finish_login", true))
    }
  }

  /**
   * Clears the loading state first, so the UI is usable again whatever ErrorHandler shows.
   */
  override fun onLoginError(error: Throwable, loginType: LoginType) {
    resetLoginState(loginType)
    ErrorHandler.handle(this@LoginMultiPlatformActivity, error, true)
    LoadingDialog.dismiss(this@LoginMultiPlatformActivity)
  }

  /**
   * Lets the view model choose the loading style through handleLoginTypeChange.
   */
  override fun onLoginTypeChanged(useThirdAccount: Boolean, loginType: LoginType) {
    handleLoginTypeChange(loginType)
  }

  /**
   * Clears the dialog, the controller's inline loading and the one-key button loading, whatever
   * loginType is passed.
   */
  private fun resetLoginState(loginType: LoginType) {
    LoadingDialog.dismiss(this@LoginMultiPlatformActivity)
    verifyCodeController?.hideLoginLoading()

    binding.buttonLogin.hideLoading()
  }

  /**
   * Must run before setupAgreementSpans, which returns early while verifyCodeController is null.
   * It starts in verify type 1 with an empty code.
   */
  fun initControllers() {
    initVerifyCodeController()
    setVerifyCodeType(1)
    verifyCodeController?.clearCode()

    verifyCodeController?.run {

      setLoginWayChangeListener(object : PhoneVerifyCodeNewController.LoginWayChangeListener {
        override fun onLoginWayChanged(loginType: Int) {
          // Focuses the phone field when the controller switches to way 1 or 4; other ways are
          // left alone.
          if (loginType == 1 || loginType == 4) {
            verifyCodeController?.focusPhoneInput()
          }
        }
      })
      setGetFocusListener(object : PhoneVerifyCodeNewController.GetFocusListener {
        override fun onFocusChanged(focusIndex: Int) {
        }
      })
    }
  }

  fun setupCloseButton() {
    binding.imgBack.setOnClickListener(::onCloseClick)
  }

  /**
   * The controller must exist before setDefaultVerifyInfo, which dereferences it with !!.
   */
  fun initVerifyCodeController() {
    verifyCodeController = PhoneVerifyCodeNewController(binding.inputCode)
    binding.inputCode.mVerifyCodeFrom = 1
    setDefaultVerifyInfo()
    verifyCodeController?.setPhoneVerifyCodeListener(
        object : PhoneVerifyCodeNewController.PhoneVerifyCodeListener {
          override fun onBack() {
            ToastUtils.showTip(resources.getString(R.string.uos_nothing))
          }

          // Validates the phone number first. If the controller's protocol box is unchecked, it
          // hides the keyboard and asks for consent; confirming ticks the box and sends the code,
          // while refusing sends nothing.
          override fun onSendCode(phone: String, country: String) {
            if (!checkLoginInput(phone)) {
              return
            }

            val controller = verifyCodeController
            if (controller != null && !controller.isProtocolChecked()) {
              SoftKeyboard.hide(this@LoginMultiPlatformActivity)
              showConfirmDialog(agreementSpannable, "同意并验证") {
                verifyCodeController!!.setProtocolChecked(true)
                sendVerifyCode(phone)
              }
              return
            }
            sendVerifyCode(phone)
          }

          // Type 4 is password login and goes through the same consent gate as sending a code.
          // Types the controller reports as code input go straight to loginWithVerifyCode, with no
          // consent check at this point.
          override fun onLogin(phone: String, codeOrPwd: String) {
            if (!checkLoginInput(phone, codeOrPwd)) {
              return
            }
            if (binding.inputCode.mVerifyCodeType == 4) {
              val controller = verifyCodeController
              if (controller != null && !controller.isProtocolChecked()) {
                SoftKeyboard.hide(this@LoginMultiPlatformActivity)
                showConfirmDialog(agreementSpannable, "同意并验证") {
                  verifyCodeController?.setProtocolChecked(true)
                  loginWithPassword(phone, codeOrPwd)
                }
                return
              }
              loginWithPassword(phone, codeOrPwd)
            } else if (verifyCodeController!!.isCodeInputType(binding.inputCode.mVerifyCodeType)) {
              loginWithVerifyCode(phone, codeOrPwd)
            }
          }
        })

    // Returning false leaves the touch unconsumed, so child views still get it; the keyboard is
    // hidden when the finger lifts.
    binding.root.setOnTouchListener { _, motionEvent ->
      if (motionEvent.action == MotionEvent.ACTION_UP) {
        KeyboardUtils.hideKeyboard(this@LoginMultiPlatformActivity)
      }
      false
    }
  }

  /**
   * Does nothing until verifyCodeController exists. Each call adds one clickable span over each
   * title in the shared spannable, colours it magaPrimary without underline, then shows the text
   * in the controller's agreement view and unticks its protocol box.
   */
  fun setupAgreementSpans() {
    val controller = verifyCodeController ?: return
    agreementText.indexOf(userAgreementTitle).let {
      agreementSpannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          UrlBuilder.getUserServiceUrl().openLink()
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.color = resources.getColor(R.color.magaPrimary)
          ds.isUnderlineText = false
          ds.clearShadowLayer()
        }
      }, it, it + userAgreementTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    agreementText.indexOf(privacyAgreementTitle).let {
      agreementSpannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = UrlBuilder.getPrivacyPolicyUrl().openLink()

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.isUnderlineText = false
          ds.color = resources.getColor(R.color.magaPrimary)
          ds.clearShadowLayer()
        }
      }, it, it + privacyAgreementTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // LinkMovementMethod is needed for the ClickableSpans to receive taps.
    verifyCodeController?.getAgreementView()?.run {
      text = agreementSpannable
      movementMethod = LinkMovementMethod.getInstance() //     让文字可以点击
    }
    if (controller.isProtocolChecked()) {
      verifyCodeController?.setProtocolChecked(false)
    }
  }

  /**
   * Failure, or a null or empty token, hides the loading state, shows a toast and drops back to
   * phone login. A token that is not empty goes on to loginWithOneKeyToken.
   */
  private fun requestOneKeyToken() {
    binding.buttonLogin.showLoading()
    PhoneAuthHelper.getInstance(AppGlobals.getApplication()).requestToken(object : PhoneAuth.TokenListener {
      override fun onTokenFailed(ex: Exception) {
        binding.buttonLogin.hideLoading()
        ToastUtils.show("登录失败，试试验证码登录吧")
        showLoginView(LoginType.Phone)
      }

      override fun onTokenSuccess(accessToken: String?) {
        if (accessToken.isNullOrEmpty()) {
          binding.buttonLogin.hideLoading()
          onTokenFailed(Exception("一键登陆获取Token为空"))
        } else {
          loginWithOneKeyToken(accessToken, binding.buttonLogin, null, null)
        }
      }
    })
  }

  /**
   * Keeps the header in step with the controller, since updateVerifyCodeHead reads mVerifyCodeType
   * back from the input view.
   */
  private fun setVerifyCodeType(type: Int) {
    verifyCodeController?.switchVerifyCodeType(type)
    updateVerifyCodeHead()
  }

  /**
   * Reports a page exposure on every call, then toggles the three containers. OneKey shows
   * phoneVerifyRootView, Phone shows inputCode, and None shows only layoutTitle.
   */
  fun showLoginView(loginType: LoginType) {
    exposeLoginPage()
    when (loginType) {
      LoginType.OneKey -> {
        with(binding) {
          verifyMobileVerifyHeadView.setTitleText("")
          verifyMobileVerifyHeadView.setHintText("")
          appCompatImageView4.isSelected = false
          currentLoginType = loginType
          phoneVerifyRootView.visibility = View.VISIBLE
          inputCode.visibility = View.GONE
          layoutTitle.visibility = View.GONE
        }
        SoftKeyboard.hide(this@LoginMultiPlatformActivity)
      }

      LoginType.Phone -> {
        // Phone always restarts at type 1 with the protocol unchecked, so a previous code or
        // password step is discarded.
        setVerifyCodeType(1)
        verifyCodeController?.setProtocolChecked(false)
        currentLoginType = loginType
        with(binding) {
          phoneVerifyRootView.visibility = View.GONE
          inputCode.visibility = View.VISIBLE
          layoutTitle.visibility = View.GONE
        }
        if (binding.inputCode.mVerifyCodeType == 1) {
          verifyCodeController?.focusPhoneInput()
        }
      }

      // None is the placeholder state that onCreate shows while waiting for the one-key decision.
      LoginType.None -> {
        with(binding) {
          verifyMobileVerifyHeadView.setTitleText("")
          verifyMobileVerifyHeadView.setHintText("")
          appCompatImageView4.isSelected = false
          currentLoginType = loginType
          phoneVerifyRootView.visibility = View.GONE
          inputCode.visibility = View.GONE
          layoutTitle.visibility = View.VISIBLE
        }
      }

      else -> Logger.info(logTag, "showLoginView not support type = $loginType")
    }
  }

  /**
   * The dialog cannot be cancelled; only its two buttons close it. The disagree button just
   * dismisses it, while confirm dismisses it and then runs ct. The message view shows the
   * clickable agreement text.
   */
  private fun showConfirmDialog(
      agreementSpannable: CharSequence,
      rightText: String, ct: () -> Unit
  ) {
    ConfirmDialog(this).apply {
      setCancelable(false)
      setup(2131232196, "", "不同意", rightText, object : MagaDialogListener {
        override fun onCancel(dialog: DialogInterface) {
        }

        override fun onConfirm(dialog: DialogInterface) {
          dialog.dismiss()
          ct()
        }

        override fun onDisagree(dialog: DialogInterface) {
          dialog.dismiss()
        }

      })
      getMessageView().run {
        textSize = 14f
        movementMethod = LinkMovementMethod.getInstance() //     让文字可以点击
        text = agreementSpannable
      }
    }.show()
  }

  /**
   * Sets the header for the current verify type: 1 is phone entry, 2 and 3 code entry, 4 password
   * and 5 new-device verification. Only types 2 and 3 also show the phone number from
   * getCurrentPhone under the hint.
   */
  fun updateVerifyCodeHead() {
    val type = binding.inputCode.mVerifyCodeType
    val head = binding.verifyMobileVerifyHeadView
    when (type) {
      1 -> {
        with(head) {
          setTitleText("请输入手机号")
          setHintText("未注册的手机号验证后将自动注册")
        }
      }

      2, 3 -> {
        with(head) {
          setTitleText("请输入验证码")
          setHintText("已发送至")
        }
      }

      4 -> {
        with(head) {
          setTitleText("密码登录")
          setHintText("快登录，大伙都等你呢！")
        }
      }

      5 -> {
        with(head) {
          setTitleText("新设备信任验证")
          setHintText("已给您的账号发送了验证信息，可在老设备上验证授权")
        }
      }

      else -> {
        head.setHintText("")
      }
    }
    if (type == 2 || type == 3) {
      with(head) {
        setHintExpandVisibility(View.VISIBLE)
        setHintExpandText(getCurrentPhone(this@LoginMultiPlatformActivity.binding.inputCode.getPhoneNumber()))
      }
    } else {
      head.setHintExpandVisibility(View.GONE)
    }

  }

  /**
  détecte si le mode nuit est activé pour ajuster le mode visuel.
   */
  override fun attachBaseContext(newBase: Context) {
    // The local night mode is set before super.attachBaseContext, so the activity's configuration
    // is built with the mode NightModeManager reports.
    if (NightModeManager.isNightMode()) {
      delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    } else {
      delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
    }
    super.attachBaseContext(newBase)
  }

  /**
   * The flag drops repeated taps while a request is pending. On success it switches to code entry
   * (type 2) and starts the resend countdown for this phone. On failure it shows the server
   * message for a ClientErrorException that has one, and a generic captcha error otherwise.
   */
  private fun sendVerifyCode(phone: String) {
    if (sendingVerifyCode) {
      return
    }
    handleLoginTypeChange(LoginType.Phone)
    sendingVerifyCode = true
    val params = JSONObject()
    params.put("phone", phone)
    params.put("region_code", regionCode.toRegionCodeParam())

    viewModel.sendLoginSmsCode(LoginType.Phone, params, object : LoginCallback {
      override fun onLoginSuccess(auth: XCAuth, loginType: LoginType) {
        setVerifyCodeType(2)

        EventTracker.track("expose","login","page_verify_code")
        verifyCodeController?.startCountdown(
            FinishTimeCountDownParams(
                phone,
                regionCode.toRegionCodeNumber(), from = "login"
            )
        )
        sendingVerifyCode = false
        resetLoginState(loginType)
      }

      override fun onLoginError(error: Throwable, loginType: LoginType) {
        error.printStackTrace()
        if (error is ClientErrorException && !TextUtils.isEmpty(error.message)) {
          ToastUtils.show(error.message)
        } else {
          ToastUtils.show(resources.getString(R.string.fail_to_get_captcha))
        }
        sendingVerifyCode = false
        resetLoginState(loginType)
      }

      override fun onLoginTypeChanged(empty: Boolean, loginType: LoginType) {
        handleLoginTypeChange(loginType)
      }
    }) {}
    // Tracked when the request is issued, whatever its outcome.
    EventTracker.track("click", "login", "send_verify_code")
  }

  /**
   * Binds the controller's current phone number with the fixed region number 86 for the countdown.
   */
  fun setDefaultVerifyInfo() {
    val verifyController = verifyCodeController!!
    val phoneNumber = verifyController.getPhoneNumber()
    val bindParams = FinishTimeCountDownParams(phoneNumber, 86, from = "login")
    verifyCodeController?.setCodeBindParams(bindParams)
  }


  /**
   * Back never finishes the activity directly; finishOrMoveToBack either steps back within the
   * flow or sends the task to the background.
   */
  override fun onBackPressed() {
    finishOrMoveToBack()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Binding is inflated before anything else, since every later setup step reads it.
    binding = PhoneVerifyBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Registration is guarded so that a second register call cannot fail; this subscription is how
    // receiveOneKeyFinishEvent gets the prefetch result.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    // Offsets the back button below the status bar by the bar's height plus 13dp; at density 3.0
    // the extra 13dp is 39 px.
    setupStatusBar(!NightModeManager.isNightMode()) {
      (binding.imgBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
          it.getStatusBarHeight() +
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, Resources.getSystem().displayMetrics).toInt()
    }

    // Order matters: the controller must exist before setupAgreementSpans, and showLoginView(None)
    // runs before initShowWithLoading decides the real type.
    initControllers()
    setupAgreementSpans()
    setupCloseButton()

    // 展示指定类型的页面
    showLoginView(initLoginType)

    // 根据一键登录预取号的结果决定展示的登录方式
    initShowWithLoading(true)

  }

  /**
   * Releases the one-key helper and unregisters from EventBus so no later prefetch event reaches a
   * destroyed activity.
   */
  override fun onDestroy() {
    OneKeyLoginHelper.release()
    SoftKeyboard.hide(this)
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    verifyCodeController?.setKeyboardEnabled(false)

  }

  /**
   * Focus follows the initial type: phone entry at type 1 gets focus, any other initial type hides
   * the keyboard. If the user is already logged in, the activity finishes with a result.
   */
  override fun onResume() {
    super.onResume()
    Logger.info(logTag, "call = onResume()")
    verifyCodeController?.setKeyboardEnabled(true)
    if (initLoginType == LoginType.Phone) {
      if (binding.inputCode.mVerifyCodeType == 1) {
        verifyCodeController?.focusPhoneInput()
      }
    } else {
      SoftKeyboard.hide(this@LoginMultiPlatformActivity)
    }

    if (AuthManager.instance.isLoggedIn()) {
      finishWithResult()
    }

    exposeLoginPage()
  }

  /**
   * Uses initLoginType, not currentLoginType, to pick the page. Phone at type 1 reports
   * page_phone_login, any later phone step reports page_verify_code, and None tracks nothing.
   */
  fun exposeLoginPage() {
    val pageName: String = when (initLoginType) {
      LoginType.Phone -> if (binding.inputCode.mVerifyCodeType == 1) "page_phone_login" else "page_verify_code"
      LoginType.OneKey -> "page_one_key_login"
      else -> ""
    }

    if (pageName.length > 0) {
      EventTracker.track("expose", "login", pageName)
    }
  }

  /**
   * Null arguments fall back to the same defaults as missing ones, -1 and the time-out message.
   */
  fun reportOneKeyFailure(errCode: Int? = -1, errMsg: String? = "5s time out") {
    val map = HashMap<String, Any>()
    map["one_key_login_err_code"] = errCode ?: -1
    map["one_key_login_err_msg"] = errMsg ?: "5s time out"
    EventTracker.track("failed", "login", "page_one_key_login", map)
  }

  /**
   * Steps back in this order: from phone to one-key if one-key was the initial choice and is still
   * valid, then from code or new-device steps (2, 3, 5) to phone entry. Only when neither applies
   * does it move the task to the background; send only controls hiding the keyboard.
   */
  fun finishOrMoveToBack(send: Boolean = true) {
    if (currentLoginType == LoginType.Phone && initLoginType == LoginType.OneKey && isOneKeyAvailable()) {
      showLoginView(LoginType.OneKey)
    } else {
      val verifyCodeType = binding.inputCode.mVerifyCodeType
      if (verifyCodeType == 2
          || verifyCodeType == 3
          || verifyCodeType == 5) {
        setVerifyCodeType(1)
      } else {
        if (send) {
          KeyboardUtils.hideKeyboard(this@LoginMultiPlatformActivity)
        }
        moveTaskToBack(true)
      }
    }
  }

  /**
   * For types 1 and 4 the phone must be present and valid for the region. An empty code or
   * password then fails unless the type is 1 or the controller counts it as code input, and only
   * type 4 gets a toast. For example, onSendCode passes no code at type 1 and succeeds.
   */
  fun checkLoginInput(phoneNum: String, verifyCodeOrPwd: String? = null): Boolean {
    if (binding.inputCode.mVerifyCodeType == 4
        || binding.inputCode.mVerifyCodeType == 1
    ) {
      if (TextUtils.isEmpty(phoneNum)) {
        SoftKeyboard.hide(this@LoginMultiPlatformActivity)
        ToastUtils.show("手机号码不能为空")
        return false
      } else if (!isValidPhoneNumber(regionCode.toRegionCodeNumber(), phoneNum)) {
        SoftKeyboard.hide(this@LoginMultiPlatformActivity)
        ToastUtils.show("手机号码格式错误")
        return false
      }
    }

    if (TextUtils.isEmpty(verifyCodeOrPwd) && binding.inputCode.mVerifyCodeType
        != 1 &&
        !(verifyCodeController != null
            && verifyCodeController!!.isCodeInputType(binding.inputCode.mVerifyCodeType))
    ) {
      SoftKeyboard.hide(this@LoginMultiPlatformActivity)
      if (binding.inputCode.mVerifyCodeType == 4) {
        ToastUtils.show("密码不能为空")
      }
      return false
    }
    return true
  }


  /**
   * 处理一键登录 预取号结果
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun receiveOneKeyFinishEvent(eventData: OneKeyLoginHelper.PhoneInfoEvent) {
    // Delivered on the main thread. Removing all mainHandler callbacks cancels the 5-second
    // timeout, and calling initShowWithLoading with init=false forces a decision now.
    Logger.debug(
        logTag,
        "--------------> 收到来自OneKeyManager的初始化结果数据： ${isOneKeyAvailable()}"
    )
    mainHandler.removeCallbacksAndMessages(null)
    initShowWithLoading()
  }

  /**
   * Phone and OneKey show the controller's inline loading; every other type shows the full-screen
   * LoadingDialog.
   */
  private fun handleLoginTypeChange(loginType: LoginType) {
    when (loginType) {
      LoginType.Phone, LoginType.OneKey -> {
        verifyCodeController?.showLoginLoading()
      }

      else -> {
        LoadingDialog.show(this@LoginMultiPlatformActivity)
      }
    }
  }

}
