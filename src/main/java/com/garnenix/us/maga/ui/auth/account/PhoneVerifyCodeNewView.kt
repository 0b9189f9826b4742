/*
 * A compound view that holds a phone field, an optional password field and a submit button, and
 * shows or hides its parts from two integer fields, mVerifyCodeType and mVerifyCodeFrom. Callers
 * set those fields and then call updateVisibility; type -1 hides the whole view. One TextWatcher
 * on both inputs calls updateSubmitButton on every edit, so the button follows the input. Both
 * constructors inflate the layout and attach the watcher, so binding is set before any other
 * member is used.
 */
package com.garnenix.us.maga.ui.auth.account

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.PhoneVerifyCodeNewViewBinding

class PhoneVerifyCodeNewView : ConstraintLayout {
    /**
     * Reads the phone field directly; the phoneNumber property's getter is renamed with JvmName so
     * that its JVM name does not clash with this function's.
     */
    fun getPhoneNumber(): String = binding.phoneInput.text.toString()

    var binding: PhoneVerifyCodeNewViewBinding

    /**
     * -1 hides the whole view. The values 0 to 4 pick which controls show, as checked case by case
     * in updateVisibility.
     */
    var mVerifyCodeType = -1

    /**
     * Only the value 1 lets the login-mode switch and the extra option view appear.
     */
    var mVerifyCodeFrom = 0

    // 根据验证码类型切换各控件的显示状态
    public fun updateVisibility() {
        if (mVerifyCodeType == -1) {
            binding.root.visibility = GONE
            return
        }
        binding.root.visibility = VISIBLE
        binding.phoneInputGroup.visibility = if (mVerifyCodeType == 1 || mVerifyCodeType == 4) VISIBLE else GONE
        binding.passwordInput.visibility = if (mVerifyCodeType == 4) VISIBLE else GONE
        binding.phoneInputDivider.visibility = if (mVerifyCodeType == 1 || mVerifyCodeType == 4) VISIBLE else GONE
        // 提交按钮
        binding.submitButton.apply {
            // Type 0 shows the button and enables it without checking input, because
            // updateSubmitButton changes nothing for types other than 1 and 4.
            visibility = if (mVerifyCodeType == 0 || mVerifyCodeType == 1 || mVerifyCodeType == 4) VISIBLE else GONE
            if (visibility == VISIBLE) {
                updateSubmitButton()
            }
            if (mVerifyCodeType == 0) {
                enable()
            }
            setTextSize(16)
        }
        // 登录方式切换
        binding.switchLoginModeText.apply {
            if (mVerifyCodeFrom == 1) {
                if (mVerifyCodeType == 1 || mVerifyCodeType == 4) {
                    visibility = VISIBLE
                    binding.switchLoginModeIcon.visibility = VISIBLE
                } else {
                    visibility = GONE
                    binding.switchLoginModeIcon.visibility = GONE
                }
            } else {
                visibility = GONE
                binding.switchLoginModeIcon.visibility = GONE
            }
            // The label is set even when the switch stays hidden, so it is already correct if a
            // later call shows it.
            text = if (mVerifyCodeType == 1) "密码登录" else "验证码登录"
        }
        binding.extraOptionView.visibility = if (mVerifyCodeFrom == 1 && mVerifyCodeType == 4) VISIBLE else GONE
        binding.tipText.apply {
            visibility = if (mVerifyCodeType == 2 || mVerifyCodeType == 3) VISIBLE else GONE
            // Type 2 gets one color resource and every other type gets the second, including types
            // where the tip is hidden.
            setTextColor(resources.getColor(if (mVerifyCodeType == 2) 2131099799 else 2131099747))
        }
        binding.tipIcon.visibility = if (mVerifyCodeType == 2 || mVerifyCodeType == 3) VISIBLE else GONE
    }

    // 输入手机号
    var phoneNumber: String
        @JvmName("phoneNumberText") get() {
            return binding.phoneInput.text?.toString() ?: ""
        }
        set(value) {
            binding.phoneInput.setText(value)
        }

    // 输入密码
    private fun getPassword(): String {
        return binding.passwordInput.text?.toString() ?: ""
    }

    // 是中国区号
    fun isChinaCode(): Boolean {
        // Only an exact "+86" counts; for any other code the length check in isPhoneValid is
        // skipped.
        return binding.countryCodeText.text == "+86"
    }

    // 是否已输入密码
    fun hasPassword(): Boolean {
        return !TextUtils.isEmpty(getPassword())
    }

    // 手机号是否有效
    fun isPhoneValid(): Boolean {
        val phoneNumber: String = phoneNumber
        // With "+86", a 10-digit number gives false and an 11-digit one gives true; with another
        // code, any non-empty text passes, even one character.
        return ((isChinaCode() && phoneNumber.length == 11) || !isChinaCode())
                && phoneNumber.isNotEmpty()
    }

    /**
     * Types other than 1 and 4 leave the button's enabled state unchanged.
     */
    fun updateSubmitButton() {
        val validPhone = isPhoneValid()
        if (mVerifyCodeType == 4) {
            if (validPhone && hasPassword()) {
                binding.submitButton.enable()
            } else {
                binding.submitButton.disable()
            }
        } else if (mVerifyCodeType == 1) {
            if (validPhone) {
                binding.submitButton.enable()
            } else {
                binding.submitButton.disable()
            }
        }
    }

    private fun addInputWatchers() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Each keystroke in either field checks the button again, so it turns on or off as
            // soon as the input becomes valid or invalid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        binding.phoneInput.addTextChangedListener(textWatcher)
        binding.passwordInput.addTextChangedListener(textWatcher)
    }

    constructor(context: Context) : super(context) {
        // binding must be assigned before addInputWatchers, because the watcher's callback reads
        // binding.
        binding = PhoneVerifyCodeNewViewBinding.bind(inflate(getContext(), 2131493454, this))

        addInputWatchers()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PhoneVerifyCodeNewViewBinding.bind(inflate(getContext(), 2131493454, this))

        addInputWatchers()
    }
}
