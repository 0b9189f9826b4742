/*
 * Stands in for: the xCrash fork (iqiyi xCrash) the insight SDK embeds as
 * cn.melbezo.frodo.insight.crash.xcrash (not served by the registry). Only Java crashes are caught
 * here: the callback gets the stack trace as the emergency text, with no log file, then the crash
 * goes on to the previous handler when Java rethrow is on. No native or ANR capture.
 */
package cn.melbezo.frodo.insight.crash.xcrash;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the first parameters for the whole process: a later init call returns 0 and changes
 * nothing, a null argument takes default settings, and the installed handler hands on to whichever
 * default handler was set before that first call.
 */
public final class XCrash {
    private static InitParameters params;

    private XCrash() {
    }

    public static synchronized int init(Context context, InitParameters parameters) {
        if (params != null) {
            return 0;
        }
        params = parameters == null ? new InitParameters() : parameters;
        if (params.libLoader != null) {
            // The fork loads its native part through the app's loader; this stand-in has none.
            params.logger.debug("xcrash", "no native crash capture in this build");
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            CrashCallback callback = params.javaCallback;
            if (callback != null) {
                try {
                    callback.onCrash(null, Log.getStackTraceString(throwable));
                } catch (Throwable t) {
                    params.logger.warn("xcrash", "java callback failed", t);
                }
            }
            // With rethrow off this handler simply returns, unlike xCrash, which then ends the
            // process.
            if (params.javaRethrow && previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        return 0;
    }

    /** The setup of the crash catcher; each setter returns this. */
    public static final class InitParameters {
        /**
         * Only javaRethrow, javaCallback, logger and libLoader are read by this stub; every other
         * setting is stored but has no effect here.
         */
        String appVersion;
        String logDir;
        boolean javaRethrow = true;
        int javaLogCountMax = 10;
        boolean javaDumpAllThreads = true;
        String[] javaDumpAllThreadsWhiteList;
        int javaDumpAllThreadsCountMax;
        CrashCallback javaCallback;
        boolean nativeRethrow = true;
        int nativeLogCountMax = 10;
        boolean nativeDumpAllThreads = true;
        String[] nativeDumpAllThreadsWhiteList;
        int nativeDumpAllThreadsCountMax;
        CrashCallback nativeCallback;
        boolean anrRethrow = true;
        int anrLogCountMax = 10;
        boolean anrCheckProcessState = true;
        boolean anrDumpFds = true;
        CrashCallback anrCallback;
        int placeholderCountMax;
        int logFileMaintainDelayMs = 5000;
        Logger logger = new Logger() {
            public void warn(String tag, String msg, Throwable tr) {
                Log.w(tag, msg, tr);
            }

            public void error(String tag, String msg, Throwable tr) {
                Log.e(tag, msg, tr);
            }

            public void info(String tag, String msg, Throwable tr) {
                Log.i(tag, msg, tr);
            }

            public void debug(String tag, String msg) {
                Log.d(tag, msg);
            }
        };
        LibraryLoader libLoader;

        public InitParameters setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public InitParameters setLogDir(String logDir) { this.logDir = logDir; return this; }
        public InitParameters setJavaRethrow(boolean rethrow) { this.javaRethrow = rethrow; return this; }
        public InitParameters setJavaLogCountMax(int max) { this.javaLogCountMax = max; return this; }
        public InitParameters setJavaDumpAllThreads(boolean dump) { this.javaDumpAllThreads = dump; return this; }
        public InitParameters setJavaDumpAllThreadsWhiteList(String[] list) { this.javaDumpAllThreadsWhiteList = list; return this; }
        public InitParameters setJavaDumpAllThreadsCountMax(int max) { this.javaDumpAllThreadsCountMax = max; return this; }
        public InitParameters setJavaCallback(CrashCallback callback) { this.javaCallback = callback; return this; }
        public InitParameters setNativeRethrow(boolean rethrow) { this.nativeRethrow = rethrow; return this; }
        public InitParameters setNativeLogCountMax(int max) { this.nativeLogCountMax = max; return this; }
        public InitParameters setNativeDumpAllThreads(boolean dump) { this.nativeDumpAllThreads = dump; return this; }
        public InitParameters setNativeDumpAllThreadsWhiteList(String[] list) { this.nativeDumpAllThreadsWhiteList = list; return this; }
        public InitParameters setNativeDumpAllThreadsCountMax(int max) { this.nativeDumpAllThreadsCountMax = max; return this; }
        public InitParameters setNativeCallback(CrashCallback callback) { this.nativeCallback = callback; return this; }
        public InitParameters setAnrRethrow(boolean rethrow) { this.anrRethrow = rethrow; return this; }
        public InitParameters setAnrLogCountMax(int max) { this.anrLogCountMax = max; return this; }
        public InitParameters setAnrCheckProcessState(boolean check) { this.anrCheckProcessState = check; return this; }
        public InitParameters setAnrDumpFds(boolean dump) { this.anrDumpFds = dump; return this; }
        public InitParameters setAnrCallback(CrashCallback callback) { this.anrCallback = callback; return this; }
        public InitParameters setPlaceholderCountMax(int max) { this.placeholderCountMax = max; return this; }
        public InitParameters setLogFileMaintainDelayMs(int delayMs) { this.logFileMaintainDelayMs = delayMs; return this; }
        public InitParameters setLogger(Logger logger) { if (logger != null) this.logger = logger; return this; }
        public InitParameters setLibLoader(LibraryLoader loader) { this.libLoader = loader; return this; }
    }
}
