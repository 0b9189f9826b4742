package unnamed

import com.liulishuo.okdownload.core.cause.EndCause

/** Hears a download of a DownloadListenerGroup: each change, the end, and its holder. */
interface DownloadObserver {
    fun onUpdate()

    fun onTaskEnd(cause: EndCause?, realCause: Exception?)

    fun onHolderCreated(holder: DownloadTaskHolder)
}
