package unnamed

/** Hears the names the insight (APM) SDK reports under. */
interface InsightNameListener {
    fun onName(name: String)
}
