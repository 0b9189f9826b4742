/*
 * Asks for runtime permissions and reports the result through a PermissionCallback. request first
 * drops what is already granted and answers at once when nothing is left; otherwise it hands the
 * missing permissions to a RequestFragment it finds or adds on the activity. The fragment keeps
 * each callback and its permission list under a request code until the answer arrives, then
 * reports a grant, or the denied permissions and whether they can no longer be asked. Separately,
 * isSupported checks the manufacturer and open starts the app details settings screen.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permission requests with a callback: the storage (media) permissions of this Android
 * version, asked through a headless fragment on the activity. Also opens the app's permission
 * screen on the vendors (OPPO, vivo) whose own screen the debug page links to.
 */
object PermissionHelper {

    /**
     * API 33 and up ask for the two media read permissions; older versions ask for external
     * storage read and write.
     */
    private fun storagePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    fun requestStorage(activity: Activity, callback: PermissionCallback) =
        request(activity, callback, *storagePermissions())

    fun requestStoragePermission(activity: Activity, callback: PermissionCallback) = requestStorage(activity, callback)

    fun request(activity: Activity, callback: PermissionCallback) =
        request(activity, callback, *storagePermissions())

    fun request(activity: Activity, callback: PermissionCallback, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onGranted()
            return
        }
        // The fragment needs a FragmentActivity; any other activity gets the missing permissions
        // back as a non-permanent denial without a system prompt.
        val host = activity as? FragmentActivity
        if (host == null) {
            callback.onDenied(missing, false)
            return
        }
        RequestFragment.of(host).request(missing.toTypedArray(), callback)
    }

    /** Whether this device's vendor has an app permission screen to open. */
    fun isSupported(context: Context): Boolean {
        // Matching is a case-insensitive substring test, so a manufacturer reported as "OPPO"
        // becomes "oppo" and yields true.
        val vendor = Build.MANUFACTURER.lowercase()
        return vendor.contains("oppo") || vendor.contains("vivo")
    }

    /** Opens the app's permission (details) screen. */
    fun open(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Starting an activity from a context outside an activity needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The fragment that asks for the permissions and receives the answer. */
    class RequestFragment : Fragment() {
        private val pending = HashMap<Int, PermissionCallback>()
        private val requested = HashMap<Int, Array<String>>()
        private var nextCode = 1

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Retained across activity recreation, so callbacks still pending keep their entries
            // in the maps.
            retainInstance = true
        }

        fun request(permissions: Array<String>, callback: PermissionCallback) {
            val code = nextCode
            // Codes run from 1 to 255 and wrap: after a request with 255 the next one gets 1
            // again.
            nextCode = if (nextCode >= 0xFF) 1 else nextCode + 1
            pending[code] = callback
            requested[code] = permissions
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            @Suppress("DEPRECATION")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // An unknown code, or one already answered, is ignored.
            val callback = pending.remove(requestCode) ?: return
            val asked = requested.remove(requestCode)
            // An empty answer counts as a denial of everything asked, preferring the stored list
            // over the returned one, and is never reported as permanent.
            if (permissions.isEmpty() || grantResults.isEmpty()) {
                callback.onDenied(asked?.toList() ?: permissions.toList(), false)
                return
            }
            // A permission with no matching grant result counts as denied.
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            if (denied.isEmpty()) {
                callback.onGranted()
            } else {
                val activity = activity
                // Permanent only when the fragment is attached to an activity and none of the
                // denied permissions would show a rationale.
                val permanently = activity != null &&
                    denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback.onDenied(denied, permanently)
            }
        }

        companion object {
            private const val TAG = "unnamed.PermissionHelper"

            fun of(host: FragmentActivity): RequestFragment {
                val fm = host.supportFragmentManager
                (fm.findFragmentByTag(TAG) as? RequestFragment)?.let { return it }
                val fragment = RequestFragment()
                // Committed synchronously so the fragment is attached before the caller's request
                // uses it; the tag lets later calls reuse the same fragment.
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
                return fragment
            }
        }
    }
}
