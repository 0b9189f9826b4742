/*
 * Uploads image files through MagaUploader and caches the returned id per file path, so a path
 * already uploaded with a nonzero id is not sent again. The reason for the most recent failure is
 * kept for callers to read once through consumeLastError.
 */
package com.garnenix.us.maga.util

import com.garnenix.us.maga.upload.MagaUploader
import unnamed.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object ImageUploader {
    val instance get() = this
    private const val TAG = "AiRoleCreator-ImageUploader"

    private val uploader = MagaUploader()
    /**
     * The key is the file path as given; a cached 0 is skipped by the lookup, so a failed id is
     * retried.
     */
    private val uploadIds = ConcurrentHashMap<String, Long>()
    @Volatile
    private var lastError: String = ""

    fun consumeLastError(): String {
        val err = lastError
        lastError = ""
        return err
    }

    suspend fun upload(filePath: String, uploadType: String = "post"): Long = uploadImage(filePath, uploadType)

    suspend fun uploadImage(filePath: String, uploadType: String = "post"): Long {
        uploadIds[filePath]?.takeIf { it != 0L }?.let { return it }

        return try {
            val result = uploader.upload(File(filePath), uploadType)
            val id = result.optLong("id")
            uploadIds[filePath] = id
            // A response without an id gives 0 from optLong and is reported as upload_id_empty.
            if (id == 0L) {
                lastError = "upload_id_empty"
            } else {
                lastError = ""
            }
            Logger.log(TAG, "path: $filePath       上传图片Id: $id")
            id
        } catch (t: Throwable) {
            t.printStackTrace()
            // Falls back to the exception class name when there is no message, so lastError is
            // non-empty after any throw.
            lastError = t.message ?: t.javaClass.simpleName
            0L
        }
    }
}
