/*
 * Wraps a failed activity result in an InlineActivityResultException, prints its stack trace and
 * then passes that exception to showError.
 */
package com.garnenix.us.maga.ui.settingv2

import cn.galbelor.ktx.iar.InlineActivityResultException
import com.garnenix.us.maga.showError
import unnamed.ActivityResultCallback
import unnamed.ActivityResultHolder

class InlineResultErrorCallback : ActivityResultCallback {
    override fun onActivityResult(result: ActivityResultHolder) {
        InlineActivityResultException(result).apply {
            printStackTrace()
            showError(this)
        }
    }
}
