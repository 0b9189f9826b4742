/*
 * Wraps each activity result it receives in an InlineActivityResultException, prints the stack
 * trace and passes that exception to showError.
 */
package com.garnenix.us.maga.ui.story.page

import cn.galbelor.ktx.iar.InlineActivityResultException
import com.garnenix.us.maga.showError
import unnamed.ActivityResultHolder
import unnamed.ActivityResultCallback

class ActivityResultErrorHandler : ActivityResultCallback {

    override fun onActivityResult(it: ActivityResultHolder) {
        InlineActivityResultException(it).let { e ->
            e.printStackTrace()
            showError(e, e)
        }
    }

}
