package unnamed

import androidx.lifecycle.ViewModel
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.account.service.PasswordChangeRepository

/**
 * Forgotten password: send the code again, check the code, then set the new password, which logs
 * the account in.
 */
class ForgetPasswordViewModel : ViewModel() {
    private val repository = PasswordChangeRepository()

    suspend fun checkResendAllowed(phone: String): Boolean = repository.sendForgetResetPasswordVerifyCode(phone)

    suspend fun verifyPhoneCode(phone: String, code: String): Boolean =
        repository.verifyForgetResetResetPasswordCode(phone, code)

    suspend fun resetPassword(phone: String, code: String, password: String): XCAuth? =
        repository.forgetResetPassword(phone, code, AuthUtils.encodePassword(password))
}
