/*
 * Shows a story background as two stacked image layers from the binding, cover1 and cover2. The
 * first URL loads straight into the visible layer. A later, different URL is loaded by Glide into
 * the hidden layer, and once it is ready the two layers cross-fade over 2000 ms. The
 * inNextAnimation flag allows only one switch at a time, and currentImageView changes to the new
 * layer only when its fade-in ends.
 */
package com.garnenix.us.maga.ui.story.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.FadeBgCoverBinding

class FadeBgCoverView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = FadeBgCoverBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is the layer now on screen; crossFadeBg always loads the new image into the other
     * layer.
     */
    var currentImageView: ImageView = binding.cover1
    /**
     * While this is empty, no background has been set yet, so the next URL is shown without a
     * cross-fade.
     */
    var currentBgUrl: String = ""
    /**
     * This is true from the start of a switch until the fade-in ends or the load fails. While it
     * is true, new URLs are dropped, not queued, and currentBgUrl keeps its old value.
     */
    var inNextAnimation = false


    fun updateBgUrl(bgUrl: String) {

        // An empty URL is ignored and the current background stays.
        if (bgUrl.isEmpty()) {
            return
        }
        if (currentBgUrl.isEmpty()) {
            // 直接设置背景，不需要做渐变动画
            currentBgUrl = bgUrl
            loadImage(currentImageView, bgUrl)
        } else {
            if (currentBgUrl == bgUrl) {
                // 背景相同，重新加载当前背景
                loadImage(currentImageView, currentBgUrl)
                return
            }

            // For example, if "a" is shown and "b" arrives, the view cross-fades; if "a" arrives
            // again, the first layer is just reloaded.
            crossFadeBg(bgUrl)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun fadeIn(view: ImageView) {
        val fadeInObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 2000
        }
        fadeInObjectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Swapping the layer here means the next switch loads into the layer that just faded
            // out.
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 1f
                inNextAnimation = false
                currentImageView = view
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        fadeInObjectAnimator.start()
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun fadeOut(view: ImageView) {
        val fadeOutObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 2000
        }
        fadeOutObjectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        fadeOutObjectAnimator.start()
    }

    private fun loadImage(view: ImageView, s: String) {
        // This is a plain load with no listener, so it never changes inNextAnimation.
        Glide.with(this).asDrawable().load(s).into(view)
    }

    private fun crossFadeBg(url: String) {
        if (inNextAnimation) {
            return
        }

        // 新图加载到当前未显示的那一层，加载完成后与当前层交叉渐变
        val imageFade = currentImageView
        val imageShow =
            if (currentImageView == binding.cover1) {
                binding.cover2
            } else {
                binding.cover1
            }

        // Both callbacks return false, so Glide still puts the drawable into imageShow itself.
        Glide.with(this).asDrawable().load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                inNextAnimation = false
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The URL is stored and the fades start only after the image is ready, so a failed
                // load leaves currentBgUrl unchanged.
                binding.cover2.post {
                    currentBgUrl = url
                    // The incoming layer is hidden before the fades start, so it rises from 0
                    // while the old layer drops from 1.
                    imageShow.alpha = 0f

                    fadeOut(imageFade)
                    fadeIn(imageShow)
                }
                return false
            }
        }).into(imageShow)

        // This is set right after the request is issued. It is cleared only by onLoadFailed or by
        // the end of the fade-in.
        inNextAnimation = true
    }

    companion object

    fun setCoverUrl(url: String) = updateBgUrl(url)
}
