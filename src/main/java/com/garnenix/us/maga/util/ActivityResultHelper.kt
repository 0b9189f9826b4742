package com.garnenix.us.maga.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import unnamed.ActivityResultHolder
import unnamed.IntentLauncher
import unnamed.launchForResult

// The same launcher for results under the util names the phone-change screen uses.

object ActivityResultHelper {
    fun startForResult(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        launchForResult(activity, intent, onOk)
}

/** Logs a launch that came back without RESULT_OK. */
class DefaultErrorHandler : unnamed.DefaultCallback()

typealias PhoneUtils = unnamed.PhoneUtils
