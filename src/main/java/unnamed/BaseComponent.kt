package unnamed

import android.app.Application

/**
 * A part of the app that hooks itself into the Application's lifecycle.
 */
abstract class BaseComponent {
    abstract fun registerLifecycle(application: Application?)
}
