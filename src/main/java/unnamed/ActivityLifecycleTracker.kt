/*
 * Receives activity lifecycle callbacks once registerLifecycle adds it to an Application. The
 * callback bodies and logMessage do nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : BaseComponent(), Application.ActivityLifecycleCallbacks {

    /**
     * A null application registers nothing. Any Throwable from registration is printed and
     * swallowed, so the caller gets no signal of failure.
     */
    override fun registerLifecycle(application: Application?) {
        application.let {
            try {
                it?.registerActivityLifecycleCallbacks(this)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }


    fun logMessage(message: String?) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
