package unnamed

/** Whether failed image requests are probed with ping and trace route (off unless turned on). */
object TraceConfig {
    @Volatile
    var enabled = false

    fun isEnabled(): Boolean = enabled
}
