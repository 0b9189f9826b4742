package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Download progress of image urls: a loader reports the bytes read of a url through [update], and
 * the listener added for that url hears of it until it is removed.
 */
object ProgressManager {
    interface ProgressListener {
        fun onProgress(bytesRead: Long, totalBytes: Long)

        /** Smallest change, in percent, worth reporting. */
        fun granularityPercentage(): Float
    }

    private val listeners = ConcurrentHashMap<String, ProgressListener>()
    private val lastPercent = ConcurrentHashMap<String, Float>()

    fun addListener(url: String, listener: ProgressListener) {
        if (url.isEmpty()) return
        listeners[url] = listener
    }

    fun removeListener(url: String) {
        listeners.remove(url)
        lastPercent.remove(url)
    }

    fun update(url: String, bytesRead: Long, totalBytes: Long) {
        val listener = listeners[url] ?: return
        if (totalBytes <= 0) return
        val percent = bytesRead * 100f / totalBytes
        val last = lastPercent[url] ?: -100f
        if (percent - last >= listener.granularityPercentage() || bytesRead >= totalBytes) {
            lastPercent[url] = percent
            listener.onProgress(bytesRead, totalBytes)
        }
    }
}
