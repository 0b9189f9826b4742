package com.garnenix.us.maga.ui.share.publish

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.ui.share.ShareRepository
import com.garnenix.us.maga.upload.LocalMedia
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.MediaItem
import unnamed.MediaSelectListener
import java.io.File

/**
 * Dispatches content shared into the app (links, images, videos) to the publish flow. The splash
 * screen holds one; the publish screen's link view asks it to resolve a link (the backend lists
 * the link's media, which are then downloaded) or to take over the media of a share intent.
 */
class ShareDispatchModel : ViewModel() {
    private val repository by lazy { ShareRepository() }

    /**
     * Resolves [url] to its media and downloads them: [onFrom] gets the source platform, [onCover]
     * the first picture to show meanwhile, [onStart] is told when downloading begins and
     * [onProgress] follows it (bytes). [listener] gets the downloaded media (an empty list when the
     * link has none) or the failure.
     */
    fun dispatch(
        url: String,
        listener: PublishListener,
        onProgress: (Long, Long) -> Unit,
        onFrom: (String?) -> Unit,
        onCover: (String?) -> Unit,
        onStart: () -> Unit,
    ) {
        viewModelScope.launch {
            val result = try {
                repository.shareDispatch(url)
            } catch (e: Exception) {
                listener.onFailure(e.message)
                return@launch
            }
            onFrom(result.from)
            val items = result.itemList.orEmpty().filter { !it.url.isNullOrEmpty() }
            if (items.isEmpty()) {
                listener.onSelected(ArrayList())
                return@launch
            }
            onCover(items.firstOrNull { !it.isVideo }?.url)
            download(items, listener, onProgress)
            onStart()
        }
    }

    private fun download(items: List<MediaItem>, listener: PublishListener, onProgress: (Long, Long) -> Unit) {
        val dir = File(AppContext.get().cacheDir, "share_dispatch").apply { mkdirs() }
        val provider = object : ShareDownloader.DownloadProvider {
            override val items: List<MediaItem> = items
            override val saveDir: String = dir.absolutePath
            override fun resolveFileName(item: MediaItem): String =
                "share_${item.id}_${item.url.hashCode().toUInt()}" + if (item.isVideo) ".mp4" else ".jpg"
        }
        val done = ArrayList<LocalMedia>()
        var failed = false
        val contextListener = object : DownloadContextListener {
            override fun taskEnd(context: DownloadContext, task: DownloadTask, cause: EndCause, realCause: Exception?, remainCount: Int) {
                if (cause != EndCause.COMPLETED) {
                    failed = true
                    return
                }
                val file = task.file ?: return
                val item = items.firstOrNull { it.url == task.url }
                done.add(toLocalMedia(file, if (item?.isVideo == true) "video/mp4" else "image/jpeg"))
            }

            override fun queueEnd(context: DownloadContext) {
                if (done.isEmpty() && failed) listener.onFailure() else listener.onSelected(done)
            }
        }
        val taskListener = object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                onProgress(currentOffset, totalLength)
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {}
        }
        ShareDownloader.start(ShareDownloader.buildContext(provider, contextListener, taskListener))
    }

    /**
     * Takes the media a share intent brought: the copied [paths] when there are any, else the
     * [uris] themselves, of MIME [type]. Nothing usable tells [listener] onCancel.
     */
    fun dispatchShareIntent(uris: List<Uri>?, type: String, paths: List<File>?, listener: MediaSelectListener) {
        val media = if (!paths.isNullOrEmpty()) {
            paths.filter { it.exists() }.map { toLocalMedia(it, type) }
        } else {
            uris.orEmpty().mapIndexed { i, uri -> LocalMedia(-(i + 1L), null, 0L, type, 0, 0, uri.toString()) }
        }
        if (media.isEmpty()) listener.onCancel() else listener.onMediaSelected(media)
    }

    private fun toLocalMedia(file: File, mimeType: String): LocalMedia {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (mimeType.startsWith("image")) {
            BitmapFactory.decodeFile(file.absolutePath, options)
        }
        return LocalMedia(
            file.absolutePath.hashCode().toLong(), file.absolutePath, file.length(), mimeType,
            options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0), Uri.fromFile(file).toString(),
        )
    }
}
