package com.garnenix.us.maga.upload

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.garnenix.us.maga.upload.api.UploadRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ContextProvider
import unnamed.Logger
import java.io.File

/**
 * Uploads media through OSS: fetches a temporary token (/upload/oss_config), puts the file under
 * the token's dir, then registers it (/upload/genid), which answers the media's id.
 */
class MagaUploader {
    private val repository = UploadRepository()

    /** Uploads one file; answers the registration result ({"id": ...}). */
    suspend fun upload(file: File, type: String, progress: ((Long, Long) -> Unit)? = null): JSONObject =
        withContext(Dispatchers.IO) {
            if (!file.exists()) throw ResourceNotFoundException("file not found: ${file.path}")
            val token = repository.getOssToken(type)
            val oss = OSSClient(
                ContextProvider.get(),
                token.endpoint,
                OSSStsTokenCredentialProvider(token.accessKeyId, token.accessKeySecret, token.securityToken),
                ClientConfiguration()
            )
            val ext = file.name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
            val key = repository.buildRandomPath(token.dir ?: type) + ext
            val request = PutObjectRequest(token.bucket, key, file.absolutePath)
            if (progress != null) request.setProgressCallback { _, current, total -> progress(current, total) }
            oss.putObject(request)
            Logger.log("Uploader", "publish---uploaded $key")
            val params = JSONObject()
            params.put("type", type)
            params.put("bucket", token.bucket)
            params.put("path", key)
            params.put("size", file.length())
            val response = repository.genId(params).execute()
            response.body() ?: throw OssTokenException("genid failed: " + response.code())
        }

    suspend fun uploadFile(file: File, type: String): JSONObject = upload(file, type)

    /**
     * Uploads every media that still needs it, in order, and puts the ids into [result]: videos
     * under "videos", the others under "imgs". Each uploaded media keeps its id (remoteId).
     * [progress] hears the share of the medias sent so far, 0 to 100.
     */
    suspend fun upload(startTime: Long, medias: List<LocalMedia>, result: JSONObject, progress: ((Int) -> Unit)? = null) {
        val imgs = JSONArray()
        val videos = JSONArray()
        for ((index, media) in medias.withIndex()) {
            if (media.needsUpload()) {
                val file = File(media.uploadPath())
                val ret = upload(file, if (media.isVideo) "video" else "post") { current, total ->
                    if (total > 0) progress?.invoke(((index + current.toDouble() / total) * 100 / medias.size).toInt())
                }
                media.remoteId = ret.optLong("id")
            }
            if (media.isVideo) videos.put(media.mediaId()) else imgs.put(media.mediaId())
        }
        if (imgs.length() > 0) result.put("imgs", imgs)
        if (videos.length() > 0) result.put("videos", videos)
        Logger.log("Uploader", "publish---upload ${medias.size} medias in ${System.currentTimeMillis() - startTime}ms")
    }
}
