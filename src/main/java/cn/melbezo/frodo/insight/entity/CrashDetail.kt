package cn.melbezo.frodo.insight.entity

import org.json.JSONObject

/**
 * One crash for upload: its kind (empty when unknown), when it was recorded, the crash log's path,
 * the crash text and the runtime info at that time.
 */
data class CrashDetail(
    val mode: String = "",
    val time: Long = 0L,
    val logPath: String? = null,
    val content: String = "",
    val runtime: String = "",
) {
    fun toJson(): JSONObject = JSONObject()
        .put("mode", mode).put("time", time).put("log_path", logPath)
        .put("content", content).put("runtime", runtime)
}
