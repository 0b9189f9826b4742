package unnamed

import androidx.lifecycle.ViewModel
import com.garnenix.us.maga.ui.auth.account.service.PasswordChangeRepository

/**
 * The login screen's "forgot password": sends the reset code to the phone typed there.
 */
class ResetPasswordViewModel : ViewModel() {
    private val repository = PasswordChangeRepository()

    suspend fun sendResetCode(phone: String): Boolean = repository.sendForgetResetPasswordVerifyCode(phone)
}
