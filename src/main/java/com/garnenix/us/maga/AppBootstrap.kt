package com.garnenix.us.maga

import android.app.Application
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import unnamed.tc6

class AppBootstrap {
    companion object {
        fun init(context: Application) = initialize(context)

        fun initialize(context: Application) {
            // Both steps receive the passed Application; tc6.b runs first.
            tc6.b(context, true)
            PushAlertDialog.init(context)

        }
    }
}
