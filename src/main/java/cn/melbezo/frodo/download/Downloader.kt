package cn.melbezo.frodo.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import unnamed.ContextProvider

/**
 * Hands downloads to the system download manager, which shows their progress in a notification
 * and keeps them in the public Downloads folder.
 */
object Downloader {

    /** Hears that the download was queued, with the download manager's id. */
    fun interface Listener {
        fun onEnqueued(id: Long)
    }

    fun enqueue(task: DownloadTask, listener: Listener?) {
        val context = ContextProvider.get()
        val request = DownloadManager.Request(Uri.parse(task.url))
            .setTitle(task.title)
            .setDescription(task.version)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${task.title}-${task.version}.apk")
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val id = manager.enqueue(request)
        listener?.onEnqueued(id)
    }
}
