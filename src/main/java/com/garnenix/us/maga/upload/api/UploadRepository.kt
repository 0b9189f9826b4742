/*
 * Wraps the upload service for callers and keeps local upload records. The Retrofit service is
 * built lazily on first use. Id and auth calls are returned unexecuted. The storage token is
 * fetched synchronously on the IO dispatcher, and its failures become OssTokenException. Records
 * are looked up by local path and md5 and get a random remote path when missing.
 */
package com.garnenix.us.maga.upload.api

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.upload.OSSTokenJson
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.upload.OssTokenException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import unnamed.Logger
import unnamed.ServiceFactory
import unnamed.UploadRecord
import java.io.IOException
import java.util.UUID

class UploadRepository : BaseRepository() {
    /**
     * Created only on first access, through ServiceFactory.
     */
    private val service by lazy { create(MamaUploadService::class.java) }

    fun genId(params: JSONObject): Call<JSONObject> {
        return service.genId(params)
    }

    // Spreads files over two directory levels taken from a random UUID.
    fun buildRandomPath(dir: String): String {
        val uuid = UUID.randomUUID().toString()
        // Example: dir "img" and UUID "ab12cd34-..." give "img/ab/12/cd34-...", so the last
        // segment keeps the hyphens.
        return "$dir/${uuid.substring(0, 2)}/${uuid.substring(2, 4)}/${uuid.substring(4)}"
    }

    @Throws(Exception::class)
    suspend fun getOssToken(type: String?): OSSTokenJson = withContext(Dispatchers.IO) {
        val param = JSONObject()
        param.put("version", 1)
        param.put("type", type)
        val ossTokenCall = service.getOssToken(param)
        Logger.log("Uploader", "publish---getOssToken")
        val response = ossTokenCall.execute()
        if (!response.isSuccessful) {
            Logger.log("Uploader", "init oss upload init():" + response.message())
            // A non-2xx response throws with its status code and message; a successful response
            // with no body throws at the return below.
            throw OssTokenException("can't get oss token:" + response.code() + " msg:" + response.message())
        }
        return@withContext response.body() ?: throw OssTokenException("can't get oss token:ossTokenJson is null ")
    }

    fun getOssTokenAuth(params: JSONObject): Call<OSSToken> {
        return service.getOssTokenAuth(params)
    }

    private fun <S> create(serviceClass: Class<S>): S {
        return ServiceFactory.create(serviceClass)
    }

    @Throws(IOException::class)
    fun getOrCreateRecord(dir: String, path: String, md5: String): UploadRecord {
        val recordDao = AppDatabase.getDatabase().getUserDao()
        var uploadRecord = recordDao.findByPathAndMd5(path, md5)
        // A record with an empty remote path is treated as missing, so a fresh row with a new
        // random path is inserted rather than the old one updated.
        if (uploadRecord == null || TextUtils.isEmpty(uploadRecord.remotePath)) {
            uploadRecord = UploadRecord().apply {
                this.path = path
                remotePath = buildRandomPath(dir)
                this.md5 = md5
            }
            recordDao.insert(uploadRecord)
        }
        return uploadRecord
    }
}
