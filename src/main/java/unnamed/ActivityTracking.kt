package unnamed

import android.app.Application

/**
 * The start-up hook AppBootstrap runs first: it registers the activity tracker so the running
 * activities are known (enable = false leaves it off).
 */
object ActivityTracking {
    fun start(application: Application, enable: Boolean) {
        if (enable) ActivityLifecycleTracker().registerLifecycle(application)
    }
}
