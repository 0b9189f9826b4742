/*
 * View model for the phone rebinding flow. Each suspend method forwards to one repository instance
 * that the view model creates for itself, and returns that call's result unchanged.
 */
package unnamed

import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import com.garnenix.us.maga.ui.auth.account.service.BindPhoneRepository

class BindPhoneViewModel : MagaViewModel() {

    private val repository: BindPhoneRepository = BindPhoneRepository()

    suspend fun checkPhonePermission(): CheckPhonePermission? {
        return repository.hasBindPhonePermission()
    }

    suspend fun verifyPhoneCode(phoneNumber: String, code: String): Boolean {
        return repository.submitCurrentPhoneVerifyCode(phoneNumber, code)
    }

    suspend fun sendVerifyCode(phoneNumber: String): Boolean {
        return repository.sendNewPhoneVerifyCode(phoneNumber)
    }

    suspend fun bindNewPhone(phoneNumber: String, code: String): BindNewPhoneRet? {
        return repository.bindNewPhone(phoneNumber, code)
    }

    /**
     * Returns the result of sending a verify code to the current phone, not a separate
     * registration lookup.
     */
    suspend fun checkPhoneRegistered(phoneNumber: String): Boolean {
        return repository.sendCurrentPhoneVerifyCode(phoneNumber)
    }
}
