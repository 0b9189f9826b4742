/*
 * Flushes the logger for every type, then, only for "report_log", builds a "feedback" upload
 * entity from the device fingerprint, member id and channel and uploads it; exceptions are
 * printed, not thrown.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import cn.melbezo.frodo.insight.FrodoInsight
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.delegate.AnalyticDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import unnamed.Logger

internal fun uploadLogTask(type: String) {
    Logger.flush(true)
    if (type == "report_log") {
        kotlin.runCatching {
            val entity = FrodoInsight.createLogUpload(
                1,
                AuthManager.getDeviceFingerprint(),
                MagaUsage.getMemberId(),
                AnalyticDelegate.getChannel(),
                "feedback"
            )
            // A null entity skips the upload without any error.
            entity?.let {
                FrodoInsight.uploadLog(entity)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }
}
