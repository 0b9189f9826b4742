package cn.melbezo.frodo.insight

import android.app.Application
import android.content.Context
import cn.melbezo.frodo.insight.api.InsightApi
import cn.melbezo.frodo.insight.entity.InsightLogUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ContextProvider
import unnamed.CrashReporter
import unnamed.InsightCrashTask
import unnamed.InsightNameListener

/**
 * The app-insight layer: crash collection and upload, video loading records (InsightSync) and log
 * uploads asked for by the feedback page.
 */
object FrodoInsight {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun appContext(): Context = ContextProvider.get()

    private val headers = JSONObject()
    private var appName = ""
    private var area = InsightArea.US
    private var enabled = false
    private var nameListener: InsightNameListener? = null

    /** The fields sent with every record (device, user, app); callers add to it. */
    fun commonHeaders(): JSONObject = headers

    /**
     * Starts the layer for [name] in [area]; [listener] hears the names it assigns. When [enabled],
     * crashes are collected from now on and those kept from earlier runs are uploaded.
     */
    fun initialize(application: Application, name: String, area: InsightArea, enabled: Boolean, listener: InsightNameListener?) {
        this.appName = name
        this.area = area
        this.enabled = enabled
        this.nameListener = listener
        listener?.onName(name)
        if (enabled) {
            CrashReporter.init(application)
            scope.launch { InsightCrashTask().run() }
        }
    }

    fun loadLibrary(name: String) = System.loadLibrary(name)

    /** The common header fields plus the time and the memory and threads of this process now. */
    fun runtimeInfo(): JSONObject {
        val runtime = Runtime.getRuntime()
        return JSONObject(headers.toString())
            .put("time", System.currentTimeMillis())
            .put("total_memory", runtime.totalMemory())
            .put("free_memory", runtime.freeMemory())
            .put("max_memory", runtime.maxMemory())
            .put("threads", Thread.activeCount())
    }

    /** A log upload of this install (type 1: the app's logs), for [scene]. */
    fun createLogUpload(type: Int, did: String?, mid: Long, channel: String, scene: String): InsightLogUpload? =
        InsightLogUpload(type, did.orEmpty(), mid, channel, scene, System.currentTimeMillis())

    /** Sends the log upload in the background; a failed send is only printed. */
    fun uploadLog(entity: InsightLogUpload) {
        scope.launch {
            try {
                InsightApi.uploadLog(entity.toJson())
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}

/** The kinds of records kept for upload; a record's key starts with its kind's name. */
enum class InsightKey {
    VIDEO,
    LOG,
}

/** Where the insight records go. */
enum class InsightArea {
    US,
}

/** The common header fields. */
enum class InsightHeader {
    Did,
    UserId,
}
