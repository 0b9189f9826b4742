/*
 * Binds a phone number to the current account. The user picks a region prefix, types a number,
 * asks for an SMS code through LoginViewModel and then submits number and code. Each countdown end
 * is saved in the TimeDown preferences under prefix + number + "phone", so returning to the same
 * number resumes its countdown. The submit button is enabled only while the number is valid, the
 * code has at least four characters and the SMS view is visible. The bind result appears in a
 * dialog. On success the saved countdowns are cleared and confirming the dialog finishes the
 * activity.
 */
package com.garnenix.us.maga.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaContext
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.colorRes
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.stringRes
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.region.RegionSelectorActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActivityResultHelper
import unnamed.ActivityUserBindPhoneBinding
import unnamed.ApiUrls
import unnamed.AppLogger
import unnamed.AuthCallback
import unnamed.BaseActivity
import unnamed.CustomDialog
import unnamed.EmptySubscriber
import unnamed.LoadingDialog
import unnamed.NetworkUtils
import unnamed.OnPhoneEditChangeListener
import unnamed.PhoneUtils
import unnamed.ToastUtils
import kotlin.math.abs

class UserBindPhoneActivity : BaseActivity() {

    private lateinit var binding: ActivityUserBindPhoneBinding

    /**
     * Region prefix, first read from the "key_prefix_number" preference with "+1" as default and
     * replaced when the region selector returns; it also forms the start of the countdown
     * preference key.
     */
    private var prefixCode: String? = null

    /**
     * These two flags are combined in refreshSubmitButton; the phone listener sets the first and
     * the code listener sets the second.
     */
    private var phoneValid: Boolean = false
    private var codeValid: Boolean = false

    private var phoneNumber: String? = null
    private var smsCode: String? = null

    /**
     * storedCountdownEnd is the value read from preferences for the current number;
     * isCountdownActive copies it into countdownEnd before comparing it to the clock.
     */
    private var countdownEnd = 0L
    private var storedCountdownEnd = 0L

    private val viewModel by viewModels<LoginViewModel>()

    /**
     * A missing or non-Boolean "__intent_extra" gives false; true hides the skip button, changes
     * the title and sends login_type 3 instead of 2.
     */
    private val extraFlag: Boolean by lazy {
        intent?.extras?.get("__intent_extra")
            ?.let { if (it is Boolean) it else null } ?: false
    }

    /**
     * Message 11 is posted 600 ms after onCreate and opens the keyboard on the phone field;
     * onDestroy drops pending messages.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 11) {
                binding.phoneEdit.showKeyboard()
            }
        }
    }

    // Suffixes of the countdown keys stored in the TimeDown preferences
    private val phoneKeySuffix = "phone"
    private val emailKeySuffix = "email"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefixCode =
            MagaContext.getPreferences(MagaSharedPreferences.TimeDown)
                .getString("key_prefix_number", "+1")
        val binding = ActivityUserBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.phoneEdit.onEditChangeListener = (object : OnPhoneEditChangeListener {
            override fun onPhoneChanged(isValid: Boolean, phone: String) {
                phoneValid = isValid
                refreshSubmitButton()

                phoneNumber = phone
                this@UserBindPhoneActivity.binding.smsEdit.setSendText("Get code")
                // For prefix "+1" and number "5551234" the key is "+15551234phone"; a number never
                // seen before reads 0, which refreshCountdown treats as no running countdown.
                storedCountdownEnd = MagaContext.getPreferences(MagaSharedPreferences.TimeDown)
                    .getLong(prefixCode + phoneNumber + phoneKeySuffix, 0L)
                refreshCountdown()
            }

            override fun onPrefixClick() {
                val activity = this@UserBindPhoneActivity
                try {
                    val host = MagaContext.findActivity(activity)
                    if (host is FragmentActivity) {
                        // The region selector runs for a result, and only a non-empty "RegionCode"
                        // updates both the shown prefix and prefixCode; any exception is printed
                        // and logged instead of propagated.
                        ActivityResultHelper.startForResult(
                            host,
                            Intent(activity, RegionSelectorActivity::class.java)
                        ) {
                            it.data?.getStringExtra("RegionCode")?.let { result ->
                                if (!TextUtils.isEmpty(result)) {
                                    this@UserBindPhoneActivity.binding.phoneEdit.setPrefixText(result)
                                    prefixCode = result
                                }
                            }
                        }.subscribe(EmptySubscriber())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.error("tryActionWithLogin", e)
                }
                this@UserBindPhoneActivity.overridePendingTransition(2130772017, 2130772009)
            }
        })
        handler.sendEmptyMessageDelayed(11, 600L)
        binding.smsEdit.onEditChangeListener = (object : EditSMSView.OnEditChangeListener {
            // The reported value is stored under the same key the phone listener reads, and
            // isCountdownActive later treats it as an absolute end time in milliseconds.
            override fun onCountdownChanged(timeled: Long) {
                MagaContext.getPreferences(MagaSharedPreferences.TimeDown)
                    .edit().putLong(
                        prefixCode + phoneNumber + phoneKeySuffix,
                        timeled
                    )
                    .apply()
            }

            override fun onSendClick() {
                sendBindVerifyCode()
            }

            override fun onCodeChanged(inputLength: Int, codeString: String?) {
                // Any code of four or more characters counts as complete; the server does the real
                // check.
                codeValid = inputLength >= 4
                refreshSubmitButton()
                smsCode = codeString
            }
        })
        // The listeners above refer to this field, so it is assigned once they are registered.
        this.binding = binding

        initClickListeners()

        if (extraFlag) {
            binding.skipButton.isVisible = false
            binding.titleText.text = stringRes(R.string.ally)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.phoneEdit.hideKeyboard()
        binding.smsEdit.stopCountdown()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called on every phone or code edit, so any error shown from an earlier bind attempt is
     * cleared as soon as the user types.
     */
    private fun refreshSubmitButton() {
        binding.smsEdit.clearCodeError()

        binding.errorText.isVisible = false

        val flag = phoneValid && codeValid && binding.smsEdit.isVisible
        binding.bindButton.isEnabled = flag
        if (flag) {
            binding.bindButton.setBackgroundResource(R.drawable.abc)
            binding.bindButton.setTextColor(colorRes(R.color.rz))
        } else {
            binding.bindButton.setBackgroundResource(R.drawable.abb)
            binding.bindButton.setTextColor(colorRes(R.color.rz_press))
        }
    }

