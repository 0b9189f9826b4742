package unnamed

import android.os.Build
import com.garnenix.us.maga.App
import org.json.JSONObject
import java.security.MessageDigest

/**
 * The device facts that web pages may read, once the user has agreed to the privacy terms: the
 * device itself, the ids of this install, and a signature of them.
 */
class InformationCollector private constructor() {

    val isCollectionAllowed: Boolean
        get() = App.isPrivacyAgreed()

    /** The device: maker, model and system; null before the privacy terms are agreed. */
    fun getDeviceInfo(): JSONObject? {
        if (!isCollectionAllowed) return null
        return JSONObject().apply {
            put("manufacturer", Build.MANUFACTURER)
            put("brand", Build.BRAND)
            put("model", DeviceInfo.getModel())
            put("os", Build.VERSION.SDK_INT)
            put("release", Build.VERSION.RELEASE)
        }
    }

    /** The device and the ids of this install; null before the privacy terms are agreed. */
    fun getAllCollected(): JSONObject? {
        val device = getDeviceInfo() ?: return null
        return device.apply {
            put("android_id", DeviceIdProvider.instance().androidId(ContextProvider.get()))
            put("oaid", OaidManager.getOaid())
        }
    }

    /** An md5 over everything collected, "" before the privacy terms are agreed. */
    fun getSignature(): String {
        val all = getAllCollected() ?: return ""
        val digest = MessageDigest.getInstance("MD5").digest(all.toString().toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    companion object {
        val instance: InformationCollector by lazy { InformationCollector() }
    }
}
