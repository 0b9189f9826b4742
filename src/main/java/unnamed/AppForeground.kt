package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Told when the app comes to the foreground (first activity started) or goes to the background (last one stopped). */
interface ForegroundListener {
    fun onForeground()
    fun onBackground()
}

/** Counts the started activities of the app and tells its listeners when the app changes between foreground and background. */
object AppForeground : Application.ActivityLifecycleCallbacks {
    private val listeners = LinkedHashSet<ForegroundListener>()
    private var registeredWith: Application? = null
    private var started = 0

    @JvmStatic
    fun addListener(listener: ForegroundListener) {
        synchronized(listeners) { listeners.add(listener) }
        register(AppContext.getApplication())
    }

    /** Counts the activities of [application], once per application object (AppContext.init registers it; a test run makes a new one for each test). */
    @JvmStatic
    fun register(application: Application) {
        synchronized(listeners) {
            if (registeredWith === application) return
            registeredWith = application
            started = 0
        }
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun removeListener(listener: ForegroundListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    val isForeground: Boolean get() = started > 0

    fun isAllBackground(): Boolean = started == 0

    fun getInstance() = this

    fun addForegroundListener(listener: ForegroundListener) = addListener(listener)

    private fun snapshot() = synchronized(listeners) { listeners.toList() }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) snapshot().forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) snapshot().forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