    /**
     * With no number or no prefix, the SMS view is reset and no request is made.
     */
    private fun sendBindVerifyCode() {
        val region = binding.phoneEdit.getPrefixText()
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(region)) {
            binding.smsEdit.reset()
            return
        }

        val data = JSONObject().apply {
            put("phone", phoneNumber)
            put("region_code", PhoneUtils.regionCode(region))
        }
        viewModel.sendVerifyCode(
            LoginType.Phone,
            data,
            object : AuthCallback {
                // The reset and the toast run in lifecycleScope on the main thread, so they are
                // dropped if the activity is already destroyed.
                override fun failed(t: Throwable, loginType: LoginType) {
                    t.printStackTrace()
                    binding.smsEdit.setIsload(false)

                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.smsEdit.reset()
                        ToastUtils.show(t.message)
                    }
                }

                override fun loading(enabled: Boolean, loginType: LoginType) {
                    binding.smsEdit.setIsload(true)
                }

                // The countdown starts only after the server accepts the request, and each change
                // of it is then saved through onCountdownChanged.
                override fun success(auth: XCAuth, loginType: LoginType) {
                    binding.smsEdit.onCodeSent()
                    binding.smsEdit.startCountdown()
                    binding.smsEdit.setIsload(false)
                }
            }, {
            }
        )
    }

    private fun initClickListeners() {
        binding.bindButton.setOnClickListener {
            bindPhone()
        }

        binding.feedbackButton.setOnClickListener {
            onFeedbackClicked()
        }
    }

    private fun onFeedbackClicked() {
        val intent = Intent(this, BrowserActivity::class.java)
        AppLogger.mark()
        intent.putExtra("url", ApiUrls.build(ApiUrls.feedbackPath()))
        // A negative request code makes startActivityForResult act like startActivity, so no
        // result comes back.
        startActivityForResult(intent, -1, null)
    }

    /**
     * A null hint keeps the earlier text and changes only visibility.
     */
    private fun setHintText(hint: String?, visible: Boolean) {
        if (null != hint) {
            binding.errorText.text = hint
        }
        binding.errorText.isVisible = visible
    }

    /**
     * If saved end is now + 25,000 ms, the view counts down from 25,000 ms and sending stays
     * disabled. Otherwise it is reset to 60,000 ms and sending is enabled only for numbers of six
     * or more characters.
     */
    fun refreshCountdown() {
        if (isCountdownActive()) {
            binding.smsEdit.setCountdown(countdownEnd - System.currentTimeMillis())
            binding.smsEdit.startCountdown()
            updateSmsView(selected = true, enabled = false)
        } else {
            binding.smsEdit.setSendText("Get code")
            binding.smsEdit.setCountdown(60_000L)
            if (phoneNumber.isNullOrEmpty() || phoneNumber!!.length < 6) {
                updateSmsView(selected = false, enabled = false)
            } else {
                updateSmsView(selected = true, enabled = true)
            }
        }
    }

    /**
     * True only when the end lies in the future and no more than 60,000 ms away. A saved 0 or an
     * end 90 s ahead both give false.
     */
    private fun isCountdownActive(): Boolean {
        countdownEnd = storedCountdownEnd
        return abs(System.currentTimeMillis() - countdownEnd) <= 60_000 && System.currentTimeMillis() < countdownEnd
    }

    private fun updateSmsView(selected: Boolean, enabled: Boolean) {
        binding.smsEdit.setSelected(selected)
        binding.smsEdit.setSendEnabled(enabled)
    }

    /**
     * The network check comes first, so offline taps show a toast and never open the loading
     * dialog.
     */
    private fun bindPhone() {
        if (!NetworkUtils.isAvailable()) {
            showToast(stringRes(R.string.kt))
            return
        }

        val regionCode = binding.phoneEdit.getPrefixText()
        val data = JSONObject().apply {
            put("region_code", PhoneUtils.regionCode(regionCode))
            put("phone", phoneNumber)
            put("login_type", if (extraFlag) 3 else 2)
            put("code", smsCode)
        }

        // The loading dialog is dismissed at the end of both failed and success.
        LoadingDialog.show(this)
        AuthManager.getAuth()
        viewModel.bindPhone(AuthManager.getAuth(),
            data,
            object : AuthCallback {
                override fun failed(t: Throwable, loginType: LoginType) {
                    // Any other failure than a ClientErrorException gets a general error toast
                    // before the loading dialog is dismissed.
                    when {
                        t is ClientErrorException -> {
                            // Codes -6010 to -6012 mark the SMS code as wrong with hint and toast.
                            // -6021 hides the hint and opens the -6021 dialog. Any other code gets
                            // a generic error toast with the hint hidden.
                            when (t.errCode()) {
                                -6010, -6011, -6012 -> {
                                    binding.smsEdit.showCodeError()
                                    setHintText(
                                        stringRes(R.string.lw),
                                        true
                                    )
                                    ToastUtils.show(stringRes(R.string.fv))
                                }

                                -6021 -> {
                                    setHintText(stringRes(R.string.lx), false)
                                    showResultDialog(-6021)
                                }

                                else -> {
                                    ToastUtils.showError(t)
                                    setHintText(null, false)
                                }
                            }

                        }
                        else -> ToastUtils.showError(t)
                    }
                    LoadingDialog.dismiss(this@UserBindPhoneActivity)
                }

                // Writing 0 to both keys makes isCountdownActive false for this number next time.
                // The first key uses the prefix text from the phone field, and the second is the
                // number plus "email" with no prefix.
                override fun success(auth: XCAuth, loginType: LoginType) {
                    showResultDialog(1)

                    MagaContext.getPreferences(MagaSharedPreferences.TimeDown)
                        .edit()
                        .putLong(regionCode + phoneNumber + phoneKeySuffix, 0)
                        .apply()

                    MagaContext.getPreferences(MagaSharedPreferences.TimeDown)
                        .edit()
                        .putLong(phoneNumber + emailKeySuffix, 0)
                        .apply()

                    LoadingDialog.dismiss(this@UserBindPhoneActivity)
                }

                override fun loading(enabled: Boolean, loginType: LoginType) {
                }

            })
    }

    /**
     * Result -6021 and 1 each have their own text and anything else falls back to a general one.
     * Only result 1 stops the countdown and finishes the activity when the button is tapped; other
     * results just close the dialog, which can also be cancelled.
     */
    fun showResultDialog(result: Int) {
        val content = when (result) {
            -6021 -> {
                stringRes(R.string.ln)
            }

            1 -> {
                stringRes(R.string.lo)
            }

            else -> {
                stringRes(R.string.g9)
            }
        }
        val contentView = LayoutInflater.from(this).inflate(R.layout.wf, null)
        val contentTv: TextView = contentView.findViewById(R.id.c_m)
        val btn: TextView = contentView.findViewById(R.id.c_e)
        val dialog = CustomDialog.Builder(this).setView(contentView).create()
        contentTv.text = content
        btn.setOnClickListener {
            if (result == 1) {
                dialog.dismiss()
                binding.phoneEdit.hideKeyboard()
                binding.smsEdit.stopCountdown()
                finish()
            } else {
                dialog.dismiss()
            }
        }

        dialog.setCancelable(true)
        dialog.show()
    }
}
