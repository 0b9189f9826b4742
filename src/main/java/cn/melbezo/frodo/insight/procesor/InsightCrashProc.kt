package cn.melbezo.frodo.insight.procesor

import android.content.Context
import cn.melbezo.frodo.insight.FrodoStorage
import cn.melbezo.frodo.insight.api.InsightApi
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.entity.CrashDetail
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Keeps each crash record as a file in the crash folder until [process] has uploaded it; a record
 * whose upload fails stays for the next run.
 */
object InsightCrashProc {
    private const val PREFIX = "crash-"

    fun handleCrash(mode: CrashMode, context: Context, detail: CrashDetail, logPath: String?) {
        try {
            val json = detail.toJson()
            if (json.optString("mode").isEmpty()) {
                json.put("mode", mode.name)
            }
            if (logPath != null) {
                json.put("log_path", logPath)
            }
            File(FrodoStorage.crashDir(), PREFIX + System.currentTimeMillis() + ".json").writeText(json.toString())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /** Uploads the kept records one by one, on the calling thread. */
    fun process() {
        val files = FrodoStorage.crashDir().listFiles { file -> file.name.startsWith(PREFIX) } ?: return
        for (file in files) {
            try {
                runBlocking { InsightApi.uploadCrash(JSONObject(file.readText())) }
                file.delete()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
