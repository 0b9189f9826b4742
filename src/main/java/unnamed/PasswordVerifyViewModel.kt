package unnamed

import androidx.lifecycle.ViewModel
import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.service.PasswordChangeRepository

/**
 * Second step of setting a password: (re)send the code to the phone, then submit code and password.
 */
class PasswordVerifyViewModel : ViewModel() {
    private val repository = PasswordChangeRepository()

    suspend fun verifyPasswordPhone(phone: String, password: String): Boolean =
        repository.sendPasswordVerifyCode(phone, AuthUtils.encodePassword(password))

    suspend fun bindPhone(phone: String, code: String, password: String): BindNewPhoneRet? =
        repository.resetPassword(phone, code, AuthUtils.encodePassword(password))
}
