/*
 * Builds okdownload queues that fetch each provider item that has a URL into the provider's save
 * directory, naming each file through the provider, and starts them serially. buildContext must
 * come before start, because buildContext records the per-task listener for the new context and
 * start hands that listener to the queue. The last task built is kept so clearCurrentTask can
 * cancel it.
 */
package com.garnenix.us.maga.ui.share.publish

import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import unnamed.MediaItem
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadListener

object ShareDownloader {
    val instance get() = this

    interface DownloadProvider {
        val items: List<MediaItem>
        val saveDir: String
        fun resolveFileName(item: MediaItem): String
    }

    private var currentTask: DownloadTask? = null

    /** The task listener of each built context, until the context is started. */
    private val pendingListeners = HashMap<DownloadContext, DownloadListener?>()

    /**
     * url and filePath must be non-null or the !! throws. Progress callbacks arrive at most once
     * per second, and a file already downloaded is fetched again instead of being passed.
     */
    fun buildTask(url: String?, filePath: String?, fileName: String?): DownloadTask {
        val builder = DownloadTask.Builder(url!!, filePath!!, fileName)
        builder.setPriority(0)
        builder.setMinIntervalMillisCallbackProcess(1000)
        builder.setPassIfAlreadyCompleted(false)
        return builder.build()
    }

    fun buildContext(provider: DownloadProvider, dlCtxListener: DownloadContextListener?, dlTaskListener: DownloadListener?): DownloadContext {
        val builder = DownloadContext.QueueSet()
        builder.setParentPath(provider.saveDir)
        builder.setMinIntervalMillisCallbackProcess(200)
        val downloadContext: DownloadContext.Builder = builder.commit()
        for (item in provider.items) {
            val url = item.url
            // Items with a null or empty URL are skipped and get no task.
            if (!url.isNullOrEmpty()) {
                clearCurrentTask()
                val task: DownloadTask = buildTask(url, provider.saveDir, provider.resolveFileName(item))
                currentTask = task
                downloadContext.bindSetTask(task)
            }
        }
        downloadContext.setListener(dlCtxListener)
        return downloadContext.build().also { pendingListeners[it] = dlTaskListener }
    }

    fun start(downloadContext: DownloadContext?) {
        downloadContext?.startOnSerial(pendingListeners.remove(downloadContext))
    }

    fun clearCurrentTask() {
        currentTask?.cancel()
        currentTask = null
    }
}
