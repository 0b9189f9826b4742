package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The app's live activities, in start order, kept through the lifecycle callbacks that
 * AppContext.init registers.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<WeakReference<Activity>>()
    private var registeredWith: Application? = null

    val instance get() = this

    /** Once per application object (a test run makes a new one for each test). */
    @JvmStatic
    fun register(application: Application) {
        if (registeredWith === application) return
        registeredWith = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /** currentActivity() as a property, as the router reads it. */
    @get:JvmName("topActivityValue")
    val topActivity: Activity? get() = currentActivity()

    /** The most recently started activity still alive, or null. */
    @JvmStatic
    fun currentActivity(): Activity? = synchronized(activities) {
        activities.lastOrNull { it.get()?.let { a -> isAlive(a) } == true }?.get()
    }

    @JvmStatic fun current(): Activity? = currentActivity()

    /** The activity on top, for calls that come from a screen on show (so there always is one). */
    @JvmStatic fun getTopActivity(): Activity = currentActivity()!!

    /** The activity a context belongs to, unwrapping ContextWrappers; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }

    @JvmStatic fun getActivity(context: Context?): Activity? = findActivity(context)

    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Lets go of the activity's input focus and keyboard. */
    @JvmStatic
    fun release(activity: Activity?) = KeyboardUtils.hideKeyboard(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(WeakReference(activity)) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        synchronized(activities) {
            activities.removeAll { it.get() === activity }
            activities.add(WeakReference(activity))
        }
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

typealias ActivityHelper = ActivityStack
typealias ActivityTracker = ActivityStack
