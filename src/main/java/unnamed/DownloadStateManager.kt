package unnamed

import com.garnenix.us.maga.ui.share.DownloadListener

/**
 * The download state and progress of each post or media (by id) that is being saved to the
 * device, and the one listener (the download button on screen) that shows them. States: idle,
 * started, downloading, succeeded, failed.
 */
object DownloadStateManager {
    private const val IDLE = 0
    private const val STARTED = 1
    private const val DOWNLOADING = 2
    private const val SUCCEEDED = 3
    private const val FAILED = 4

    private val states = HashMap<Long, Int>()
    private val progresses = HashMap<Long, Long>()
    private var listener: DownloadListener? = null

    @JvmStatic fun stateIdle(): Int = IDLE
    @JvmStatic fun stateNormal(): Int = IDLE
    @JvmStatic fun stateStarted(): Int = STARTED
    @JvmStatic fun stateDownloading(): Int = DOWNLOADING
    @JvmStatic fun stateSucceeded(): Int = SUCCEEDED
    @JvmStatic fun stateFailed(): Int = FAILED

    fun setListener(listener: DownloadListener?) {
        this.listener = listener
    }

    /** The last progress (0..100) of the id, null when it has none. */
    fun getProgress(id: Long): Long? = progresses[id]

    fun getState(id: Long): Int = states[id] ?: IDLE

    fun markStarted(id: Long) = onStart(id)

    fun markFailed(id: Long) = onFailed(id)

    fun onStart(id: Long) {
        states[id] = STARTED
        progresses[id] = 0
        listener?.onDownloadStarted(id)
    }

    /** Progress 100 ends the download as succeeded. */
    fun onProgress(id: Long, progress: Int) {
        progresses[id] = progress.toLong()
        if (progress >= 100) {
            states[id] = SUCCEEDED
            listener?.onDownloadSucceeded(id)
        } else {
            states[id] = DOWNLOADING
            listener?.onDownloadProgress(id, progress)
        }
    }

    fun onFailed(id: Long) {
        states[id] = FAILED
        listener?.onDownloadFailed(id)
    }
}

typealias DownloadProgressManager = DownloadStateManager
