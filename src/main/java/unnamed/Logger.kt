/*
 * Sends every call on the app's many log facades to one printer. Each facade method only picks an
 * Android priority and hands its varargs to LogPrinter.print. print splits off a tag, joins the
 * rest into one space-separated message and writes it with Log.println. Across the facades, d,
 * debug and log are DEBUG, i and info are INFO, and e and error are ERROR.
 */
package unnamed

import android.util.Log

/**
 * The app's log facades. The first argument is the tag, the rest make the message; a Throwable
 * prints with its stack trace.
 */
internal object LogPrinter {
    fun print(priority: Int, args: Array<out Any?>) {
        // The first argument is the tag only when more arguments follow: ("http", "--> GET") logs
        // tag "http" with message "--> GET". A lone ("hello"), or a null first argument, falls
        // back to tag "MAGA".
        val tag = args.firstOrNull()?.let { if (args.size > 1) it.toString() else null } ?: "MAGA"
        // A lone argument becomes the message instead of the tag, and no arguments give an empty
        // message. A null first argument in a longer call is still dropped here.
        val parts = if (args.size > 1) args.drop(1) else args.toList()
        // Throwables expand to their stack trace, and other values to toString, with nulls as
        // "null". For example, ("net", "failed", ex) gives "failed", a space, then the trace.
        val msg = parts.joinToString(" ") { if (it is Throwable) Log.getStackTraceString(it) else it.toString() }
        Log.println(priority, tag, msg)
    }

    /**
     * Log.getStackTraceString gives an empty string for a null throwable.
     */
    fun stackTrace(t: Throwable?): String = Log.getStackTraceString(t)
}

/**
 * Besides the usual names, write is INFO, void is the only VERBOSE entry, and flush writes
 * nothing.
 */
object Logger {
    @JvmStatic fun log(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun d(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun info(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun e(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun error(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun logError(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun write(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun void(vararg args: Any?) = LogPrinter.print(Log.VERBOSE, args)
    /**
     * Only writes to the local log at INFO, the same as write.
     */
    @JvmStatic fun postToSlackOnly(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    /**
     * Nothing is buffered, since each print goes straight to Log.println, so flush has no work to
     * do.
     */
    @JvmStatic fun flush() {}
    /**
     * Ignores force and does the same as flush().
     */
    @JvmStatic fun flush(force: Boolean) = flush()
}

object Logger2 {
    @JvmStatic fun log(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun d(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun info(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    /**
     * warn here and w in Logger3 are the only WARN-priority methods.
     */
    @JvmStatic fun warn(vararg args: Any?) = LogPrinter.print(Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun error(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun logError(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun logValue(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun logMessage(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
}

object Logger3 {
    @JvmStatic fun log(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun d(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun info(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun w(vararg args: Any?) = LogPrinter.print(Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun error(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    /**
     * Logs at ERROR like e; a Throwable argument still expands to its stack trace.
     */
    @JvmStatic fun logException(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    /** The stack trace of [t] as text. */
    @JvmStatic fun stackTrace(t: Throwable?): String = LogPrinter.stackTrace(t)
}

object AppLog {
    @JvmStatic fun debug(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun print(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun info(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun write(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun e(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
}

object LogUtils {
    @JvmStatic fun log(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun print(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun e(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    @JvmStatic fun error(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
}

object LogUtil {
    @JvmStatic fun log(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun d(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = LogPrinter.print(Log.INFO, args)
    @JvmStatic fun error(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
}

/**
 * mark logs, under tag "mark", element 1 of a stack trace taken inside mark, a frame above the one
 * where the Throwable is built. If the trace is that short, getOrNull gives null, which is logged
 * as "null".
 */
object AppLogger {
    @JvmStatic fun log(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun d(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun error(vararg args: Any?) = LogPrinter.print(Log.ERROR, args)
    /** Marks the calling place in the log. */
    @JvmStatic fun mark() = LogPrinter.print(Log.DEBUG, arrayOf("mark", Throwable().stackTrace.getOrNull(1)))
}

object LogHelper {
    @JvmStatic fun d(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = LogPrinter.print(Log.DEBUG, args)
}

/** The logger under the name the create-role pages and the analytics delegate use. */
typealias DebugLogger = Logger

/** The logger under the name the crash reporter and its callbacks use. */
typealias Log2 = Logger
