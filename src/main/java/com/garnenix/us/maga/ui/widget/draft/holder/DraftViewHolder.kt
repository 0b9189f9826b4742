/*
 * Shows one pending draft upload as a list row: a rounded thumbnail of its first media, a progress
 * bar, an action label, and retry and delete buttons. bindData registers publishCallback with
 * UploadProgressTracker, and each upload event then moves the draft's status and calls
 * updateStatus to set the row's widgets. Until real progress above 90 arrives, smoothAnimator
 * pushes the bar toward 90; a higher real value cancels it and takes over. The delete dialog's
 * DeleteConfirmListener stops the animator and the publish job, then removes the draft from
 * DraftManager, the adapter and the tracker. draft and smoothAnimator are lateinit and set in
 * bindData, so no callback may run before the first bind.
 */
package com.garnenix.us.maga.ui.widget.draft.holder

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.DraftItemBinding
import com.garnenix.us.maga.draft.DraftManager
import unnamed.DraftTask
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import unnamed.UploadProgressTracker
import unnamed.PublishCallback
import unnamed.DialogButtonListener
import unnamed.ViewUtils
import unnamed.DebouncedClickListener
import unnamed.Logger2
import unnamed.Logger3

class DraftViewHolder(view: View) : BaseMagaViewHolder<DraftTask>(view) {

  private val binding: DraftItemBinding = DraftItemBinding.bind(view)
  /**
   * Built only on the first retry of a publish-type draft.
   */
  private val commentModel: ReviewViewModel by lazy {
    ReviewViewModel()
  }
  /**
   * Read by the callbacks, updateStatus, updateActionText and DeleteConfirmListener; any of them
   * running before bindData throws UninitializedPropertyAccessException.
   */
  private lateinit var draft: DraftTask
  private lateinit var smoothAnimator: ValueAnimator


  /**
   * One callback object per holder, registered again on every bind; it reads draft when each event
   * fires, so it acts on whichever task was bound last.
   */
  private val publishCallback: PublishCallback = object : PublishCallback {
    override fun onError(e: Throwable) {
      draft.status = DraftTask.DraftStatus.ERROR
      updateStatus()

    }

    // Marks the draft finished, hides the retry controls and drops the row from the adapter.
    override fun onSuccess(post: Post) {
      draft.status = DraftTask.DraftStatus.FINISHED
      updateStatus()
      binding.statusText.visibility = View.GONE
      binding.retryButton.visibility = View.GONE
      adapter.itemRemoved(draft)
      showMessage("发布成功")
    }

    // Values of 90 or less only mark the draft uploading and leave the bar to smoothAnimator. A
    // value of 95 cancels the animator, sets the bar to 95 and stores 95 in the tracker.
    override fun onProgress(progress: Int) {
      updateActionText()
      binding.statusText.visibility = View.GONE
      binding.retryButton.visibility = View.GONE
      draft.status = DraftTask.DraftStatus.UPLOADING
      if (progress > 90) {
        if (smoothAnimator.isRunning) smoothAnimator.cancel()
        Log.d("DraftWYB", "publish---real onProcess: $progress")
        binding.progressBar.progress = progress
        UploadProgressTracker.setProgress(draft.draftId, progress)
      }


      Logger3.d(getSimpleClassName(), "   onProcess=$progress")
    }

    override fun onStart() {
      draft.status = DraftTask.DraftStatus.UPLOADING
      updateActionText()
      updateStatus()
      binding.statusText.visibility = View.GONE
      binding.retryButton.visibility = View.GONE
    }

  }

