package unnamed

import android.text.InputFilter
import android.widget.EditText

/** The checks the login fields apply to what is typed. */
object InputValidator {
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrBlank()

    /** Digits only (spaces allowed), i.e. something that can be a phone number. */
    fun isPhoneNumberFormat(text: CharSequence?): Boolean =
        !text.isNullOrBlank() && text.toString().replace(" ", "").all { it.isDigit() }

    /** A phone number of any region: 5 to 15 digits. */
    fun isPhoneNumberValid(format: Boolean, phone: String?): Boolean =
        format && phone.orEmpty().replace(" ", "").length in 5..15
}

object InputLimiter {
    fun limitLength(editText: EditText, maxLength: Int) {
        editText.filters = editText.filters + InputFilter.LengthFilter(maxLength)
    }
}

/** What the phone/e-mail field reports: whether the input is valid, and a tap on its prefix. */
interface PhoneChangeListener {
    fun onPhoneChanged(enable: Boolean, text: String)
    fun onActionClicked() {}
}

/** The account field's events as the account login screen names them. */
interface OnNumberEditChangeListener : PhoneChangeListener {
    fun onEditChanged(valid: Boolean, number: String?)
    fun onPrefixClick()

    override fun onPhoneChanged(enable: Boolean, text: String) = onEditChanged(enable, text)
    override fun onActionClicked() = onPrefixClick()
}

/** The phone field's events as the phone-binding screen names them. */
interface OnPhoneEditChangeListener : PhoneChangeListener {
    fun onPrefixClick()

    override fun onActionClicked() = onPrefixClick()
}

/** The account field's events as the forgot-password screen names them. */
interface EditNumberChangeListener : PhoneChangeListener {
    fun onNumberChanged(isOk: Boolean, content: String?)
    fun onPrefixClick()

    override fun onPhoneChanged(enable: Boolean, text: String) = onNumberChanged(enable, text)
    override fun onActionClicked() = onPrefixClick()
}
