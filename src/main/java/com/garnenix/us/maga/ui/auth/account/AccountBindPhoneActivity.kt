/*
 * Lets the current member bind a phone number, either with a one-key carrier token or by
 * requesting and submitting an SMS verify code. onCreate fixes the order: inflate, read extras,
 * build the verify-code controller, register view-model observers, set the protocol text, set up
 * views, then settle the default login type. switchLoginType toggles between oneKeyLayout and
 * verifyCodeView and records loginType; onBackAction reads that, defaultLoginType and the verify
 * view's mVerifyCodeType. Results come back through PhoneViewModel LiveData for the code flow and
 * through bindPhoneFast callbacks for one-key; both mark the member as bound before leaving.
 */
package com.garnenix.us.maga.ui.auth.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import cn.melbezo.frodo.social.sdk.LoginType
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.ui.auth.account.viewmode.PhoneViewModel
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.webview.BrowserActivity
import org.json.JSONObject
import unnamed.ActivityAccountBindPhoneBinding
import unnamed.ActivityUtils
import unnamed.AppContext
import unnamed.BaseActivity
import unnamed.CommonDialog
import unnamed.DialogActionListener
import unnamed.HostUtils
import unnamed.KeyboardUtils
import unnamed.LogUtils
import unnamed.VerifyCodeInfo as MobilePhoneVerify
import unnamed.OneKeyLogin
import unnamed.OneKeyLoginHelper
import unnamed.OneKeyLoginManager
import unnamed.SkinManager
import unnamed.ToastUtils

class AccountBindPhoneActivity : BaseActivity() {

    /**
     * Intent extra keys read in readIntentExtras, plus the log tag and the default bind-from type.
     */
    companion object {

        const val KEY_CODE = "key_code"
        const val KEY_NEW_USER = "key_new_user"
        const val KEY_OPEN_FROM = "key_open_from"
        const val KEY_BIND_FROM_TYPE = "key_bind_from_type"
        const val KEY_NEED_TOP_BACK_KEY = "key_need_top_back_key"
        const val TAG = "AccountBindPhoneActivity"
        const val BIND_FROM_TYPE_DEFAULT = 0
    }

    /**
     * Assigned first in onCreate; anything touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAccountBindPhoneBinding
    private var openFrom: String? = null
    private var newUser: Boolean = false
    private var code: String? = null
    private var bindFromType: Int = BIND_FROM_TYPE_DEFAULT
    /**
     * The field starts false, but readIntentExtras defaults the extra to true, so a missing extra
     * shows the back button and hides the empty view.
     */
    private var needTopBackKey: Boolean = false

    /**
     * Created in initVerifyCodeView; lifecycle methods use safe calls because it is nullable.
     */
    private var controller: PhoneVerifyCodeNewController? = null
    private var accountErrorHandler: AccountErrorHandler? = null
    /**
     * Read from the same extra as newUser; only passed to AccountErrorHandler on one-key failure.
     */
    private var newUserFlag = false
    private val phoneViewModelLazy = viewModels<PhoneViewModel>()

    /**
     * loginType is the view currently shown; defaultLoginType is the one picked at startup and is
     * what Back returns to.
     */
    private var loginType: LoginType = LoginType.None
    private var defaultLoginType: LoginType = LoginType.None

    private val userAgreementText = "《用户协议》"
    private val privacyPolicyText = "《隐私协议》"
    private val protocolText =
        "我已同意$userAgreementText" + "和$privacyPolicyText"

    /**
     * One spannable shared by every initProtocolText call, which adds two ClickableSpans to it
     * each time it runs.
     */
    private var protocolSpannable = SpannableString(protocolText)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureWindow { }
        readIntentExtras()
        // Must run before initProtocolText, which returns early while controller is still null.
        initVerifyCodeView()
        // Observers are registered before any request can be sent, so no verify or bind result is
        // missed.
        observeViewModel()
        initProtocolText()
        initViews()

