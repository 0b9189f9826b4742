/*
 * Shows the save state of one player media item as an icon and a progress bar, and runs its
 * download. setMedia binds a media id and an Image, restores any progress held by
 * DownloadStateManager, then switches to succeeded if the file already exists at its save path.
 * requestDownload asks for permission, builds a download record and passes the URL to shareMedia
 * on Share.scope. Progress comes from shareMedia's callbacks and from downloadListener, and every
 * path ends in showState, which also records the state for isDownloadFinished.
 */
package com.garnenix.us.maga.ui.share

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.showToast
import kotlinx.coroutines.launch
import unnamed.ContentItemBase
import com.garnenix.us.maga.ui.share.DownloadListener
import unnamed.DownloadStateManager
import unnamed.Logger
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.ToastUtils
import unnamed.ViewPlayerShareDownloadProgressBinding

class PlayerShareDownloadProgressView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private val binding = ViewPlayerShareDownloadProgressBinding.inflate(LayoutInflater.from(context), this)
  /**
   * Stays 0 until setMedia gets a non-null id; the listener compares events against it, and
   * requestDownload marks start and failure with it.
   */
  private var mediaId: Long = 0
  private var image: Image? = null
  /**
   * Chooses between the image and video icon sets in showState, and setMedia sets it before any
   * showState call so restored states use the right icons.
   */
  private var isCommentVideo = false
  private var downloadState = DownloadStateManager.stateIdle()

  fun setMedia(mediaId: Long?, image: Image?) {
    this.image = image
    this.isCommentVideo = image?.isCommentVideo() ?: false
    mediaId?.let {
      this.mediaId = mediaId
      // A stored progress means this id has a known state, which is shown with the progress
      // truncated to Int; without one the view resets to idle at 0, so exactly one of the two
      // calls runs.
      val progress = DownloadStateManager.getProgress(mediaId)
      progress?.let {
        showState(DownloadStateManager.getState(mediaId), it.toInt())
      }
      if (progress == null) {
        showState(DownloadStateManager.stateIdle(), 0)
      }

      // The listener is registered only when an id is given, so a null mediaId leaves both the
      // listener and the previous id untouched.
      DownloadStateManager.setListener(downloadListener)
    }

    image?.let {
      if (it.isVideo()) {
        val video = it.video
        val videoUrl = video?.downloadURL
        if (videoUrl != null) {
          // The path is built from the video URL passed as the video argument, and a video with no
          // download URL gets no disk check.
          if (Share.isSaved("", Share.getSavePath(videoUrl, null, image))) {
            showState(DownloadStateManager.stateSucceeded(), 0)
          }
        }
      } else if (it.isGif()) {
        val gif = it.gifUrl
        if (Share.isSaved(gif ?: "", Share.getSavePath(null, gif ?: "", image))) {
          showState(DownloadStateManager.stateSucceeded(), 0)
        }
      } else {
        val url = it.originUrl
        if (Share.isSaved(url ?: "", Share.getSavePath(null, url ?: "", image))) {
          showState(DownloadStateManager.stateSucceeded(), 0)
        }
      }
    }
  }

  // Asks for the permission first, then builds the share record for the current media and saves it.
  fun requestDownload(currentItem: Int) {
    // Without an Activity context no permission request is made, so the tap changes nothing.
    if (context is Activity) {
      PermissionHelper.request(context as Activity, object : PermissionCallback {
        override fun onDenied(permissions: List<String>, neverAsk: Boolean) {
          // Denial only switches this view to failed, showing the permission-deny icon;
          // DownloadStateManager is not told.
          showState(DownloadStateManager.stateFailed())
        }

        override fun onGranted() {
          DownloadStateManager.markStarted(mediaId)
          Share.scope.launch {
            try {
              val image = image ?: return@launch

              // The record choice is ordered: a directly downloadable image gets
              // ImageDownloadTask, otherwise a review-downloadable one gets ReviewDownloadTask,
              // and anything else falls back to ImageFallbackDownloadTask.
              val downloadTask: ContentItemBase = when {
                image.canDownload() -> {
                  ImageDownloadTask(
                    currentItem,
                    image,
                    image.pid,
                    image.tid,
                    image.postMid,
                    image.mediaId()
                  )
                }
                image.isReviewCanDownload() -> {
                  ReviewDownloadTask(
                    currentItem,
                    image.rid,
                    image.pid,
                    image.tid,
                    image.postMid,
                    image.reviewMid,
                    image.mediaId()
                  )
                }
                else -> {
                  ImageFallbackDownloadTask(
                    currentItem,
                    image,
                    image.pid,
                    image.tid,
                    image.postMid,
                    image.mediaId()
                  )
                }
              }

              if (image.isVideo()) {
                val videoUrl = image.video?.downloadURL
                if (videoUrl.isNullOrEmpty()) {
                  throw RuntimeException("数据加载失败，请重试")
                }
                shareMedia(videoUrl, image, downloadTask, videoUrl, null)

              } else if (image.isGif()) {
                val gif = image.gifUrl
                if (gif != null) {
                  shareMedia(gif, image, downloadTask, null, gif)
                } else {
                  ToastUtils.show("数据异常，请重试～")
                }

              } else {
                val url = image.originUrl
                if (url != null) {
                  shareMedia(url, image, downloadTask, null, url)
                } else {
                  ToastUtils.show("数据异常，请重试～")
                }
              }
            } catch (e: Throwable) {
              e.printStackTrace()
              Logger.error(getSimpleClassName(this), e)
              DownloadStateManager.markFailed(mediaId)
            }
          }
        }
      })
    }
  }

  /**
   * An existing file at the chosen path shows succeeded and returns early, which skips
   * reportShareStat. Otherwise Share.download reports percent through its first callback and the
   * result through its second, and reportShareStat follows the download call.
   */
  fun shareMedia(
    downloadURL: String,
    image: Image,
    shareParam: ContentItemBase,
    videoUrl: String?,
    gifUrl: String?
  ) {
    val destination = Share.getSavePath(videoUrl, gifUrl, image)
    if (Share.isSaved(downloadURL, destination)) {
      showState(DownloadStateManager.stateSucceeded(), 0)
      return
    } else {
      Share.download(
        context,
        "mediabrows",
        shareParam,
        downloadURL,
        downloadURL,
        destination,
        { _, percent ->
          showState(DownloadStateManager.stateDownloading(), percent)
        },
        { file, error ->
          if (file != null && error == null) {
            showToast(getString2(R.string.error_imgtosn))
            // The share event is reported only for a completed download, not for a file that was
            // already saved.
            Share.reportShareEvent(shareParam, 2)
            showState(DownloadStateManager.stateSucceeded(), 0)
          } else {
            showToast(getString2(R.string.error_share))
            showState(DownloadStateManager.stateFailed())
          }
        })
    }
    Share.reportShareStat(context, shareParam)
  }

  /**
   * Each callback acts only on events for the bound mediaId; succeeded and started show percent 0.
   */
  private val downloadListener = object : DownloadListener {

    override fun onDownloadFailed(mediaId: Long) {
      if (this@PlayerShareDownloadProgressView.mediaId == mediaId) {
        showState(DownloadStateManager.stateFailed())
      }
    }

    override fun onDownloadProgress(mediaId: Long, percent: Int) {
      if (this@PlayerShareDownloadProgressView.mediaId == mediaId) {
        showState(DownloadStateManager.stateDownloading(), percent)
      }
    }

    override fun onDownloadSucceeded(mediaId: Long) {
      if (this@PlayerShareDownloadProgressView.mediaId == mediaId) {
        showState(DownloadStateManager.stateSucceeded())
      }
    }

    override fun onDownloadStarted(mediaId: Long) {
      if (this@PlayerShareDownloadProgressView.mediaId == mediaId) {
        showState(DownloadStateManager.stateStarted())
      }
    }
  }

  /**
   * True after a completed download, and also when setMedia found the file already saved.
   */
  fun isDownloadFinished(): Boolean {
    return downloadState == DownloadStateManager.stateSucceeded()
  }

  /**
   * Stores the code, then maps it to the bar, its container and the icon. Started and downloading
   * show the bar and clear the icon, with negative percents clamped to 0 (-5 shows 0, 40 shows
   * 40). Succeeded fills the bar to 100 and hides it, while failed and any other code, idle
   * included, hide it at 0.
   */
  fun showState(downloadState: Int, percent: Int = 0) {
    this.downloadState = downloadState
    if (downloadState == DownloadStateManager.stateStarted()) {
      binding.progress.setProgress(0)
      binding.progressContainer.visibility = View.VISIBLE
      binding.icon.setImageDrawable(null)
    } else if (downloadState == DownloadStateManager.stateDownloading()) {
      binding.progress.setProgress(if (percent < 0) 0 else percent)
      binding.progressContainer.visibility = View.VISIBLE
      binding.icon.setImageDrawable(null)
    } else if (downloadState == DownloadStateManager.stateSucceeded()) {
      binding.progress.setProgress(100)
      binding.progressContainer.visibility = View.GONE
      if (isCommentVideo) {
        binding.icon.setImageDrawable(getDrawableRes(R.drawable.com_image_download_succeeded))
      } else {
        binding.icon.setImageDrawable(getDrawableRes(R.drawable.com_video_download_succeeded))
      }
    } else if (downloadState == DownloadStateManager.stateFailed()) {
      binding.progressContainer.visibility = View.GONE
      binding.progress.setProgress(0)
      if (isCommentVideo) {
        binding.icon.setImageDrawable(getDrawableRes(R.drawable.com_image_download_permission_deny))
      } else {
        binding.icon.setImageDrawable(getDrawableRes(R.drawable.com_video_download_permission_deny))
      }
    } else {
      binding.progressContainer.visibility = View.GONE
      binding.progress.setProgress(0)
      if (isCommentVideo) {
        binding.icon.setImageDrawable(getDrawableRes(R.drawable.com_image_download))
      } else {
        binding.icon.setImageDrawable(getDrawableRes(R.drawable.com_video_download))
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Unregisters by passing null to setListener when the view leaves the window.
    DownloadStateManager.setListener(null)
  }

  fun setDrawable(drawable: Drawable?) {
    binding.icon.setImageDrawable(drawable)
  }
}
