/*
 * Loads the regenerate configuration for a session type, returning a valid cached entry first and
 * otherwise asking the service. Only results that pass isValid() are stored, and both return paths
 * go through snapshot().
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class ChatReSayInstructionRepository : BaseRepository() {

    companion object {
        /**
         * Living in the companion makes this cache shared by every repository instance, keyed by
         * session type.
         */
        private val regenerateConfigCache = LinkedHashMap<Int, RegenerateConfigData>()
    }

    private val service: ChatReSayInstructionService by lazy {
        createService(ChatReSayInstructionService::class.java)
    }

    suspend fun fetchRegenerateConfig(sessionType: Int) = getRegenerateConfig(sessionType)

    suspend fun getRegenerateConfig(sessionType: Int): RegenerateConfigData? {
        val cacheConfig = regenerateConfigCache[sessionType]
        if (cacheConfig?.isValid() == true) {
            return cacheConfig.snapshot()
        }
        return safeApiCallV2({
            service.getRegenerateConfig(JSONObject().apply {
                put("session_type", sessionType)
            })
        }, { e ->
            if (e is ClientErrorException) {
                showError(e)
            }
            // Any failure yields null, so nothing is cached; only client errors are shown to the
            // user.
            null
        })?.also {
            if (it.isValid()) {
                regenerateConfigCache[sessionType] = it.snapshot()
            }
        }?.snapshot()
    }

}
