/*
 * Obtains a device OAID through the ZXManager SDK and reports the outcome as tracking events. init
 * loads the zxprotect native library and sets up the SDK. requestPermission then asks for
 * permission. On authorization, the nested handlers request the open ID, store it in the shared
 * oaid field and report success; otherwise they report the failure code and message. Throwables
 * from the SDK calls in init and requestPermission are caught and dropped.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.facebook.soloader.SoLoader
import com.zx.sdk.api.Callback
import com.zx.sdk.api.PermissionCallback
import com.zx.sdk.api.ZXManager
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object OaidManager {

    private var oaid = ""
    val soLoaded = AtomicBoolean(false)
    val initialized = AtomicBoolean(false)
    var retryCount = AtomicInteger(0)

    fun requestPermission(context: AppCompatActivity) {
        // Once an OAID has been stored, later calls skip the permission check.
        if (oaid.isNotEmpty()) return
        try {
            ZXManager.checkPermission(context, PermissionHandler())
        } catch (t: Throwable) {
        }
    }

    /**
     * Returns an empty string until a successful open-ID callback has stored a value.
     */
    fun getOaid(): String = if (oaid.isNotEmpty()) oaid else ""

    fun init(context: Context) {
        try {
            loadSoLibrary()
            ZXManager.init(context)
            ZXManager.allowPermissionDialog(false)
        } catch (t: Throwable) {
        }
    }

    fun loadSoLibrary() {
        if (soLoaded.get()) {
            return
        }
        try {
            SoLoader.loadLibrary("zxprotect")
        } catch (tr: Throwable) {
            Logger.error("DeviceOaidZX", "init failed" + tr.message)
        } finally {
            // This runs in finally, so a failed load is also marked as done and later calls do not
            // retry it.
            soLoaded.set(true)
        }
    }

    fun reportFailure(code: Int, msg: String) {
        EventTracker.track(
            "failed",
            "oaid",
            "oaid",
            LinkedHashMap<String, Any>().apply {
                    put("err_code", code)
                    put("err_msg", msg)
                },
        )
    }

    fun reportSuccess(oaid: String) {
        EventTracker.track(
            "success",
            "oaid",
            "oaid",
            LinkedHashMap<String, Any>().apply {
                put("oaid", oaid)
                },
        )
    }

    class PermissionHandler : PermissionCallback {
        override fun onAuthorized() {
            ZXManager.getOpenID(OpenIdCallback())
        }

        override fun onUnauthorized() {
            Log.d("DeviceOaidZX", "ZXID-onFailed onUnauthorized ")
        }

        class OpenIdCallback : Callback {
            override fun onSuccess(openID: String) {
                oaid = openID
                Log.d("DeviceOaidZX", "ZXID-onSuccess, $openID")
                reportSuccess(openID)
            }

            override fun onFailed(code: Int, s: String?) {
                // A null message is replaced by a fixed fallback text before reporting.
                reportFailure(code, s ?: "checkPermission falied")
                Log.e("DeviceOaidZX", "ZXID-onFailed, code: $code, message: $s")
            }
        }
    }
}
