/*
 * Shows the save state of one post as an icon, a progress bar and status text, following
 * DownloadStateManager for that post id. bindPost restores any stored progress and registers
 * downloadListener, whose callbacks ignore other post ids and feed showState. updateState,
 * shareText and setProgress are aliases for showState, the status text and bindPost.
 */
package com.garnenix.us.maga.ui.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.ui.share.DownloadListener
import unnamed.DownloadStateManager
import unnamed.ViewShareDownloadProgressBinding

class ShareDownloadProgressView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private val binding = ViewShareDownloadProgressBinding.inflate(LayoutInflater.from(context), this)
  /**
   * Stays 0 until bindPost gets a non-null id, and onDetachedFromWindow unregisters only once it
   * is positive.
   */
  private var postId: Long = 0

  fun bindPost(postId: Long?) {
    postId?.let {
      this.postId = postId
      // With no stored progress nothing is shown, so the view keeps whatever state it displayed
      // before.
      DownloadStateManager.getProgress(postId)?.let {
        showState(DownloadStateManager.getState(postId), it.toInt())
      }
      DownloadStateManager.setListener(downloadListener)
    }
  }

  private val downloadListener = object : DownloadListener {

    // Each callback acts only on events for the bound postId.
    override fun onDownloadFailed(postId: Long) {
      if (this@ShareDownloadProgressView.postId == postId) {
        showState(DownloadStateManager.stateFailed())
      }
    }

    override fun onDownloadProgress(postId: Long, percent: Int) {
      if (this@ShareDownloadProgressView.postId == postId) {
        showState(DownloadStateManager.stateDownloading(), percent)
      }
    }

    override fun onDownloadSucceeded(postId: Long) {
      if (this@ShareDownloadProgressView.postId == postId) {
        showState(DownloadStateManager.stateSucceeded())
      }
    }

    override fun onDownloadStarted(postId: Long) {
      if (this@ShareDownloadProgressView.postId == postId) {
        showState(DownloadStateManager.stateStarted())
      }
    }
  }

  /**
   * Unlike the player view, the state is not stored here. Started and downloading keep the
   * download icon, with negative percents clamped to 0. Succeeded fills the bar to 100 and hides
   * it, and failed and every other code, idle included, show the save-failed icon.
   */
  fun showState(downloadState: Int, percent: Int = 0) {
    if (downloadState == DownloadStateManager.stateStarted()) {
      binding.progress.setProgress(0)
      binding.progressContainer.visibility = View.VISIBLE
      binding.icon.setImageDrawable(getDrawableRes(R.drawable.garnenix_icon_card_download))
    } else if (downloadState == DownloadStateManager.stateDownloading()) {
      binding.progress.setProgress(if (percent < 0) 0 else percent)
      binding.progressContainer.visibility = View.VISIBLE
      binding.icon.setImageDrawable(getDrawableRes(R.drawable.garnenix_icon_card_download))
    } else if (downloadState == DownloadStateManager.stateSucceeded()) {
      binding.progress.setProgress(100)
      binding.progressContainer.visibility = View.GONE
      binding.icon.setImageDrawable(getDrawableRes(R.drawable.garnenix_icon_card_save_success))
    } else if (downloadState == DownloadStateManager.stateFailed()) {
      binding.progressContainer.visibility = View.GONE
      binding.progress.setProgress(0)
      binding.icon.setImageDrawable(getDrawableRes(R.drawable.garnenix_icon_card_save_failed))
    } else {
      binding.progressContainer.visibility = View.GONE
      binding.progress.setProgress(0)
      binding.icon.setImageDrawable(getDrawableRes(R.drawable.garnenix_icon_card_save_failed))
    }
  }

  fun setStatusText(text: String?) {
    // A null text is ignored, leaving the previous text in place.
    if (text != null) {
      binding.statusText.text = text
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // A view never bound to a positive id leaves the listener registration alone.
    if (postId > 0) {
      DownloadStateManager.setListener(null)
    }
  }

  fun updateState(downloadState: Int, percent: Int = 0) = showState(downloadState, percent)

  /** The text under the icon, as the share sheet names it. */
  var shareText: String?
    get() = binding.statusText.text?.toString()
    set(value) = setStatusText(value)

  /** Follows the download of the post with this id. */
  fun setProgress(postId: Long?) = bindPost(postId)

  /**
   * Replaces the icon until the next showState call.
   */
  fun setDrawable(drawable: Drawable?) {
    binding.icon.setImageDrawable(drawable)
  }
}
