/*
 * Wraps an inflated account field that takes either a phone number, behind a tappable country-code
 * prefix, or an e-mail address, chosen by loginType. A TextWatcher validates again after every
 * edit and shows the clear icon only while trimmed text remains. It then reports the result and
 * the raw text to the PhoneChangeListener. validateNumber writes a value into the field, which
 * runs that watcher as well, and returns the same kind of check for the given string. release
 * removes the watcher and hides the keyboard.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import unnamed.KeyboardUtils
import unnamed.PhoneBinding
import unnamed.PhoneChangeListener
import unnamed.InputValidator

class EditPhoneNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    var binding: PhoneBinding
    /**
     * Picks the validation rule: any value other than Email is checked as a phone number.
     */
    private var loginType = LoginType.Phone
    var onEditChangeListener: PhoneChangeListener? = null
    private var phoneWatcher: TextWatcher? = null

    init {
        val view = LayoutInflater.from(context)
        binding = PhoneBinding.inflate(view, this, true)
        loginType = LoginType.Phone
        binding?.run {
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                  // Phone numbers go through InputValidator with the field's format result and its
                  // trimmed text; e-mail addresses are checked by the UI helper on the trimmed
                  // text.
                  val to =   if(loginType != LoginType.Email) {
                      InputValidator.isPhoneNumberValid(InputValidator.isPhoneNumberFormat(etPhone.text), etPhone.text.toString().trim())
                  } else {
                      UiConfig.uiHelper.isValidEmail(etPhone.text.toString().trim())
                  }

                    // The text must also be non-blank, so whitespace alone never enables the
                    // action, whatever the validator returns.
                    val enable = to && !TextUtils.isEmpty(etPhone.text.toString().trim())
                    if (etPhone.text.toString().trim().isNotEmpty() ) {
                        ivClear.visibility = View.VISIBLE
                    } else {
                        ivClear.visibility = View.GONE
                    }
                    onEditChangeListener?.onPhoneChanged(enable, s.toString())
                }
            }.also { phoneWatcher = it })

            ivClear.setOnClickListener {
                // Emptying the field fires the watcher, which hides this icon and reports false.
                etPhone.setText("")
            }
            tvPrefix.setOnClickListener {
                onEditChangeListener?.onActionClicked()
            }
        }
    }

    fun validateNumber(mPhone: String): Boolean {
        var result = false
        // Setting the text runs the watcher, so the listener is notified before this returns; the
        // check below uses mPhone untrimmed.
        binding?.etPhone?.text = SpannableStringBuilder(mPhone)
        val to =   if(loginType != LoginType.Email) {
            InputValidator.isPhoneNumberValid(InputValidator.isPhoneNumberFormat(mPhone), mPhone)
        } else {
            UiConfig.uiHelper.isValidEmail(mPhone)
        }
        result = to && !TextUtils.isEmpty(mPhone)
        return result
    }

    /** Puts account into the field; true when it is a valid phone number (or e-mail). */
    fun isValidAccount(account: String?): Boolean = validateNumber(account.orEmpty())

    fun release() {
        phoneWatcher?.let { binding.etPhone.removeTextChangedListener(it) }
        hideKeyboard()
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.etPhone)
    }
    fun showKeyboard() {
        // Skipped while the field already has focus.
        if(!binding.etPhone.isFocused) {
            KeyboardUtils.showSoftInput(binding.etPhone)
        }
    }

    fun setPrefixText(cCode: String?) {
        cCode?.run {
            // Adds a leading plus only when no plus appears anywhere: "86" becomes "+86", and
            // "+86" stays as it is.
            val value = if ((!this.contains("+"))) "+${this}" else this
            binding.tvPrefix.text = value
        }
    }
    fun getPrefixText() = binding.tvPrefix.text.toString()

    fun setCursorEnd(i: Int) {
        binding.etPhone.setSelection(i)
    }

    fun setEditType(loginType: LoginType?) {
        // Null falls back to Phone. Only Email changes the views: it hides the prefix and arrow,
        // shows the e-mail icon and switches the input type; other types leave the views as they
        // are.
        this.loginType = loginType ?: LoginType.Phone
        if(loginType == LoginType.Email) {
            binding.tvPrefix.visibility = View.GONE
            binding.ivArrow.visibility = View.GONE
            binding.ivEmail.visibility = View.VISIBLE
            binding.etPhone.setHint(R.string.phone_hint)
            binding.etPhone.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

    fun setPhoneNumber(phone : String?) {
        if(!TextUtils.isEmpty(phone)) {
            // Null or empty input is ignored; otherwise the cursor moves to the end of the new
            // text.
            binding.etPhone.setText(phone)
            binding.etPhone.setSelection(binding.etPhone.text.toString().length)
        }
    }
}
