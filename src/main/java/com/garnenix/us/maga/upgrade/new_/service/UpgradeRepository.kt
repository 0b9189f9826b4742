/*
 * Posts an empty JSONObject to each upgrade endpoint of UpgradeService through safeApiCallV2. The
 * read calls return the parsed response, or null after handing the error to showError. The
 * mark-read call discards both its result and any error.
 */
package com.garnenix.us.maga.upgrade.new_.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import org.json.JSONObject

class UpgradeRepository : BaseRepository() {
    /**
     * Created on the first getService call and reused afterwards; Kotlin's lazy synchronizes that
     * first creation by default.
     */
    private val serviceLazy: Lazy<UpgradeService> = lazy {
        createService(UpgradeService::class.java)
    }

    fun getService(): UpgradeService {
        return serviceLazy.value
    }

    suspend fun getVersionForceUpgrade(): VersionUpgradeRet? {
        val param = JSONObject()
        return safeApiCallV2({ getService().getVersionUpgrade(param) }, { e ->
            showError(e)
            null
        })
    }

    suspend fun getVersionNormalUpgrade(): VersionNormalUpgradeRet? {
        val param = JSONObject()
        return safeApiCallV2({ getService().getVersionNormalUpgrade(param) }, { e ->
            showError(e)
            null
        })
    }

    suspend fun setReadVersionNormalRead() {
        val param = JSONObject()
        // Failures are ignored silently here
        safeApiCallV2({
            getService().setReadVersionNormalRead(param)
            Unit
        }, {})
    }
}
