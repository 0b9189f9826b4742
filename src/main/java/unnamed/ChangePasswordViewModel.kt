package unnamed

import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import com.garnenix.us.maga.ui.auth.account.service.PasswordChangeRepository

/** Asks whether the member may change the password now, and with which phone number. */
class ChangePasswordViewModel : MagaViewModel() {

    private val repository = PasswordChangeRepository()

    suspend fun checkPhonePermission(): CheckPhonePermission? = repository.checkResetPasswordPermission()
}
