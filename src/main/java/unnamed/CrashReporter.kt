/*
 * Sets up xCrash to capture Java, native and ANR crashes into FrodoStorage's crash directory, then
 * sends each crash on to crash processing. init must run before any crash can be reported. The
 * three callback classes it installs all call dispatchCrash, which forwards to reportCrash. There
 * a breadcrumb is recorded, a crash detail is parsed or rebuilt from runtime info, and
 * InsightCrashProc.handleCrash takes over. logger routes xCrash's own logging to Log2.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.FrodoStorage
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.crash.xcrash.Logger
import cn.melbezo.frodo.insight.crash.xcrash.XCrash
import cn.melbezo.frodo.insight.procesor.InsightCrashProc

object CrashReporter {

    /**
     * warn, error and info log only the throwable and drop msg; only debug logs the message text.
     */
    private val logger = object : Logger {
        override fun warn(tag: String, msg: String, tr: Throwable) {
            Log2.log(tag, tr)
        }

        override fun error(tag: String, msg: String, tr: Throwable) {
            Log2.log(tag, tr)
        }

        override fun info(tag: String, msg: String, tr: Throwable) {
            Log2.log(tag, tr)
        }

        override fun debug(tag: String, msg: String) {
            Log2.log(tag, msg)
        }
    }

    fun init(context: Context) {
        // 初始化 xcrash
        val versionName = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
        // Each crash kind keeps at most 3 log files and dumps up to 100 extra threads whose names
        // match its whitelist regexes; rethrow is turned on for Java, native and ANR alike.
        XCrash.init(
            context,
            XCrash.InitParameters()
                .setAppVersion(versionName)
                .setLogDir(FrodoStorage.crashDir().absolutePath)
                .setJavaRethrow(true)
                .setJavaLogCountMax(3)
                .setJavaDumpAllThreads(true)
                .setJavaDumpAllThreadsWhiteList(arrayOf("^main$", "^Binder:.*", ".*Finalizer.*"))
                .setJavaDumpAllThreadsCountMax(100)
                .setNativeRethrow(true)
                .setNativeLogCountMax(3)
                .setNativeDumpAllThreads(true)
                .setNativeDumpAllThreadsWhiteList(arrayOf("^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"))
                .setNativeDumpAllThreadsCountMax(100)
                .setAnrRethrow(true)
                .setAnrLogCountMax(3)
                .setAnrCheckProcessState(true)
                .setAnrDumpFds(true)
                .setPlaceholderCountMax(0)
                .setLogFileMaintainDelayMs(1000)
                .setLogger(logger)
                .setLibLoader(CrashLibraryLoader())
                .setAnrCallback(AnrCrashCallback(context))
                .setJavaCallback(JavaCrashCallback(context))
                .setNativeCallback(NativeCrashCallback(context))
        )
    }

    /**
     * Static entry point used by the three callbacks, which pass CrashReporter itself as reporter.
     */
    @JvmStatic
    fun dispatchCrash(
        reporter: CrashReporter,
        context: Context,
        mode: CrashMode,
        logPath: String?,
        crashInfo: String?
    ) {
        reporter.reportCrash(context, mode, logPath, crashInfo)
    }

    /**
     * 上报组件崩溃数据
     *
     * @param context 上下文
     * @param mode 当前崩溃类型
     * @param logPath 日志路径
     * @param crashInfo 崩溃信息
     */
    @SuppressLint("VisibleForTests")
    fun reportCrash(
        context: Context,
        mode: CrashMode,
        logPath: String?,
        crashInfo: String?
    ) {
        // Without a log path no breadcrumb is recorded, but the crash is still parsed and handled.
        if (logPath != null) {
            BreadcrumbRecorder.record(logPath)
        }
        var crashDetail = CrashDetailFactory.parse(mode, logPath, crashInfo)
        // When parsing yields null, a detail built from FrodoInsight.runtimeInfo() is used
        // instead, so handleCrash still receives one.
        if (crashDetail == null) {
            crashDetail = CrashDetailFactory.create(FrodoInsight.runtimeInfo())
        }
        InsightCrashProc.handleCrash(mode, context, crashDetail, logPath)
    }
}
