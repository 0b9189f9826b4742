/*
 * Aborts a resumable OSS upload, but only for the id it stores.
 */
package unnamed

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import java.io.IOException

/**
 * 暂存上传id,oss client和oss request请求用来做断点的取消操作.
 */
class ResumableUploadTask constructor(
        var uploadId: Long = -1,
        var client: OSSClient? = null,
        var request: ResumableUploadRequest? = null) {

    @Throws(IOException::class)
    fun abort(id: Long) {
        // If the id differs, or the client or the request is null, nothing happens.
        if (this.uploadId == id) {
            request?.let { r ->
                client?.let { c ->
                    c.abortResumableUpload(r)
                }
            }
        }
    }
}
