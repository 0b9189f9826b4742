package cn.melbezo.frodo.insight.api

import com.garnenix.us.maga.analytic.StatService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiParams

/** Sends insight records to the diagnosis host. */
object InsightApi {
    private val service: StatService by lazy { ApiParams.createService(StatService::class.java) }

    /** Uploads video loading records (the device plus a "list" of records). */
    suspend fun upload(json: JSONObject) = withContext(Dispatchers.IO) {
        val response = service.action("https://" + ApiParams.diagnosisHost + "/insight/video", json).execute()
        if (!response.isSuccessful) throw IllegalStateException("insight upload failed: " + response.code())
    }

    /** Uploads a log upload request. */
    suspend fun uploadLog(json: JSONObject) = withContext(Dispatchers.IO) {
        val response = service.action("https://" + ApiParams.diagnosisHost + "/insight/log", json).execute()
        if (!response.isSuccessful) throw IllegalStateException("log upload failed: " + response.code())
    }

    /** Uploads one crash record. */
    suspend fun uploadCrash(json: JSONObject) = withContext(Dispatchers.IO) {
        val response = service.action("https://" + ApiParams.diagnosisHost + "/insight/crash", json).execute()
        if (!response.isSuccessful) throw IllegalStateException("crash upload failed: " + response.code())
    }
}
