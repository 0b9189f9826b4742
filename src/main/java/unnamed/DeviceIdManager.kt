/*
 * Gets a device identifier from the SmAntiFraud SDK, caches it in deviceId and reports outcomes
 * through EventTracker. initialize configures the SDK and registers ServerIdCallback, which can
 * fill the cache when the server-side id arrives. Until the cache is filled, getDeviceId asks the
 * SDK directly, but at most once every 3 seconds, using lastRequestTime. Both fields are shared
 * with the callback, and any exception from the SDK is swallowed, leaving an empty string.
 */
package unnamed

import android.content.Context
import com.ishumei.smantifraud.SmAntiFraud
import java.util.concurrent.atomic.AtomicInteger

object DeviceIdManager {
    private const val ERROR_NO_RESPONSE: Int =
        -2
    private const val ERROR_SERVER_RESPONSE: Int =
        -3

    private val requestCount: AtomicInteger =
        AtomicInteger(0)
    private var lastRequestTime: Long =
        0
    private var deviceId: String = ""

    private const val ERROR_NO_NETWORK: Int =
        -1

    /**
     * On success this stores a non-null id in the cache without sending a success event. On error
     * it turns the code into a name and reports a failure.
     */
    class ServerIdCallback : SmAntiFraud.IServerSmidCallback {
        override fun onSuccess(smId: String?) {
            Logger2.log(
                "DeviceShuMeiSDK",
                "onSuccess ---> $smId"
            )
            smId?.let {
                DeviceIdManager.deviceId = smId
            }
            Logger2.log(
                "DeviceShuMeiSDK",
                "get shumei device id ---> ${DeviceIdManager.getDeviceId()}"
            )
        }

        override fun onError(code: Int) {
            DeviceIdManager.reportFailure(code, DeviceIdManager.errorMessage(code))
        }
    }

    fun reportFailure(
        errCode: Int,
        errMsg: String
    ) {
        var params = mutableMapOf<String, Any?>()
        params["err_code"] = errCode
        params["err_msg"] = errMsg
        // Sends a "failed" event with the code and its name as parameters.
        EventTracker.track("failed", "smid", "smid", params = params)
    }

    fun reportSuccess(smId: String) {
        var params = mutableMapOf<String, Any?>()
        params["smid"] = smId
        EventTracker.track("success", "smid", "smid", params = params)
    }

    /**
     * Maps known codes to names, for example -2 gives "ERROR_NO_RESPONSE", and any other code,
     * such as -4, gives "ERROR_UNKNOWN".
     */
    private fun errorMessage(code: Int): String {
        val errorMessage: String
        errorMessage = when (code) {
            ERROR_NO_NETWORK -> "ERROR_NO_NETWORK"
            ERROR_NO_RESPONSE -> "ERROR_NO_RESPONSE"
            ERROR_SERVER_RESPONSE -> "ERROR_SERVER_RESPONSE"
            else -> "ERROR_UNKNOWN"
        }
        return errorMessage
    }

    fun getDeviceId(): String {
        if (deviceId.isNotEmpty()) {
            return deviceId
        }
        // Throttle example: if the last attempt was at 10000 ms and now is 11500 ms, the
        // difference of 1500 is under 3000, so "" is returned without calling the SDK.
        return try {
            // 距上次尝试不到3s则不再获取
            if (System.currentTimeMillis() - lastRequestTime < 3000L) {
                ""
            } else {
                // The timestamp is set before the SDK call, so a null result or a thrown exception
                // still counts toward the 3-second wait.
                lastRequestTime = System.currentTimeMillis()
                // A null id returns "" and leaves the cache empty, so the next try comes only
                // after the wait.
                val deviceId: String = SmAntiFraud.getDeviceId() ?: return ""

                // 第一次获取时触发上报
                if (this.deviceId.isEmpty()) {
                    if (deviceId.isNotEmpty()) {
                        reportSuccess(deviceId)
                    }
                }
                // Once a non-empty id is cached, later calls return at the first check and never
                // reach the SDK again.
                this.deviceId = deviceId
                deviceId
            }
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * The callback is registered before create, so it is in place for any id the SDK delivers.
     * Errors here are swallowed, leaving getDeviceId to return "".
     */
    fun initialize(context: Context) {
        try {
            val option: SmAntiFraud.SmOption =
                SmAntiFraud.SmOption()
            option.organization = "YOUR_SHUMEI_ORGANIZATION"
            option.appId = "YOUR_SHUMEI_APP_ID"
            option.publicKey = "YOUR_SHUMEI_PUBLIC_KEY"
            option.channel = ChannelHolder.instance.getChannel()

            //注册服务端设备指纹回调
            SmAntiFraud.registerServerIdCallback(ServerIdCallback())
            // 初始化数美设备指纹
            SmAntiFraud.create(context, option)

        } catch (e: Throwable) {
            // do nothing
        }
    }
}
