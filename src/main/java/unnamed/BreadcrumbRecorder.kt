package unnamed

import cn.melbezo.frodo.insight.FrodoStorage
import java.io.File

/** Notes each crash log's path, with the time, in the breadcrumbs file of the crash folder. */
object BreadcrumbRecorder {
    fun record(logPath: String) {
        try {
            File(FrodoStorage.crashDir(), "breadcrumbs").appendText(System.currentTimeMillis().toString() + " " + logPath + "\n")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
