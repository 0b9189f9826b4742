package unnamed

/**
 * Tells the stat layer that a screen which reports its own exposures has stopped, so the time of
 * that stop is known to the reports that follow.
 */
class LifecycleDispatcher private constructor() {

    /** When the last reporting screen stopped (ms), 0 before any. */
    var lastStopTime: Long = 0L
        private set

    fun dispatchStop() {
        lastStopTime = System.currentTimeMillis()
    }

    companion object {
        private val INSTANCE = LifecycleDispatcher()

        @JvmStatic
        fun instance(): LifecycleDispatcher = INSTANCE
    }
}
