/*
 * Turns the system's default-network callbacks into connected or disconnected notices for a set of
 * listeners, delivered on the main thread. Adding the first listener registers the callback with
 * ConnectivityManager, and removing the last one unregisters it, so the system is watched only
 * while someone listens.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Tells its listeners, on the main thread, when the device's network comes or goes. It watches
 * the system only while it has listeners.
 */
object NetworkMonitor {
    fun interface Listener {
        fun onNetworkChanged(connected: Boolean)
    }

    private val listeners = ArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Both callbacks ignore which network changed and re-read the state through NetworkUtils,
        // so listeners get the current connection rather than the state of the event's network.
        override fun onAvailable(network: Network) = notifyListeners()

        override fun onLost(network: Network) = notifyListeners()
    }

    fun isConnected(): Boolean = NetworkUtils.isConnected()

    fun addListener(listener: Listener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
        if (listeners.size == 1) connectivity()?.registerDefaultNetworkCallback(callback)
    }

    fun removeListener(listener: Listener) {
        if (!listeners.remove(listener)) return
        if (listeners.isEmpty()) connectivity()?.unregisterNetworkCallback(callback)
    }

    private fun connectivity(): ConnectivityManager? =
        AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private fun notifyListeners() {
        mainHandler.post {
            val connected = isConnected()
            // Loops over a copy so a listener can remove itself during the callback without
            // disturbing the loop.
            ArrayList(listeners).forEach { it.onNetworkChanged(connected) }
        }
    }
}
