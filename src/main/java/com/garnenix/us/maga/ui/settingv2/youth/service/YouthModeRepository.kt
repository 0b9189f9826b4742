/*
 * Sends the local youth lock state to the server through a lazily created YouthModeService; the
 * mode flag follows from the password, which is sent along with it.
 */
package com.garnenix.us.maga.ui.settingv2.youth.service

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject

class YouthModeRepository : BaseRepository() {
    private val service: YouthModeService by lazy { createService(YouthModeService::class.java) }

    /** An empty password means the lock is off. */
    suspend fun setLocalYouthMode(password: String) = apiCall {
        service.setLocalYouthMode(
            JSONObject().put("local_youth_mode", if (password.isEmpty()) 0 else 1)
                .put("password", password)
        )
    }
}
