package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Process-wide state: which process this is, and whether the app is in the background.
 */
class EventCenter private constructor() {

    @Volatile
    private var background = true

    fun isMainProcess(): Boolean {
        val context = AppContext.get()
        return getProcessName(context) == context.packageName
    }

    fun setBackground(background: Boolean) {
        this.background = background
    }

    fun isBackground(): Boolean = background

    /** Posts an object event on the app's event bus. */
    fun post(event: Any) = EventBus.post(event)

    /** While the app is in the background, youth-mode timers neither count nor show dialogs. */
    fun isBlocked(): Boolean = background

    @Volatile
    private var connected = false

    /** Whether the long connection is up (set by the long-connection client). */
    fun isConnected(): Boolean = connected

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    /** Something that keeps hold of the process-wide state (BadgeManager registers one). */
    interface Listener

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    companion object {
        private val instance = EventCenter()

        @JvmStatic
        fun getInstance(): EventCenter = instance

        @JvmStatic
        fun getDefault(): EventCenter = instance

        @JvmStatic
        fun get(): EventCenter = instance

        /**
         * The name of the current process; the package name is the main process.
         */
        @JvmStatic
        fun getProcessName(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            am?.runningAppProcesses?.forEach {
                if (it.pid == pid) return it.processName
            }
            return context.packageName
        }
    }
}
