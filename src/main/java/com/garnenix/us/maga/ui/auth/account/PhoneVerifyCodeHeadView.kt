/*
 * Inflates the phone_verify_code_head layout into itself and gives callers setters for its title,
 * hint and hint-expansion text views. getCurrentPhone builds the phone text for the expansion: it
 * uses the number it is given or, when that is empty, the masked phone from MagaUsage, and colors
 * the whole text with R.color.D4. buildExpandText and buildHintExpandText pass an empty number, so
 * they always take the masked phone.
 */
package com.garnenix.us.maga.ui.auth.account

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import unnamed.PhoneVerifyCodeHeadBinding

class PhoneVerifyCodeHeadView : ConstraintLayout {

    /**
     * Each constructor sets this from the layout it has just inflated, so it is ready before any
     * setter runs.
     */
    lateinit var binding: PhoneVerifyCodeHeadBinding

    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's views to this view, which is what
        // the binding is then bound to.
        binding = PhoneVerifyCodeHeadBinding.bind(
            inflate(
                context,
                R.layout.phone_verify_code_head,
                this
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PhoneVerifyCodeHeadBinding.bind(
            inflate(
                context,
                R.layout.phone_verify_code_head,
                this
            )
        )
    }

    fun setHintExpandText(hintExpand: SpannableString) {
        binding.hintExpandText.text = hintExpand
    }

    fun setHintExpandVisibility(visibility: Int) {
        binding.hintExpandText.visibility = visibility
    }

    fun setHintText(hint: SpannableString) {
        binding.hintText.text = hint
    }

    fun setHintText(hint: String) {
        binding.hintText.text = hint
    }

    fun setHintText(hint: StringBuilder) {
        binding.hintText.text = hint
    }

    fun setHintVisibility(visibility: Int) {
        binding.hintText.visibility = visibility
    }

    fun setTitleText(title: String) {
        binding.titleText.text = title
    }

    /** The hint's expansion: the masked phone of the signed-in account. */
    fun buildExpandText(): SpannableString = getCurrentPhone("")

    fun formatPhone(phoneNumber: String): SpannableString = getCurrentPhone(phoneNumber)

    fun buildHintExpandText(): SpannableString = buildExpandText()

    /**
     * len is read from the builder while it is still empty, so it is always 0 and any span starts
     * at the first character. Example: an input of "12345" gives lenEnd 5 and a span covering 0 to
     * 5.
     */
    fun getCurrentPhone(phoneNumber: String) : SpannableString {
        val currentPhoneStr = StringBuilder()
        val len = currentPhoneStr.length
        if(TextUtils.isEmpty(phoneNumber)) {
            val phoneMask = MagaUsage.instance.getMaskedPhone()
            currentPhoneStr.append(phoneMask)
        }else {
            currentPhoneStr.append(phoneNumber)
        }
        val lenEnd = currentPhoneStr.length
        val spannableString = SpannableString(currentPhoneStr)
        // This is skipped when the chosen text is empty (an empty number and an empty masked
        // phone), so an empty string is returned with no span.
        if (lenEnd > len) {
            // 设置字体前景色
            val color = resources.getColor(R.color.D4)
            spannableString.setSpan(object :
                ForegroundColorSpan(color) {

                // The super call applies the span's color, and fake bold is then switched off, so
                // this text never draws with fake bold even if the paint had it on.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setFakeBoldText(false) //去掉粗体显示

                }
            }, len, lenEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }
}
