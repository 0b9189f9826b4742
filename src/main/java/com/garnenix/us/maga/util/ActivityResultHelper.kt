package com.garnenix.us.maga.util

import android.content.Intent
import unnamed.ActivityResultHolder
import unnamed.HostActivity
import unnamed.IntentLauncher
import unnamed.launchForResult

// The same launcher for results under the util names the phone-change screen uses.

typealias ActivityResultHost = HostActivity

object ActivityResultHelper {
    fun startForResult(activity: HostActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        launchForResult(activity, intent, onOk)
}

/** Logs a launch that came back without RESULT_OK. */
class DefaultErrorHandler : unnamed.DefaultCallback()

typealias PhoneUtils = unnamed.PhoneUtils
