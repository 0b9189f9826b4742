/*
 * Stands in for: the crash callback of the xCrash fork in cn.melbezo.frodo.insight.crash.xcrash (not served).
 */
package cn.melbezo.frodo.insight.crash.xcrash;

public interface CrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
