/*
 * Reports a failed activity result by wrapping it in an exception, printing its stack trace and
 * passing it to reportError.
 */
package com.garnenix.us.maga.ui.createrole

import cn.galbelor.ktx.iar.InlineActivityResultException

import com.garnenix.us.maga.reportError

import unnamed.ActivityResultData
import unnamed.ActivityResultFailCallback

class ActivityResultErrorHandler : ActivityResultFailCallback {
    override fun onFail(result: ActivityResultData) {
        InlineActivityResultException(result).run {
            printStackTrace()
            reportError(this, this)
        }
    }
}
