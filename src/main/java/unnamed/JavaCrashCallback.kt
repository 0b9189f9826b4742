/*
 * Logs the log path of each Java crash that xCrash reports, then hands the crash to
 * CrashReporter.dispatchCrash as CrashMode.Java, with the context given at construction.
 */
package unnamed

import android.content.Context
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.crash.xcrash.CrashCallback

class JavaCrashCallback(private val mContext: Context) : CrashCallback {

    override fun onCrash(logPath: String?, emergency: String?) {
        Log2.log("Insight", "JavaCallback logPath:$logPath")
        CrashReporter.dispatchCrash(CrashReporter, mContext, CrashMode.Java, logPath, emergency)
    }

}
