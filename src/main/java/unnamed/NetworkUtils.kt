/*
 * Answers connection questions from the active network's capabilities, which are read fresh on
 * every call. init stores the application context; without it, each query falls back to
 * AppContext.get().
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The state of the device's network connection. */
object NetworkUtils {
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    private fun capabilities(): NetworkCapabilities? {
        // Returns null when the service is unavailable or there is no active network, and each
        // public check then reports not connected.
        val cm = (context ?: AppContext.get()).getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    /**
     * Counts only the internet capability, not whether that access has been validated; the three
     * methods below return the same answer.
     */
    @JvmStatic fun isConnected(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    @JvmStatic fun isNetworkAvailable(): Boolean = isConnected()
    @JvmStatic fun isAvailable(): Boolean = isConnected()
    @JvmStatic fun isOffline(): Boolean = !isConnected()

    @JvmStatic fun isWifi(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** Whether the connection is a fast one (Wi-Fi or Ethernet). */
    @JvmStatic fun isFastConnection(): Boolean = capabilities()?.let {
        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } == true

    /** "wifi", "mobile", "ethernet", "none" or "unknown". */
    @JvmStatic
    fun getNetworkType(): String {
        val caps = capabilities() ?: return "none"
        // The checks run in order, so a network with both Wi-Fi and cellular transports reports
        // wifi; any transport not listed gives unknown.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }
}
