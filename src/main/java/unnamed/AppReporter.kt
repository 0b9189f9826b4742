package unnamed

import android.app.Application

/**
 * The app-level report setup: options, the application it runs in, and the extra key/values
 * (such as the client version) that go with every report.
 */
class AppReporter {
    private var debug = false
    private var level = 0

    fun setOptions(debug: Boolean, level: Int) {
        this.debug = debug
        this.level = level
    }

    fun init(application: Application) {
        Logger.d("AppReporter", "init ${application.packageName} debug=$debug level=$level extras=$extras")
    }

    companion object {
        private val extras = LinkedHashMap<String, String>()

        @JvmStatic
        fun putExtra(key: String, value: String) {
            synchronized(extras) { extras[key] = value }
        }
    }
}
