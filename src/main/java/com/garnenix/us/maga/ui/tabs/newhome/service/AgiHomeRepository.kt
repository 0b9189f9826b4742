/*
 * Wraps AgiHomeService calls for the discover home screen. Each public method builds a JSONObject
 * request body and runs the matching endpoint through apiCall or safeApiCallV2, which come from
 * BaseRepository. Feed and role-map fetches return their parsed entity. The config fetch and the
 * two guide reports pass a null default to safeApiCallV2.
 */
package com.garnenix.us.maga.ui.tabs.newhome.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiDiscoverMapRet
import com.garnenix.us.maga.api.entity.DiscoverPageConfig
import com.garnenix.us.maga.ui.tabs.newhome.entity.AgiHomeRecommend
import org.json.JSONObject
import unnamed.DiscoverConfigStore

class AgiHomeRepository: BaseRepository() {

    /**
     * Lazy, so createService runs only on first access; every method reaches the service through
     * getService, which reads this value.
     */
    val serviceLazy : Lazy<AgiHomeService> = lazy { createService(AgiHomeService::class.java) }

    suspend fun getAgiHomeFeedList(cursor: String, hotStart: Boolean): AgiHomeRecommend{
        val json = JSONObject().apply {
            put("cursor", cursor)
            put("keywords", "")
            // The flag is sent as an int, e.g. hotStart=true gives is_hot_start=1.
            put("is_hot_start", if(hotStart) 1 else 0)
        }
        return apiCall {
            getService().getAgiHomeFeedList(json)
        }
    }

    suspend fun getAgiDiscoverRoleMapList(): AiDiscoverMapRet{
        val json = JSONObject()
        return apiCall {
            getService().getAgiDiscoverRoleMapList(json)
        }
    }

    suspend fun getDiscoverConfig(): DiscoverPageConfig? {
        val body = JSONObject()
        // A non-null config is passed to DiscoverConfigStore.update before it is returned; a null
        // response skips that update.
        return safeApiCallV2(
            call = { getService().getDiscoverConfig(body)?.apply { DiscoverConfigStore.update(this) } },
            // a failed request yields no config
            defaultValue = { null }
        )
    }

    /** Tells the server how far the map guide got (0..3 the steps shown, -100 skipped). */
    suspend fun reportGuideStep(step: Int) {
        val body = JSONObject().apply {
            put("step", step)
        }
        // The server's reply is discarded, so the caller learns nothing of success or failure.
        safeApiCallV2(
            call = { getService().setDiscoverGuide(body) },
            defaultValue = { null }
        )
    }

    /** Tells the server the map entry guide was shown, so it is not shown again. */
    suspend fun markMapGuideShown() {
        safeApiCallV2(
            call = { getService().setDiscoverMapEntryGuideShown(JSONObject()) },
            defaultValue = { null }
        )
    }

    fun getService(): AgiHomeService = serviceLazy.value
}
