/*
 * Keeps one repository for the life of the object and exposes a suspend call that returns its
 * forced identity-auth dialog result, or null.
 */
package unnamed

import com.garnenix.us.maga.api.entity.UnderAgeGlobalRet
import com.garnenix.us.maga.ui.settingv2.identityauth.service.AiIdentityServiceRepository

object UnderAgeRepositoryHolder {
    private val underAgeRepository: AiIdentityServiceRepository = AiIdentityServiceRepository()

    suspend fun fetchUnderAge(): UnderAgeGlobalRet? {
        return underAgeRepository.getForceIdentityAuthDlg()
    }
}
