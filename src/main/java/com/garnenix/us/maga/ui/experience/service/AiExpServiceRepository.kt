/*
 * Builds JSON request bodies for reading, paging, updating and deleting AI experience records, and
 * sends them through an AiExpService that is created lazily. Each body carries the character id as
 * "char_mid", and most also carry "session_id"; calls on a single record wrap an AiExperience
 * under "memory". Every request runs inside safeApiCallV2 with an error handler that shows a
 * ClientErrorException. Four handlers then yield null for any error, while getExpList rethrows
 * other errors.
 */
package com.garnenix.us.maga.ui.experience.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.JsonUtils

class AiExpServiceRepository : BaseRepository() {
    /**
     * The service is created on the first getService call and reused by every request after that.
     */
    private val serviceLazy = lazy { createService(AiExpService::class.java) }

    fun getService() = serviceLazy.value

    suspend fun updateOneExp(aiMid: Long, sessionId: Long, expId: Long, newImportStatus: Int) =
        safeApiCallV2({
            val jsonObject = JSONObject()
            // Only the id and the new importance are set here; the other AiExperience fields keep
            // their default values.
            val aiExp = AiExperience(expId, importance = newImportStatus)
            jsonObject.put("char_mid", aiMid)
            jsonObject.put("session_id", sessionId)
            jsonObject.put("memory", JsonUtils.toJsonObject(aiExp))
            getService().updateExpImportStatus(jsonObject)
        }, { e ->
            if (e is ClientErrorException) {
                showError(e)
            }
            // The handler yields null for every kind of error, not only client errors.
            null
        })

    suspend fun modifyOneExp(aiMid: Long, aiExperience: AiExperience) = safeApiCallV2({
        val jsonObject = JSONObject()
        jsonObject.put("char_mid", aiMid)
        // The session id comes from the experience itself rather than from a separate argument.
        jsonObject.put("session_id", aiExperience.sessionId)
        jsonObject.put("memory", JsonUtils.toJsonObject(aiExperience))
        getService().modifyExp(jsonObject)
    }, { e ->
        if (e is ClientErrorException) {
            showError(e)
        }
        null
    })

    suspend fun delExp(aiMid: Long, sessionId: Long, expId: Long) = safeApiCallV2({
        val jsonObject = JSONObject()
        // Deleting sends an experience that carries only its id.
        val aiExp = AiExperience(expId)
        jsonObject.put("char_mid", aiMid)
        jsonObject.put("session_id", sessionId)
        jsonObject.put("memory", JsonUtils.toJsonObject(aiExp))
        getService().delExp(jsonObject)
    }, { e ->
        if (e is ClientErrorException) {
            showError(e)
        }
        null
    })

    suspend fun getExpList(aiMid: Long, sessionId: Long, cursor: String, type: Int, limit: Int = 10): ExpDataRet? {
        return safeApiCallV2({
            val jsonObject = JSONObject()
            jsonObject.put("char_mid", aiMid)
            jsonObject.put("session_id", sessionId)
            // Paging follows the caller's cursor, and limit defaults to 10 when it is omitted.
            jsonObject.put("cursor", cursor)
            jsonObject.put("limit", limit)
            jsonObject.put("type", type)
            getService().getExpList(jsonObject)
        }, { e ->
            // A client error is shown here; any other failure goes on to the view model, which shows it.
            if (e is ClientErrorException) showError(e) else throw e
            null
        })
    }

    suspend fun getExpLevelIntoInfo(aiMid: Long) = safeApiCallV2({
        val jsonObject = JSONObject()
        jsonObject.put("char_mid", aiMid)
        // Only the character id is sent; no session id is needed here.
        getService().getExpLevelIntroInfo(jsonObject)
    }, {e ->
        if(e is ClientErrorException){
            showError(e)
        }
        null
    })

}
