/*
 * Shows a horizontal loading row made of an animated asset image next to a text label. Init
 * inflates the children into this layout. A coroutine then reads the asset bytes on an IO thread
 * and passes them to Glide on the main thread. Its Job is kept in launch so that detaching the
 * view cancels a load still running.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.GlobalScope
import unnamed.LayoutCommonProgressBinding

class CommonProgressLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutCommonProgressBinding.inflate(LayoutInflater.from(context), this)
    var launch: Job

    init {
        orientation = HORIZONTAL
        // Read the animation off the main thread, then hand it to Glide on the main thread
        launch = GlobalScope.launch(Dispatchers.IO) {
            val inputStream = context.assets.open("loading_global_green.webp")
            val byteArray = inputStream.use { it.readBytes() }
            withContext(Dispatchers.Main) {
                try {
                    // The load only starts for an Activity that is neither destroyed nor
                    // finishing; any other context leaves the image empty.
                    if (context is Activity
                        && !context.isDestroyed
                        && !context.isFinishing
                    ) {
                        // optionalTransform center-crops the frames only when the bytes decode to
                        // a GifDrawable.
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
        // Null leaves the current label unchanged.
        content?.let { binding.progressText.text = it }
    }

}
