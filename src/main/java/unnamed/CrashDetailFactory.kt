package unnamed

import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.entity.CrashDetail
import java.io.File
import org.json.JSONObject

/** Builds the crash records the crash reporter hands on for upload. */
object CrashDetailFactory {
    /**
     * The crash log's text (or, with no readable log, the crash info) as a record of [mode]; null
     * when there is neither.
     */
    fun parse(mode: CrashMode, logPath: String?, crashInfo: String?): CrashDetail? {
        val log = logPath?.let { File(it) }?.takeIf { it.isFile }?.let {
            try {
                it.readText()
            } catch (t: Throwable) {
                null
            }
        }
        val content = if (!log.isNullOrEmpty()) log else crashInfo
        if (content.isNullOrEmpty()) {
            return null
        }
        return CrashDetail(mode.name, System.currentTimeMillis(), logPath, content)
    }

    /** A record of a crash nothing is known of but the runtime info at the time. */
    fun create(runtimeInfo: JSONObject): CrashDetail =
        CrashDetail(time = System.currentTimeMillis(), runtime = runtimeInfo.toString())
}
