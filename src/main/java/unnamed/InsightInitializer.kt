/*
 * Prepares the FrodoInsight library at startup. It first puts common headers for device
 * fingerprint, member id, app info and channel, then adds two values read from global developer
 * settings, then initializes the library with a name callback, and finally logs.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import android.provider.Settings
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightArea
import cn.melbezo.frodo.insight.InsightHeader
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager

object InsightInitializer {
    /**
     * Returns the singleton object itself.
     */
    val instance: InsightInitializer get() = this

    fun setup(application: Application) {
        DebugSwitch.setEnabled(false)
        FrodoInsight.commonHeaders().put(InsightHeader.Did.name,  AuthManager.deviceFingerprint).put(InsightHeader.UserId.name,
            MagaUsage.getMemberId()).put(
            "appinfo",
            "com.example.chatapp 1.44.0").put(
            "channel",
            "dev"
        )

        val contentResolver: ContentResolver = application.contentResolver
        // Both start at -1 so the header shows -1 when reading throws, separate from the 0 default
        // for an absent setting. If only the second read fails, adbEnabled keeps its real value.
        var adbEnabled = -1
        var alwaysFinish = -1
        try {
            adbEnabled = Settings.Global.getInt(contentResolver, "adb_enabled", 0)
            alwaysFinish = Settings.Global.getInt(contentResolver, "always_finish_activities", 0)
        } catch (ignore: Throwable) {
        }
        FrodoInsight.commonHeaders().put("adb_enable", adbEnabled.toString()).put(
            "always_finish",
            alwaysFinish.toString()
        )

        // Headers are put before this call, so they are already in the shared map when
        // initialization runs; the callback receives the application for later name handling.
        FrodoInsight.initialize(
            application,
            "maga",
            InsightArea.US,
            true,
            InsightNameCallback(application)
        )
        Logger.log(this.getSimpleClassName(),"android_apm_enable")
    }
}
