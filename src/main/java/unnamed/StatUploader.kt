package unnamed

import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the stat events waiting for upload and hands them, as {"list": [...]}, to the upload
 * handler the app sets, on the uploader's own thread (the handler sends them synchronously; the app
 * flushes from the main thread, where a device refuses network calls). A failed batch goes back to
 * the front of the queue.
 */
object StatUploader {
    private const val TAG = "StatUploader"

    private var uploadHandler: StatUploadHandler? = null

    private val pending = ArrayList<JSONObject>()

    private val worker = Executors.newSingleThreadExecutor { Thread(it, TAG).apply { isDaemon = true } }

    @JvmStatic
    fun getInstance() = this

    fun setUploadHandler(handler: StatUploadHandler?) {
        uploadHandler = handler
    }

    /** Queues one event for the next flush. */
    fun add(event: JSONObject) {
        synchronized(pending) { pending.add(event) }
    }

    fun flush() {
        val handler = uploadHandler ?: return
        val batch = synchronized(pending) {
            if (pending.isEmpty()) return
            val copy = ArrayList(pending)
            pending.clear()
            copy
        }
        if (!handler.canUpload()) {
            requeue(batch)
            return
        }
        val list = JSONArray()
        batch.forEach { list.put(it) }
        worker.execute {
            handler.upload(JSONObject().put("list", list), object : UploadCallback {
                override fun onSuccess() {
                    Logger.d(TAG, "uploaded ${batch.size} events")
                }

                override fun onFailure(error: Throwable?) {
                    Logger.d(TAG, "upload failed: ${error?.message}")
                    requeue(batch)
                }
            })
        }
    }

    private fun requeue(batch: List<JSONObject>) {
        synchronized(pending) { pending.addAll(0, batch) }
    }
}
