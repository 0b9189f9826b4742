package com.garnenix.us.maga.ui.share

/**
 * Hears the download states of the posts and media that DownloadStateManager follows, by id.
 */
interface DownloadListener {
    fun onDownloadStarted(postId: Long)
    fun onDownloadProgress(postId: Long, percent: Int)
    fun onDownloadSucceeded(postId: Long)
    fun onDownloadFailed(postId: Long)
}
