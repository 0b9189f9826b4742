package unnamed

import android.app.Application
import com.garnenix.us.maga.api.pull.PullPushService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Push state of the app: the vendor tokens, whether the state must be re-read when the app comes
 * to the foreground, and the latest push, which is pulled from the server after start-up and on
 * each hot start.
 */
class PushManager private constructor() {

    private val tokens = LinkedHashMap<String, String>()

    @Volatile
    var latestPush: JSONObject? = null
        private set

    @Volatile
    private var pending = true

    fun updateToken(channel: String, token: String?) {
        if (!token.isNullOrEmpty()) tokens[channel] = token
    }

    fun getToken(channel: String): String? = tokens[channel]

    /**
     * Takes a push a vendor channel delivered ([type] says how: 3 is a notification tap that
     * reached the app through a bridge screen, which opens its target): it becomes the latest push
     * and goes to the app's listeners.
     */
    fun dispatchMessage(type: Int, channel: String, message: cn.melsania.push.PushMessage?) {
        if (message == null) return
        latestPush = message.json
        EventBus.post(message)
        // A tap opens the push's target through the app's own route.
        if (type == 3) com.garnenix.us.maga.CocoSchemeUtil.openScheme(message.scheme)
    }

    /** Notes a push the app could not take. */
    fun reportError(message: String) {
        Logger.error("PushManager", message)
    }

    /**
     * Asks the server for the latest push (POST /misc/get_latest_push) and keeps the answer.
     */
    fun pullLatestPush() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val params = JSONObject()
                tokens.forEach { (channel, token) -> params.put("${channel}_token", token) }
                latestPush = ApiParams.createService(PullPushService::class.java)
                    .loadPushData(params).execute().body()
            } catch (e: Throwable) {
                Logger.error("PushManager", e.message)
            }
        }
    }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance

        /**
         * Push only runs in the main process; there it pulls the latest push.
         */
        @JvmStatic
        fun initPush(application: Application, isMainProcess: Boolean) {
            if (!isMainProcess) return
            instance.pending = false
            instance.pullLatestPush()
            // The long connection delivers chat messages and notices to PaladinMessageHandler.
            cn.melsania.push.LongConnection.start()
        }

        /**
         * On a hot start (back to the foreground) the latest push is pulled again if the state
         * was reset while in the background.
         */
        @JvmStatic
        fun initPushTokenOnHotOpen() {
            if (instance.pending) {
                instance.pending = false
                instance.pullLatestPush()
            }
        }

        @JvmStatic
        fun resetPushState() {
            instance.pending = true
        }
    }
}
