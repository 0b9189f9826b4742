/*
 * Keeps a flag recording that a push-enable award is owed, and claims the award when the app comes
 * to the foreground with notifications enabled. Any toast text in the award result is then shown.
 */
package com.garnenix.us.maga.ui.push.pushalert

import unnamed.ContextProvider
import com.garnenix.us.maga.ui.share.ShareRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.NotificationStatus
import unnamed.ToastUtils

object PushAwardRecorder {

    val TAG = PushAwardRecorder::class.java.simpleName

    private var pendingAward = false

    private var shareRepository: ShareRepository? = null

    fun setPendingAward() {
        pendingAward = true
    }

    fun enterForegroundGetAward() {
        // If notifications are still off, the flag stays set so that a later call can claim the
        // award.
        if (pendingAward && NotificationStatus.from(ContextProvider.get()).areEnabled()) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (shareRepository == null) {
                        shareRepository = ShareRepository()
                    }
                    shareRepository?.getPushAward()?.let {result ->
                        result.showToast()?.let {
                            ToastUtils.show(it)
                        }
                    }
                    Logger.log(TAG, "enterForegroundGetAward current notify is open")
                } catch (ce: Throwable) {
                    Logger.log(TAG, "reportNotifyOpen crash ${ce.message}")
                }
            }
            // Cleared right after launch rather than after the request finishes, so each pending
            // award is requested once; a failure is only logged and is not retried.
            pendingAward = false
        }
    }

}
