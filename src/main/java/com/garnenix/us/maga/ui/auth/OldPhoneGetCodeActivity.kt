/*
 * Verifies the user's current phone by SMS code before they may bind a new number. The EditSMSView
 * drives the flow: when its countdown finishes it asks for a code through LoginViewModel.sendCode,
 * and each edit updates the code and the submit button. Submitting posts the code to
 * LoginViewModel.verifyOldPhone. On success it opens UserBindPhoneActivity and finishes; on error
 * it maps server error codes to tips and toasts. The session phone is read when the activity is
 * built and again in each resume to refresh the prompt.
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
import com.garnenix.us.maga.ActivityHelper
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.databinding.ActivityOldPhoneGetCodeBinding
import com.garnenix.us.maga.getColorById
import com.garnenix.us.maga.getStringById
import com.garnenix.us.maga.ui.auth.model.LoginCallback
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.base.BaseActivity
import com.garnenix.us.maga.ui.widget.login.EditSMSView
import com.garnenix.us.maga.util.ActivityResultHelper
import com.garnenix.us.maga.util.DefaultErrorHandler
import com.garnenix.us.maga.util.KeyboardHelper
import com.garnenix.us.maga.util.LoadingHelper
import com.garnenix.us.maga.util.LogUtils
import com.garnenix.us.maga.util.PhoneUtils
import com.garnenix.us.maga.util.ToastUtils
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class OldPhoneGetCodeActivity : BaseActivity() {
    private lateinit var binding: ActivityOldPhoneGetCodeBinding

    private var codeValid = false
    private var code: String? = null
    private var phoneNumber: String? = null
    private var isPhoneValid = false
    private val viewModel by viewModels<LoginViewModel>()

    /**
     * Captured once when the activity object is built, before onCreate, so later session changes
     * do not reach this field.
     */
    private val currentPhone = AppSession.currentPhone()
    /**
     * Empty string when the launching intent has no "RegionCode" extra or it is not a String.
     */
    private val regionCodeLazy by lazy {
        intent?.extras?.get("RegionCode") as? String ?: ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOldPhoneGetCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        phoneNumber = currentPhone
        initViews()
    }

    private fun initViews() {
        //初始化默认手机号
        currentPhone?.let {
            isPhoneValid = PhoneUtils.isValid(0, AppSession.currentPhone())
            // The input becomes editable only when a session phone existed at construction.
            binding.smsEdit.setEditable(true)
        }
        binding.phoneTips.text = getStringById(R.string.bind_phone_code_tips) + AppSession.currentPhone()

        //初始化数字输入框
        binding.smsEdit.onEditChangeListener = (object : EditSMSView.OnEditChangeListener {

            override fun onCountdownFinished() {
                sendVerifyCode()
            }

            override fun onCodeChanged(showTips: Int, code: String?) {
                // Only four or more reported digits count as complete: showTips 3 gives false, 4
                // gives true.
                codeValid = (showTips >= 4)
                updateSubmitButton()
                // The field is assigned after the button update; submit reads it only later, on
                // click.
                this@OldPhoneGetCodeActivity.code = code
            }

            override fun onCountdownTick(leftCount: Long) {
            }
        })

        binding.submit.setOnClickListener {
            KeyboardHelper.hideKeyboard(this)
            verifyOldPhone()
        }
    }

    //提交
    private fun verifyOldPhone() {
        LoadingHelper.showLoading(this)
        val jsonObject = JSONObject()
        // If no code was entered, org.json treats a null value as removal, so the body carries no
        // "code" key.
        jsonObject.put("code", code)
        viewModel.verifyOldPhone(jsonObject,object : LoginCallback {
            override fun onError(e: Throwable, type: LoginType) {
                if (e is ClientErrorException) {
                    // -6010, -6011 and -6012 clear the input and show the tip plus a toast; -6021
                    // sets and shows the tip text.
                    when (e.errCode()) {
                        -6010, -6011, -6012 -> {
                            binding.smsEdit.reset()
                            showTipText(getStringById(R.string.bind_phone_code_error), true)
                            ToastUtils.showToast(getStringById(R.string.bind_phone_enter_error_code))
                        }

                        -6021 -> {
                            showTipText(getStringById(R.string.bind_phone_code_frequence), true)
                        }

                        else -> {
                            ToastUtils.showError(e)
                            showTipText(null, false)
                        }
                    }
                } else {
                    ToastUtils.showError(e)
                }

                // Reached on every error path; other Throwable types get an error toast before
                // this dismissal.
                LoadingHelper.hideLoading(this@OldPhoneGetCodeActivity)
            }

            override fun onSuccess(result: XCAuth, finalLoginType: LoginType) {
                // The loading overlay is dismissed before navigation so it is not left over the
                // next screen.
                LoadingHelper.hideLoading(this@OldPhoneGetCodeActivity)
                try {
                    // The next screen starts only when the host implements FragmentActivity; a
                    // failure here is logged, and this screen still finishes.
                    val activity = ActivityHelper.getActivity(this@OldPhoneGetCodeActivity)
                    if (activity is FragmentActivity) {
                        val intent = Intent(this@OldPhoneGetCodeActivity, UserBindPhoneActivity::class.java)
                        intent.putExtra("from", "mypage")
                        intent.putExtra("__intent_extra", true)
                        // The returned result is consumed without being read; failures go to
                        // DefaultErrorHandler.
                        ActivityResultHelper.startForResult(activity, intent) { deliver ->
                            deliver.consume()
                        }.onResult(DefaultErrorHandler())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtils.error("tryActionWithLogin", e)
                }
                // Runs whether or not the next screen started, so this screen never stays after a
                // successful check.
                finish()
            }

            override fun onLoading(loading: Boolean, type: LoginType) {
            }
        })
    }

    /**
     * 获取发送验证码时需要的 RegionCode
     */
    private fun getRegionCodeForSend(): String {
        return regionCodeLazy
    }

    /**
     * A null message keeps the previous tip text and only changes its visibility.
     */
    private fun showTipText(err: String?, show: Boolean) {
        if (err != null) {
            binding.errorTips.text = err
        }
        binding.errorTips.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun updateSubmitButton() {
        // Any edit to the code stops the resend countdown, so onCountdownFinished, and with it a
        // new send, will not fire while the user types.
        binding.smsEdit.stopCountdown()
        val enabled = codeValid
        binding.submit.isEnabled = enabled
        if (enabled) {
            binding.submit.setBackgroundResource(R.drawable.bt_black_button_selector)
            binding.submit.setTextColor(getColorById(R.color.white))
        } else {
            binding.submit.setBackgroundResource(R.drawable.bg_e6e9f0_30cr)
            binding.submit.setTextColor(getColorById(R.color.c_ffbfbfbf))
        }
    }


    private fun sendVerifyCode() {
        getRegionCodeForSend()
        // Bails out only when both the stored number is empty and the session has no phone; the
        // partial code is cleared so nothing stale stays in the boxes.
        if (TextUtils.isEmpty(phoneNumber) && !AppSession.hasPhone()) {
            binding.smsEdit.clearCode()
            return
        }

        // The request body is empty; the phone is not put into it here.
        val jsonObject = JSONObject()
        viewModel.sendCode(jsonObject, object : LoginCallback {

            override fun onError(e: Throwable, type: LoginType) {
                e.printStackTrace()
                // Error handling is posted to the main thread through lifecycleScope, so it is
                // dropped if the activity has been destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.smsEdit.clearCode()
                    binding.smsEdit.setIsload(false)
                    ToastUtils.showError(e)
                }
            }

            // Restarts the countdown and focuses the input; the loading state set in onLoading is
            // cleared here and in onError.
            override fun onSuccess(result: XCAuth, finalLoginType: LoginType) {
                binding.smsEdit.startCountdown()
                binding.smsEdit.focus()
                binding.smsEdit.setIsload(false)
            }

            // The loading flag is set to true whatever value is passed; only onSuccess and onError
            // turn it off.
            override fun onLoading(loading: Boolean, type: LoginType) {
                binding.smsEdit.setIsload(true)
            }

        }, needXCAuthResult = {
        })
    }


    override fun onResume() {
        super.onResume()
        // Keeps the prompt in step with the session phone when the user returns from another
        // screen.
        binding.phoneTips.text = getStringById(R.string.bind_phone_code_tips) + AppSession.currentPhone()
    }
}
