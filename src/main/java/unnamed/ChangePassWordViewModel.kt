package unnamed

import androidx.lifecycle.ViewModel
import com.garnenix.us.maga.ui.auth.account.service.PasswordChangeRepository

/**
 * Setting a password: the new password goes with a code request to the bound phone; the next
 * screen submits the code.
 */
class ChangePassWordViewModel : ViewModel() {
    private val repository = PasswordChangeRepository()

    suspend fun requestPasswordVerify(phone: String, password: String): Boolean =
        repository.sendPasswordVerifyCode(phone, AuthUtils.encodePassword(password))
}
