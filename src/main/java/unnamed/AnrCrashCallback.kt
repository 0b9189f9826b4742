/*
 * Forwards each ANR that xCrash reports to CrashReporter as CrashMode.ANR, after logging its log
 * path under the tag Insight.
 */
package unnamed

import android.content.Context
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.crash.xcrash.CrashCallback

class AnrCrashCallback(val mContext: Context) : CrashCallback{
    override fun onCrash(logPath: String?, emergency: String?) {
        Log2.log("Insight", "AnrCallback logPath:$logPath")
        CrashReporter.dispatchCrash(CrashReporter, mContext, CrashMode.ANR, logPath, emergency)
    }
}
