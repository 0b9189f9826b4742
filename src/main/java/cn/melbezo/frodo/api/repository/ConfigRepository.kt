/*
 * Forwards config, hot-image, version-update, playback-report and entrance requests to a lazily
 * created ConfigService, running each through the inherited apiCall. The fetch and check methods
 * are second names that delegate to the first set.
 */
package cn.melbezo.frodo.api.repository

import com.garnenix.us.maga.api.service.ConfigService
import org.json.JSONObject

class ConfigRepository : BaseRepository() {

    /**
     * Built by createService on the first request, then reused by every later call.
     */
    private val service by lazy { createService(ConfigService::class.java) }

    suspend fun configGet(json: JSONObject) = apiCall { service.configGet(json)}

    suspend fun configAB() = apiCall { service.configAB()}

    suspend fun configHotImg(json: JSONObject) = apiCall { service.fetchHotImg(json)}

    suspend fun versionUpdate(json: JSONObject) = apiCall { service.versionUpdate(json)}

    /**
     * Returns Unit, so whatever apiCall yields is dropped.
     */
    suspend fun reportPlayBack(json: JSONObject) {
        apiCall { service.reportPlayBack(json)}
    }

    suspend fun getMyEntrances() = apiCall { service.getMyEntrances() }

    // The names the callers use.
    suspend fun fetchConfig(json: JSONObject) = configGet(json)

    /**
     * Wraps the number in a new object, e.g. 5 becomes {"version":5}, then goes through configGet.
     */
    suspend fun fetchConfig(version: Long) = configGet(JSONObject().put("version", version))

    suspend fun fetchConfigAb() = configAB()

    suspend fun fetchHotImg(json: JSONObject) = configHotImg(json)

    suspend fun checkVersionUpdate(json: JSONObject) = versionUpdate(json)

    suspend fun fetchMyEntrances() = getMyEntrances()

}
