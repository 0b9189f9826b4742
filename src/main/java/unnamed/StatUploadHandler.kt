package unnamed

import org.json.JSONObject

/** Sends a batch of stat events ({"list": [...]}) for [StatUploader]. */
interface StatUploadHandler {
    fun canUpload(): Boolean
    fun upload(jsonObject: JSONObject?, remoteResult: UploadCallback?)
}
