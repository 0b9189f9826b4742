package unnamed

import android.app.Application

/**
 * Base of the app's Application class: keeps the running instance for code that has no context at
 * hand.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        var instance: BaseApplication? = null
            private set
    }
}
