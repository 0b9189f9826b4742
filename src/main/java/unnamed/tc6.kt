package unnamed

import android.app.Application

/**
 * Obfuscated start-up hook called by AppBootstrap as tc6.b(app, true). The library it stood for is
 * not recognisable from the call; here it registers the activity tracker so the running activities
 * are known (enable = false leaves it off).
 */
object tc6 {
    fun b(application: Application, enable: Boolean) {
        if (enable) ActivityLifecycleTracker().registerLifecycle(application)
    }
}
