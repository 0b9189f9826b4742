package unnamed

import android.util.Log

/** The throwable's stack trace as text. */
fun Throwable.toStackTraceString(): String = Log.getStackTraceString(this)