        // This runs after initViews and keeps the one-key view only when initViews chose it and
        // one-key is enabled. onBackAction
        // later uses defaultLoginType to decide whether Back returns to the one-key view.
        defaultLoginType = if (isOneKeyAvailable() && loginType == LoginType.OneKey) LoginType.OneKey else LoginType.Phone
        switchLoginType(defaultLoginType)
    }

    private fun initViews() {
        // Leaves the one-key view for code entry; onOneKeyButtonClick ignores the tap while a
        // token request is loading.
        binding.switchPhoneButton.setOnClickListener {
            onOneKeyButtonClick(it)
        }
        // 绑定按钮
        binding.oneKeyButton.setOnClickListener {
            onBindButtonClick(it)
        }

        // 初始化协议和协议勾选框
        val preLogin = OneKeyLoginHelper.getPhoneInfo()
        if (preLogin != null && preLogin.isAvailable()) {
            switchLoginType(LoginType.OneKey)
            binding.oneKeyButton.prepare()
            binding.phoneNumberText.text = preLogin.phoneNumber()
            binding.oneKeyProtocolText.movementMethod = LinkMovementMethod.getInstance()
            binding.oneKeyProtocolText.text = OneKeyLoginHelper.insertProtocolState("我已同意", preLogin, true)
        } else {
            switchLoginType(LoginType.Phone)
        }

        initProtocolText()

        // Unchecked before the listener is attached, so the reset does not reach
        // onProtocolCheckChanged and agreement is never carried over.
        if (binding.protocolCheckBox.isChecked) {
            binding.protocolCheckBox.isChecked = false
        }
        binding.protocolCheckBox.setOnCheckedChangeListener { button, isChecked ->
            onProtocolCheckChanged(button, isChecked)
        }
        binding.headView.setTitleText("一键绑定")
        binding.headView.setHintText("绑定手机号可体验全部功能")

        binding.headerImage.setImageDrawable(SkinManager.getInstance().getDrawable(2131231043))
    }

    private fun onBackButtonClick(view: View) {
        onBackAction()
    }

    private fun onEmptyViewClick(view: View) {
    }

    private fun onOneKeyButtonClick(view: View) {
        if (!binding.oneKeyButton.isLoading()) {
            switchLoginType(LoginType.Phone)
        }
    }

    // 绑定按钮
    private fun onBindButtonClick(view: View) {
        if (binding.oneKeyButton.isLoading()) {
            LogUtils.log(TAG, "one key login")
            return
        }

        if (binding.protocolCheckBox.isChecked) {
            startOneKeyLogin()
            return
        }

        val preLogin = OneKeyLoginHelper.getPhoneInfo()
        if (preLogin != null && preLogin.isAvailable()) {
            val spanString = OneKeyLoginHelper.insertProtocolState("我已同意", preLogin, true)
            showProtocolDialog(spanString, "同意并绑定") {
                binding.protocolCheckBox.isChecked = true
                startOneKeyLogin()
            }
        } else {
            switchLoginType(LoginType.Phone)
        }
    }

    private fun onProtocolCheckChanged(view: CompoundButton, isChecked: Boolean) {

    }

    private fun isOneKeyAvailable() = OneKeyLoginHelper.isOneKeyEnabled()

    /**
     * Shows loading and requests a token; failure hides loading, shows a toast and switches to
     * code entry, while a usable token goes to doOneKeyLogin.
     */
    private fun startOneKeyLogin() {
        binding.oneKeyButton.showLoading()
        OneKeyLoginManager.getInstance(AppContext.get())
            .requestToken(object : OneKeyLogin.TokenCallback {
                override fun onTokenFailed(exception: Exception?) {
                    binding.oneKeyButton.hideLoading()
                    ToastUtils.showMessage("登录失败，试试验证码登录吧")
                    switchLoginType(LoginType.Phone)
                }

                override fun onTokenSuccess(token: String?) {
                    // A null or empty token is treated as a failure by routing it through
                    // onTokenFailed.
                    if (token.isNullOrEmpty()) {
                        val e = Exception("一键登陆获取Token为空")
                        onTokenFailed(e)
                    } else {
                        doOneKeyLogin(token, binding.oneKeyButton)
                    }
                }
            })
    }

    /**
     * Lazily creates the error handler, then sends the token as access_token; the first lambda
     * handles errors and the second handles success.
     */
    fun doOneKeyLogin(token: String, lbn: LoginButtonNew?) {
        if (accountErrorHandler == null) {
            accountErrorHandler = AccountErrorHandler()
        }

        lbn?.showLoading()

        val params = JSONObject()
        params.put("access_token", token)
        getPhoneViewModel().bindPhoneFast(
            params,
            { e ->
                if (ActivityUtils.isFinished(this)) {
                    return@bindPhoneFast
                }

                lbn?.hideLoading()

                accountErrorHandler!!.handle(this@AccountBindPhoneActivity, e, newUserFlag, false, false, "", "", "") {
                }
            },
            {
                if (ActivityUtils.isFinished(this)) {
                    return@bindPhoneFast
                }

                lbn?.hideLoading()

                // The member is marked bound with state 1, and the stored phone is the number
                // shown in phoneNumberText, which came from getPhoneInfo.
                AppSession.currentMember()?.setPhoneBindState(1)
                AppSession.currentMember()?.phone = binding.phoneNumberText.text.toString()

                setResultAndFinish()
            }
        )

    }

    /**
     * Swipe-back is off, so the screen is left only through onBackAction or an explicit finish.
     */
    override fun isAllowSwipeBack(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 101 with RESULT_OK and data is handled; a non-empty RegionCode is
        // passed to the controller for later submits.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 101) {
            val regionCode = data.getStringExtra("RegionCode")
            if (!TextUtils.isEmpty(regionCode)) {
                if (null != controller && null != controller) {
                    controller!!.setRegionCode(regionCode)
                }
            }
        }
    }


    override fun onBackPressed() {
        onBackAction()
    }

    override fun onDestroy() {
        // Stops any running countdown before the activity is torn down.
        controller?.stopCountDown()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The controller is told when the screen is hidden and, in onResume, when it is shown
        // again.
        controller?.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        controller?.setActive(true)
        // The header is rebuilt on resume because the verify type may have changed while paused.
        refreshHintView()
    }

    private fun returnToCaller() {
        // Used by the code flow; unlike setResultAndFinish it sets no RESULT_OK.
        navigateBack()
    }

    /**
     * One-key success path: returns RESULT_OK with an empty Intent, then finishes.
     */
    fun setResultAndFinish() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun getPhoneViewModel() = phoneViewModelLazy.value

    /**
     * Wires the controller's callbacks: an invalid number shows a toast, a code request sends with
     * scene "certify", and a submit calls bindPhone with the region code, openFrom and newUser;
     * loading is cleared by the observers.
     */
    private fun initVerifyCodeController() {
        val verifyView = binding.verifyCodeView
        controller = PhoneVerifyCodeNewController(verifyView).also {
            it.setCallback(object : PhoneVerifyCodeNewController.Callback {
                override fun onPhoneInvalid() {
                    ToastUtils.showText(
                        resources.getString(2131756011)
                    )
                }

                override fun onGetCode(phone: String, verifyCode: String) {
                    // Without a ticked protocol, the keyboard is hidden and a dialog is shown;
                    // only its positive button ticks the box and sends the code, while the
                    // negative button does nothing.
                    if (!controller!!.isProtocolChecked()) {
                        KeyboardUtils.hideSoftInput(this@AccountBindPhoneActivity)
                        CommonDialog.Builder(this@AccountBindPhoneActivity)
                            .setTitle("用户协议及服务条款")
                            .setMessage(OneKeyLoginHelper.buildProtocolText("绑定即代表同意", false))
                            .setMessageTextSize(14.0f)
                            .setMovementMethod(LinkMovementMethod.getInstance())
                            .setNegativeButton("不同意") {
                            }
                            .setPositiveButton("同意并绑定") {
                                controller?.setProtocolChecked(true)
                                setLoadingState(true)
                                getPhoneViewModel().sendVerifyCode(phone, verifyCode, "certify")
                            }
                            .show()
                    } else {
                        setLoadingState(true)
                        getPhoneViewModel().sendVerifyCode(phone, verifyCode, "certify")
                    }
                }

                override fun onSubmit(phone: String, verifyCode: String) {
                    setLoadingState(true)
                    getPhoneViewModel().bindPhone(
                        this@AccountBindPhoneActivity,
                        phone,
                        verifyCode,
                        controller!!.regionCode(),
                        openFrom,
                        newUser
                    ) {
                        // Runs inside bindPhone and stores the submitted number on the member;
                        // returning to the caller waits for the bindResult observer.
                        AppSession.currentMember()?.setPhoneBindState(1)
                        AppSession.currentMember()?.phone = phone
                    }
                }

            })
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingView.show()
        } else {
            binding.loadingView.hide()
        }
    }

    private fun initVerifyCodeView() {
        initVerifyCodeController()
        // Starts in type 1 so refreshHintView builds the first header.
        controller?.setInputType(1)
        refreshHintView()

        controller?.stopCountDown()
        controller?.protocolTextView()?.text = OneKeyLoginHelper.buildProtocolText("绑定即代表同意", false)


        // The back button shows when one-key is enabled, so Back can return to it, or when the
        // extra asks; the empty view shows only when the extra is false.
        binding.backButton.visibility = if (OneKeyLoginHelper.isOneKeyEnabled() || needTopBackKey) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (needTopBackKey) View.GONE else View.VISIBLE

        binding.backButton.setOnClickListener { view -> onBackButtonClick(view) }
        binding.emptyView.setOnClickListener { view -> onEmptyViewClick(view) }
    }

    private fun readIntentExtras() {
        intent?.let {
            openFrom = it.getStringExtra(KEY_OPEN_FROM)
            newUser = it.getBooleanExtra(KEY_NEW_USER, false)
            code = it.getStringExtra(KEY_CODE)
            newUserFlag = it.getBooleanExtra(KEY_NEW_USER, false)
            bindFromType = it.getIntExtra(KEY_BIND_FROM_TYPE, BIND_FROM_TYPE_DEFAULT)
            needTopBackKey = it.getBooleanExtra(KEY_NEED_TOP_BACK_KEY, true)
        }
    }

    /**
     * Rebuilds the header from mVerifyCodeType: type 1 gets the bind hint, types 2 and 3 get the
     * verify hint plus the formatted phone in the expand line, and any other value gets an empty
     * hint with the expand line hidden.
     */
    private fun refreshHintView() {
        val view = binding.headView
        // 1 为输入手机号，2、3 为账号验证
        val type = binding.verifyCodeView.mVerifyCodeType

        // 头部标题
        view.setTitleText("绑定手机号")

        when (type) {
            1 -> view.setHintText("绑定手机号可体验全部功能")
            2, 3 -> view.setHintText(
                "账号验证"
            )

            else -> view.setHintText("")
        }

        when (type) {
            2, 3 -> {
                view.setHintExpandVisibility(View.VISIBLE)
                view.setHintExpandText(view.formatPhone(binding.verifyCodeView.getPhoneNumber()))
            }

            else -> view.setHintExpandVisibility(
                View.GONE
            )
        }
    }

    /**
     * Example: default OneKey, currently Phone, one-key enabled, so Back shows one-key again.
     * Otherwise type 1 finishes, types 2 and 3 return to number entry, and any other type leaves
     * Back with no effect.
     */
    private fun onBackAction() {
        if (isOneKeyAvailable() && defaultLoginType == LoginType.OneKey && loginType != LoginType.OneKey) {
            switchLoginType(LoginType.OneKey)
            return
        }

        when (binding.verifyCodeView.mVerifyCodeType) {
            1 -> finish()
            2, 3 -> {
                controller?.setInputType(1)
                refreshHintView()
            }
        }
    }

    /**
     * Adapts a lambda to DialogActionListener: confirm dismisses then runs it, deny only
     * dismisses, and cancel does nothing.
     */
    class PhoneDialogCallback(private val callback: () -> Unit) : DialogActionListener {
        override fun onConfirm(dialog: DialogInterface) {
            dialog.dismiss()
            callback()
        }

        override fun onDenied(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onCancel(dialog: DialogInterface) {
            // nothing to do
        }
    }

    private fun showProtocolDialog(
        sequence: CharSequence,
        sureText: String,
        vn: () -> Unit
    ) {
        val dialog = MagaDialog(this)
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false)
        dialog.setup("", "", "不同意", sureText, PhoneDialogCallback(vn))
        val tvDesc = dialog.messageView()
        tvDesc.textSize = 14.0f
        tvDesc.movementMethod = LinkMovementMethod.getInstance()
        tvDesc.text = sequence
        dialog.show()
    }

    /**
     * OneKey resets texts and unticks the box; Phone returns the controller to type 1 and unticks
     * its protocol; any other type is only logged and loginType stays as it was.
     */
    fun switchLoginType(type: LoginType) {
        when (type) {
            LoginType.OneKey -> {
                binding.oneKeyButton.setText("本机号码一键绑定")
                binding.headView.setTitleText("一键绑定")
                binding.headView.setHintText("绑定手机号可体验全部功能")
                binding.protocolCheckBox.isChecked = false

                loginType = type

                binding.oneKeyLayout.visibility = View.VISIBLE
                binding.verifyCodeView.visibility = View.GONE
            }
            LoginType.Phone -> {
                controller?.setInputType(1)
                controller?.setProtocolChecked(false)

                loginType = type

                binding.oneKeyLayout.visibility = View.GONE
                binding.verifyCodeView.visibility = View.VISIBLE
            }
            else -> {
                LogUtils.log(TAG, "showLoginView not support type = $type")
            }
        }
    }

    /**
     * Spans are placed by indexOf: "我已同意" is 4 chars and each bracketed title is 6, so the user
     * agreement covers [4, 10) and the privacy policy covers [11, 17) of the 17-char text.
     */
    private fun initProtocolText() {
        if (null == controller) return

        var i = protocolText.indexOf(userAgreementText)
        var j = i + userAgreementText.length

        protocolSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val userAgreementUrl = HostUtils.fillHost("https://\$\$\$\$\$/help/private")
                val intent = Intent(this@AccountBindPhoneActivity, BrowserActivity::class.java).apply {
                    putExtra("url", userAgreementUrl)
                }
                startActivityForResult(intent, -1, null)
            }

            // Link color comes from a color resource, with no underline and no shadow.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(2131099732)
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        i = protocolText.indexOf(privacyPolicyText)
        j = i + privacyPolicyText.length

        protocolSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val userAgreementUrl = HostUtils.fillHost("https://\$\$\$\$\$/help/private")
                val intent = Intent(this@AccountBindPhoneActivity, BrowserActivity::class.java).apply {
                    putExtra("url", userAgreementUrl)
                }
                startActivityForResult(intent, -1, null)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = resources.getColor(2131099732)
                ds.clearShadowLayer()
            }
        }, i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is needed for the spans to receive taps.
        if (controller != null) {
            controller!!.protocolTextView()?.let {
                it.setText(protocolSpannable)
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // The controller's box is unticked after the text is set, so agreement always has to be
        // given again.
        if (controller!!.isProtocolChecked()) {
            controller?.setProtocolChecked(false)
        }
    }

    /**
     * A non-null verify result moves the controller to type 2 and applies the result; a null one
     * only clears loading. A true bind result returns to the caller, while false or null only
     * clears loading.
     */
    private fun observeViewModel() {
        getPhoneViewModel().verifyResult()
            .observe(this, object : androidx.lifecycle.Observer<MobilePhoneVerify?> {
                override fun onChanged(mobilePhoneVerify: MobilePhoneVerify?) {
                    setLoadingState(false)
                    if (mobilePhoneVerify != null) {
                        controller?.setInputType(2)
                        refreshHintView()
                        controller?.applyVerifyResult(mobilePhoneVerify)
                    }
                }
            })
        getPhoneViewModel().bindResult()
            .observe(this, object : androidx.lifecycle.Observer<Boolean?> {
                override fun onChanged(success: Boolean?) {
                    setLoadingState(false)
                    if (success != null && success) {
                        returnToCaller()
                    }
                }
            })
    }
}