  /**
   * draft is assigned first because updateStatus and the callbacks read it. The bar starts from
   * the tracker's last value, so a recycled row resumes where the upload stood.
   */
  override fun bindData(data: DraftTask) {
    draft = data
    updateThumbnail(data)
    updateStatus()
    UploadProgressTracker.registerListener(draft, publishCallback)
    val progress = UploadProgressTracker.getLastProgress(draft)
    binding.progressBar.progress = progress
    // The dialog cannot be dismissed by back or outside touch, so the user must pick a button;
    // DeleteConfirmListener handles the result.
    binding.deleteButton.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View) {
        val activity: Activity = ViewUtils.getActivity(v.context)!!
        val magaDialog = MagaDialog(activity)
        magaDialog.setCancelable(false)
        val message = getString2(R.string.draft_delete_dialog_message)
        val positive = getString2(R.string.cancel)
        val negative = getString2(R.string.delete)
        magaDialog.setDialogListener("", message, positive, negative, DeleteConfirmListener(this@DraftViewHolder))
        magaDialog.show()
      }

    })
    binding.retryButton.setOnClickListener(object : DebouncedClickListener() {
      override fun onDebouncedClick(v: View) {

        // Publish-type drafts are retried through the comment view model; all others go through
        // DraftManager.
        if (draft.post.isPublishType()) {
          Logger2.log("DraftViewHolder", "publish--click draftRetry for comment")
          commentModel.retryDraft(draft)
        } else {
          Logger2.log("DraftViewHolder", "publish--click draftRetry for post")
          DraftManager.retryPost(draft)
        }

      }

    })
    // 真实进度到来之前，平滑地推进到90
    if (::smoothAnimator.isInitialized) smoothAnimator.cancel()
    // Eases from the last known progress up to 90 over ten seconds; a start of 40 climbs 40 to 90.
    // With a start above 90, such as 95, the value runs downward, and onSmoothUpdate cancels at
    // the first value below 95.
    smoothAnimator = ValueAnimator.ofInt(progress, 90)
      .apply {
        duration = 10000
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
          onSmoothUpdate(progress, this@DraftViewHolder, it)
        }
      }
    smoothAnimator.start()
  }


  /**
   * Reports no match for every DraftTask.
   */
  override fun matchesData(data: DraftTask): Boolean {
    return false
  }

  /**
   * Text-only drafts get the text label; drafts with media get the media label.
   */
  fun updateActionText() {
    if (draft.post.isTextDraft()) {
      binding.actionText.text = getString2(R.string.publishing_text)
    } else {
      binding.actionText.text = getString2(R.string.publishing_media)

    }
  }

  private fun updateThumbnail(draft: DraftTask) {
    // A 4dp corner radius converted with the system display metrics; at density 3 this gives 12px.
    val imageRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()

    // 定义Glide选项，设置圆角正方形缩略图和设置加载项
    val requestOptions = RequestOptions()
      .diskCacheStrategy(DiskCacheStrategy.DATA)
      .transform(
        CenterCrop(),
        RoundedCorners(imageRadius)
      ).format(DecodeFormat.PREFER_ARGB_8888)
    val post = draft.post
    // A draft with no media gets the default placeholder image.
    if (post.medias.isNullOrEmpty()) {
      Glide.with(context2)
        .load(R.drawable.image_def_white_bg)
        .apply(requestOptions)
        .into(binding.thumbnail)
    } else {
      // path is preferred, and realPath is used when path is null or empty. The gif test ignores
      // case, so a mimeType of "image/GIF" loads as an animated gif.
      if (!post.medias!![0].path.isNullOrEmpty()) {
        val url = post.medias!![0].path
        if (post.medias!![0].mimeType.contains("gif", true)) {
          Glide.with(context2)
            .asGif()
            .load(url)
            .apply(requestOptions)

            .into(binding.thumbnail)
        } else {
          Glide.with(context2)
            .asBitmap()
            .load(url)
            .apply(requestOptions)

            .into(binding.thumbnail)
        }

      } else {
        val url = post.medias!![0].realPath
        if (post.medias!![0].mimeType.contains("gif", true)) {
          Glide.with(context2)
            .asGif()
            .load(url)
            .apply(requestOptions)
            .into(binding.thumbnail)
        } else {
          Glide.with(context2)
            .asBitmap()
            .load(url)
            .apply(requestOptions)
            .into(binding.thumbnail)
        }

      }
    }
  }

  /**
   * INIT and UPLOADING show the progress area with retry hidden, and FINISHED also hides delete.
   * Any other status, ERROR included, swaps the progress area for the failure text with retry and
   * delete shown.
   */
  fun updateStatus() {
    binding.progressLayout.visibility = View.VISIBLE
    when (draft.status) {
      DraftTask.DraftStatus.INIT -> {
        updateActionText()
        binding.retryButton.visibility = View.INVISIBLE
        binding.deleteButton.visibility = View.VISIBLE
      }
      DraftTask.DraftStatus.UPLOADING -> {
        updateActionText()
        binding.retryButton.visibility = View.INVISIBLE
        binding.deleteButton.visibility = View.VISIBLE
      }
      DraftTask.DraftStatus.FINISHED -> {
        updateActionText()
        binding.retryButton.visibility = View.INVISIBLE
        binding.deleteButton.visibility = View.INVISIBLE
      }
      else -> {
        binding.statusText.text = getString2(R.string.uploading_fail)
        binding.progressLayout.visibility = View.GONE
        binding.statusText.visibility = View.VISIBLE
        binding.retryButton.visibility = View.VISIBLE
        binding.deleteButton.visibility = View.VISIBLE
      }
    }
    Logger2.log("DraftViewHolder", "publish--status is 【${draft.status}】")

    // Used only for logging. A negative progress of -3 with an error message gives "message[-3]";
    // otherwise DraftManager describes the progress value.
    val statusText = if (draft.progress < 0 && !TextUtils.isEmpty(draft.errorMessage)) {
      "${draft.errorMessage}[${draft.progress}]"
    } else {
      DraftManager.describeStatus(draft.progress)
    }
    if (!TextUtils.isEmpty(statusText))
      Logger2.log("DraftViewHolder", "publish--status is 【$statusText】 ${draft.progress}")
  }


  /**
   * A nested class rather than an inner one, so it reaches the row only through the holder passed
   * in.
   */
  class DeleteConfirmListener(val holder: DraftViewHolder) : DialogButtonListener {
    /**
     * The animator is cancelled first, so its updates cannot write progress into the tracker again
     * after removeProgress. The publish job is cancelled before its entry leaves publishJobs.
     */
    override fun onConfirm(dialog: DialogInterface) {
      Logger2.log("DraftViewHolder", "publish---user click deleteHolder draftId is【${holder.draft.draftId}】")
      holder.smoothAnimator.cancel()
      DraftManager.removeDraft(holder.draft)
      DraftManager.publishJobs.get(holder.draft.draftId)?.cancel()
      DraftManager.publishJobs.remove(holder.draft.draftId)
      dialog.dismiss()
      holder.adapter.itemRemoved(holder.draft)
      UploadProgressTracker.removeProgress(holder.draft.draftId)
    }

    override fun onNegative(dialog: DialogInterface) {
      dialog.dismiss()
    }

    /**
     * Left empty; the dialog is not cancelable, so this path has nothing to undo.
     */
    override fun onCancel(dialog: DialogInterface) {
    }

  }


  companion object {
    /**
     * Cancels only when the animated value drops below the start progress, which happens only when
     * it animates downward. Otherwise it mirrors each value to the bar and to the tracker.
     */
    private fun onSmoothUpdate(progress: Int, holder: DraftViewHolder, it: ValueAnimator) {
      val animatedValue = it.animatedValue as Int
      if (progress > animatedValue) {
        holder.smoothAnimator.cancel()
        return
      }
      holder.binding.progressBar.progress = animatedValue
      UploadProgressTracker.setProgress(holder.draft.draftId, animatedValue)
    }
  }


}
