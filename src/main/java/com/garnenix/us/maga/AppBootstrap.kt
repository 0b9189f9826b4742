/*
 * Starts app-wide services for an Application: init is an alias of initialize, which calls
 * ActivityTracking.start with the flag true, then PushAlertDialog.init.
 */
package com.garnenix.us.maga

import android.app.Application
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import unnamed.ActivityTracking

class AppBootstrap {
    companion object {
        fun init(context: Application) = initialize(context)

        fun initialize(context: Application) {
            // Both steps receive the passed Application; ActivityTracking.start runs first.
            ActivityTracking.start(context, true)
            PushAlertDialog.init(context)

        }
    }
}
