/*
 * Stands in for: Tencent Mars xlog's com.tencent.mars.xlog.Log (not served by the registry).
 * The app only calls Log.d(tag, msg); it goes to android.util.Log.
 */
package com.tencent.mars.xlog

object Log {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        android.util.Log.d(tag, msg ?: "")
    }
}
