/*
 * Shows a horizontal loading row with a white animated asset image beside a text label. Init first
 * resizes the image view. A coroutine then reads the asset bytes on an IO thread and hands them to
 * Glide on the main thread. The Job is stored in launch and cancelled in onDetachedFromWindow, so
 * a load still pending when the view leaves its window is stopped.
 */
package com.garnenix.us.maga.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.garnenix.us.maga.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.GlobalScope
import unnamed.LayoutCommonProgressBinding

class CommonProgressWhiteLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutCommonProgressBinding.inflate(LayoutInflater.from(context), this)
    var launch: Job

    init {
        binding.progressImage.apply {
            // The image view's existing layout params are edited in place and set back, which
            // makes the view request a new layout at the new size.
            val layoutParams = this.layoutParams
            // Width and height both take dpToPx of 16f, so the image is square.
            layoutParams.width = 16f.dpToPx()
            layoutParams.height = 16f.dpToPx()
            this.layoutParams = layoutParams
        }

        orientation = HORIZONTAL
        // Read the animation off the main thread, then hand it to Glide on the main thread
        launch = GlobalScope.launch(Dispatchers.IO) {
            val inputStream = context.assets.open("loading_global_white_20.webp")
            val byteArray = inputStream.use { it.readBytes() }
            withContext(Dispatchers.Main) {
                try {
                    // Loading is skipped unless the context is a live Activity, which leaves the
                    // image blank.
                    if (context is Activity
                        && !context.isDestroyed
                        && !context.isFinishing
                    ) {
                        Glide.with(context).load(byteArray).optionalTransform(GifDrawable::class.java, GifDrawableTransformation(CenterCrop())).into(binding.progressImage)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        launch.cancel()
    }

    fun setText(content: String?) {
        // Null keeps the existing label.
        content?.let { binding.progressText.text = it }
    }

}
