/*
 * Stands in for: the logger interface of the xCrash fork in cn.melbezo.frodo.insight.crash.xcrash (not served).
 */
package cn.melbezo.frodo.insight.crash.xcrash;

public interface Logger {
    void warn(String tag, String msg, Throwable tr);

    void error(String tag, String msg, Throwable tr);

    void info(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);
}
