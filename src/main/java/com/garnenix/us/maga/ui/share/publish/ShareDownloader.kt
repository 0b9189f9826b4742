package com.garnenix.us.maga.ui.share.publish

import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import unnamed.MediaItem
import unnamed.o41
import unnamed.v41

/**
 * Process-wide singleton: currentTask is shared by every buildContext call.
 */
object ShareDownloader {
    interface DownloadProvider {
        val items: List<MediaItem>
        val saveDir: String
        fun resolveFileName(item: MediaItem): String
    }

    private var currentTask: DownloadTask? = null

    fun buildTask(url: String?, filePath: String?, fileName: String?): DownloadTask {
        val builder = DownloadTask.Builder(url, filePath, fileName)
        builder.i(0)
        builder.f(1000)
        builder.b(false)
        return builder.a()
    }

    fun buildContext(provider: DownloadProvider, dlCtxListener: o41?, dlTaskListener: v41?): DownloadContext {
        val builder = DownloadContext.QueueSet()
        builder.f(provider.saveDir)
        builder.e(200)
        val downloadContext: DownloadContext.Builder = builder.a()
        for (item in provider.items) {
            val url = item.url
            // Items with a null or empty url are skipped, so the context can hold fewer tasks than
            // items, or none.
            if (!url.isNullOrEmpty()) {
                clearCurrentTask()
                val task: DownloadTask = buildTask(url, provider.saveDir, provider.resolveFileName(item))
                currentTask = task
                downloadContext.a(task)
            }
        }
        downloadContext.c(dlCtxListener)
        // The task listener is attached before the context is returned. Nothing runs until start
        // is called.
        return downloadContext.b().also { it.f(dlTaskListener) }
    }

    fun start(downloadContext: DownloadContext?) {
        // A null context is ignored.
        downloadContext?.h()
    }

    private fun clearCurrentTask() {
        currentTask?.j()
        currentTask = null
    }
}
