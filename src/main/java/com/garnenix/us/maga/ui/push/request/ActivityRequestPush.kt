/*
 * Shows an invisible, untouchable activity that asks for the notification-posting permission and
 * passes the answer to a callback stored in the companion object. The caller calls
 * registerCallback, then launch or open. onCreate starts a one-second finish timer, hides the
 * window and requests the permission only if it is denied. The result handler calls
 * onPermissionGranted or onPermissionDenied and then finishes.
 */
package com.garnenix.us.maga.ui.push.request

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import unnamed.PushPermissionCallback

class ActivityRequestPush : AppCompatActivity() {
    var startTime = 0L
    var handler: Handler? = null

    /**
     * Posts message 0 on the main looper with a one-second delay; when it arrives the activity
     * finishes even if no permission answer has come, so the screen stays open at most that long.
     */
    fun scheduleFinish() {
        handler = Handler(mainLooper) {
            if (it.what == 0) {
                finish()
                return@Handler true
            } else
                return@Handler false
        }
        handler?.sendEmptyMessageDelayed(0, 1000)
    }

    fun makeWindowTransparent() {
        // Assigns the flags field outright, which replaces any other flags; FLAG_NOT_TOUCHABLE
        // lets touches pass through the window.
        window.attributes.flags =
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        window.attributes.alpha = 0f
    }

    fun logTime() {
        // Only reads the clock; the value is not used.
        System.currentTimeMillis()
    }

    /**
     * When the permission is already granted, no request is made and no callback fires, so the
     * activity closes only through the finish timer.
     */
    fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_CODE_NOTIFICATION
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        scheduleFinish()
        makeWindowTransparent()
        requestNotificationPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending message 0 so the timer does not call finish on a destroyed activity.
        handler?.removeMessages(0)
        handler = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A different request code, or a permissions array without POST_NOTIFICATIONS (for example
        // an empty one), is reported as denied.
        if (requestCode == REQUEST_CODE_NOTIFICATION && permissions.contains(android.Manifest.permission.POST_NOTIFICATIONS)) {
            // Reads the grant value at the same index the permission has in the permissions array.
            if (grantResults[permissions.indexOf(android.Manifest.permission.POST_NOTIFICATIONS)] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "permission granted", Toast.LENGTH_SHORT).show()
                callbackRef?.get()?.onPermissionGranted()
            } else {
                logTime()
                callbackRef?.get()?.onPermissionDenied()
            }
        } else {
            logTime()
            callbackRef?.get()?.onPermissionDenied()
        }
        finish()
    }

    companion object {
        private const val REQUEST_CODE_NOTIFICATION = 10010
        /**
         * Holds one shared callback weakly; if none was registered or it has been
         * garbage-collected, results reach nobody. A later registerCallback replaces it.
         */
        private var callbackRef: WeakReference<PushPermissionCallback>? = null

        fun launch(context: Context) {
            context.startActivity(Intent(context, ActivityRequestPush::class.java))
        }

        fun open(context: Context) = launch(context)

        fun registerCallback(callback: PushPermissionCallback) {
            callbackRef = WeakReference(callback)
        }
    }
}
