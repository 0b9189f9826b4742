/*
 * Wraps an inflated password layout made of a text field and an eye icon that switches whether the
 * password is shown. A TextWatcher added in init runs after every edit. It reports to the listener
 * whether the text passes the length rule, along with the raw text, and it shows the eye only
 * while the field holds text. The eye's selected state is the only record of whether the password
 * is visible; each tap flips it and sets the matching input type.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import unnamed.InputValidator
import unnamed.PasswordBinding

class EditPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    var binding: PasswordBinding
    var tvWatcher : TextWatcher
    var onEditChangeListener : OnEditChangeListener? = null

    /** Heard after every edit; implement either name. */
    interface OnEditChangeListener {
        fun onEditChanged(isValid : Boolean, password : String?) = onPasswordChanged(isValid, password)
        fun onPasswordChanged(isOk: Boolean, content: String?) {}
    }

    init {
        val view = LayoutInflater.from(context)
        binding = PasswordBinding.inflate(view, this, true)
        tvWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                onEditChangeListener?.run {
                    // Valid means InputValidator.isNotEmpty holds and at least six characters
                    // remain after trimming: " abc12 " trims to five characters and reports false.
                    // The listener still receives the untrimmed text.
                    onEditChanged(InputValidator.isNotEmpty(s.toString()) && s.toString().trim().length >= 6, s.toString())
                }
                // This is checked again on every edit, so clearing the field hides the eye again.
                if (TextUtils.isEmpty(binding.etPassword.text)) {
                    binding.ivEye.visibility = View.GONE
                } else {
                    binding.ivEye.visibility = View.VISIBLE
                }
            }
        }

        binding.etPassword.addTextChangedListener(tvWatcher)
        binding.ivEye.visibility = View.GONE
        binding.ivEye.setOnClickListener {
            val select = binding.ivEye.isSelected

            binding.ivEye.isSelected = !select
            // Selected means the password is shown as visible-password text; unselected masks it
            // with the password variation of the text class.
            if (binding.ivEye.isSelected) {
                binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Puts the cursor back at the end of the text after the input type is swapped.
            binding.etPassword.setSelection(binding.etPassword.text.toString().length)
        }
    }

    fun setHint(hint : String?) {
        hint?.run {
            binding.etPassword.hint = this
        }
    }

    fun setPassword(password : String?) {
        // Null or empty input is ignored, so this cannot clear the field. When text is set, the
        // watcher fires and the listener hears the result.
        if(!TextUtils.isEmpty(password)) {
            binding.etPassword.setText(password)
        }
    }
}
