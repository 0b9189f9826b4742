package unnamed

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.auth.AuthManager
import java.security.MessageDigest

// The small helpers AuthManager calls around login, token refresh and logout.

/** The user id that analytics reports carry, set by AuthManager.updateAuth. */
object AnalyticsIds {
    val instance get() = this

    @Volatile
    var userId: String? = null
        private set

    fun setUserId(id: String?) {
        userId = id
    }
}

/** What is reset once a logout has signed the device in as a guest again. */
object AppStateReset {
    @JvmStatic
    fun reset() {
        MagaUsage.clearCache()
        PushManager.resetPushState()
    }
}

/** After a token refresh, the stored member follows the refreshed auth. */
object AuthSyncHelper {
    val instance get() = this

    fun sync() {
        AuthManager.getMember()?.let { MagaUsage.saveMember(it) }
    }
}

/**
 * The long-connection (IM) client of the signed-in member. The app has no long connection, so
 * there is no client to close.
 */
object ImClient {
    @Volatile
    private var client: Any? = null

    @JvmStatic
    fun getClient(): Any? = client

    @JvmStatic
    fun logout(client: Any?) {
        if (client != null && client === this.client) this.client = null
    }
}

/** The push data follows the signed-in member: pulled again after a login. */
object PushCenter {
    val instance get() = this

    fun refresh() {
        PushManager.getInstance().pullLatestPush()
    }
}

/** A new member's push tokens are sent again on the next foreground. */
object PushTokenManager {
    val instance get() = this

    fun initPushToken() {
        PushManager.resetPushState()
    }
}

/** The key of a signed request: the MD5 of the text, as lower-case hex. */
object SignUtils {
    @JvmStatic
    fun sign(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
