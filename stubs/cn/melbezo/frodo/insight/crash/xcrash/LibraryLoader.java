/*
 * Stands in for: the native library loader interface of the xCrash fork in
 * cn.melbezo.frodo.insight.crash.xcrash (not served).
 */
package cn.melbezo.frodo.insight.crash.xcrash;

public interface LibraryLoader {
    void loadLibrary(String libName);
}
