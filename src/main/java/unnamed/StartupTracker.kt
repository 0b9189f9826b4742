/*
 * Each mark stores the milliseconds since the previous mark under its phase name, keeping call
 * order, and logs it. The first mark measures from when the object was first loaded, so for
 * example loading at 1000 and marking at 1250 records 250.
 */
package unnamed

/**
 * Marks the phases of App.initApplication and logs how long each took.
 */
object StartupTracker {
    private var last = System.currentTimeMillis()
    val phases = LinkedHashMap<String, Long>()

    private fun mark(phase: String) {
        val now = System.currentTimeMillis()
        phases[phase] = now - last
        last = now
        BootLog.log("$phase ${phases[phase]}ms")
    }

    fun afterStorageInit() = mark("storage")
    fun beforeProcessCheck() = mark("processCheck")
    fun afterHostsConfigured() = mark("hosts")
    fun afterHttpEngine() = mark("httpEngine")
    fun afterSdkInit() = mark("sdk")
    fun afterConfiguration() = mark("configuration")
    fun afterBootstrap() = mark("bootstrap")
}
