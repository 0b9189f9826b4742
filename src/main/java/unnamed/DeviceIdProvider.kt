package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import org.json.JSONObject
import java.util.UUID

/**
 * The device's ids: a generated id kept in the app's own file (sent as h_did and as the device
 * fingerprint), the Android id, and the device description sent at guest registration.
 */
class DeviceIdProvider private constructor() {

    @Volatile
    private var cached: String? = null

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** Makes sure an id exists (one is generated on the first start). */
    fun init(context: Context) {
        deviceId(context)
    }

    /** Replaces the stored id; an empty one makes the next read generate a new id. */
    fun save(context: Context, id: String) {
        cached = id.ifEmpty { null }
        prefs(context).edit().putString(KEY, id).apply()
    }

    @Synchronized
    fun deviceId(context: Context): String {
        cached?.let { return it }
        var id = prefs(context).getString(KEY, null)
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            prefs(context).edit().putString(KEY, id).apply()
        }
        cached = id
        return id
    }

    fun getDeviceId(context: Context): String = deviceId(context)

    fun fingerprint(context: Context): String = deviceId(context)

    @SuppressLint("HardwareIds")
    fun androidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun deviceInfoJson(context: Context): JSONObject = JSONObject()
        .put("device_id", deviceId(context))
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("manufacturer", Build.MANUFACTURER)
        .put("os_version", Build.VERSION.SDK_INT)

    companion object {
        private const val FILE = "device_id"
        private const val KEY = "device_id"
        private val provider = DeviceIdProvider()

        @get:JvmName("instanceValue")
        @JvmStatic
        val instance: DeviceIdProvider get() = provider

        @JvmStatic
        fun instance(): DeviceIdProvider = provider

        @JvmStatic
        fun getInstance(): DeviceIdProvider = provider

        @JvmStatic
        fun getProvider(): DeviceIdProvider = provider
    }
}
