package cn.melbezo.frodo.insight.crash

/** The kind of a crash the crash catcher reports. */
enum class CrashMode {
    Java,
    Native,
    ANR,
}
