/*
 * Shows one GIF full screen inside a zoom layout. The thumbnail appears first while Glide loads
 * the animated GIF from originUrl into gifImage, with a ProgressManager listener driving a
 * progress bar, and the thumbnail fades out once the GIF is ready. bindMedia sets the zoom
 * layout's thumb rect and aspect ratio from the media before loading starts. GifLoadListener
 * removes the progress listener and hides the bar whether the load succeeds or fails. newInstance
 * writes the "Medias" and "__intent_extra" arguments that onViewCreated and fromTag read.
 */
package com.garnenix.us.maga.ui.media

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import unnamed.BaseMediaFragment
import unnamed.GifFragmentBinding
import unnamed.MagaImageLoader
import unnamed.ProgressManager

open class GifFragment : BaseMediaFragment() {
    /**
     * Assigned in onViewCreated; every other member and GifLoadListener read it, so they need the
     * view to exist first.
     */
    private lateinit var binding: GifFragmentBinding

    /**
     * Read lazily from the arguments written by newInstance; it is null if the entry is absent or
     * not a String.
     */
    private val fromTag: String? by lazy { arguments?.get(
        "__intent_extra"
    ) as? String }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; the binding is made later, in
        // onViewCreated.
        return inflater
            .inflate(
                2131493159,
                container,
                false
            )
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = GifFragmentBinding.bind(view)

        // BACK EVENT
        applyWindowInsets { insets ->
            binding.contentView.setPadding(0, insets.top, 0, 0)
        }

        // Nothing is bound or loaded when the "Medias" argument is missing; inside run, this is
        // the Image.
        arguments?.getParcelable<Image>("Medias")?.run {
            bindMedia(this)

            // A null originUrl becomes empty, which hides gifImage instead of starting a load.
            val url = originUrl ?: ""
            // DATA stores the downloaded source bytes in the disk cache.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.DEFAULT)

            // Keyed by url; GifLoadListener removes it when the load either finishes or fails.
            ProgressManager.addListener(url, object : ProgressManager.ProgressListener {
                override fun onProgress(bytesRead: Long, totalBytes: Long) {
                    binding.loadingProgress.visibility = View.VISIBLE
                    // Multiplying before dividing keeps Long division from dropping to 0. For
                    // example, 250000 of 1000000 bytes gives 100 * 250000 / 1000000 = 25.
                    val percentComplete = (100 * bytesRead / totalBytes).toInt()
                    binding.loadingProgress.progress = percentComplete
                }

                override fun granularityPercentage(): Float {
                    return 1.0f
                }
            })

            binding.thumbnail.visibility = View.VISIBLE
            // Local files load thumbUrl with a placeholder; otherwise the loader picks the
            // thumbnail from the image itself.
            if(this.localFile){
                MagaImageLoader.loadImageWithPlaceholder(binding.thumbnail, this.thumbUrl, 0, true)
            }else{
                MagaImageLoader.loadThumbnail(binding.thumbnail, this)
            }

            if (TextUtils.isEmpty(url)) {
                binding.gifImage.visibility = View.GONE
            } else {
                Glide.with(view.context)
                    .asGif()
                    .load(url)
                    .apply(options)
                    .listener(GifLoadListener(url, this@GifFragment))
                    .into(binding.gifImage)
            }
        }
    }

    /**
     * Listeners are attached only while the page is visible and cleared otherwise, so an
     * off-screen page ignores zoom and drag gestures.
     */
    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        if (isVisible) {
            binding.zoomLayout.setOnTransformListener(transformListener())
            binding.zoomLayout.setOnDraggedListener(draggedListener())
        } else {
            binding.zoomLayout.setOnTransformListener(null)
            binding.zoomLayout.setOnDraggedListener(null)
        }
    }

    /**
     * Marks the fragment as exiting before the zoom layout plays its exit.
     */
    override fun onExit() {
        setExiting(true)
        binding.zoomLayout.exit()
    }

    override fun onResume() {
        super.onResume()
        // Enters only while the fragment is attached to its host.
        if (isAdded) {
            binding.zoomLayout.enter()
        }
    }

    /**
     * The 0.5625 ratio is a default that the resource's own width over height replaces when both
     * are positive; for example, 480 x 270 gives about 1.78. Tall images also get a 0.2 dismiss
     * percent.
     */
    fun bindMedia(media: Media) {
        binding.zoomLayout.setThumbRect(media.drawCacheRect())
        binding.zoomLayout.setWidthAndHeightRatio(0.5625f)
        binding.zoomLayout.setDragEnable(true)
        binding.zoomLayout.setContentView(binding.contentView)
        binding.zoomLayout.setThumbRect(media.drawCacheRect())

        media.resource()?.run {
            if (Media.isTallImage(this)) {
                binding.zoomLayout.setUpDismissPercent(0.2f)
            }
            if (height > 0 && width > 0) {
                binding.zoomLayout.setWidthAndHeightRatio(width.toFloat() / height.toFloat())
            }
        }
    }

    companion object GifFragmentFactory {
        fun newInstance(media: Media, from: String): GifFragment {
            val frag = GifFragment()
            // The 1 is only an initial capacity; the Bundle grows to hold both entries.
            frag.arguments = Bundle(1).apply {
                putParcelable("Medias", media)
                putString("__intent_extra", from)
            }
            return frag
        }
    }

    /**
     * Keeps the fragment so it can reach the binding when Glide reports back.
     */
    class GifLoadListener(
        private val url: String,
        private val fragment: GifFragment
    ) :
        RequestListener<GifDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>,
            isFirstResource: Boolean
        ): Boolean {
            ProgressManager.removeListener(url)
            fragment.binding.loadingProgress.visibility = View.GONE
            // Returning false lets Glide go on with its own failure handling for the target.
            return false
        }

        override fun onResourceReady(
            resource: GifDrawable?,
            model: Any,
            target: Target<GifDrawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            ProgressManager.removeListener(url)
            fragment.binding.loadingProgress.visibility = View.GONE
            // The thumbnail fades over 300 ms, and ThumbnailFadeListener then sets it GONE,
            // leaving gifImage in view.
            fragment.binding.thumbnail
                .animate()
                .alpha(0.0f)
                .setListener(ThumbnailFadeListener(fragment))
                .setDuration(300)
                .start()
            // Returning false lets Glide put the GifDrawable into gifImage itself.
            return false
        }

        class ThumbnailFadeListener(private val fragment: GifFragment) :
            AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // A view at alpha 0 still takes part in layout, so it is set GONE once the fade
                // ends.
                fragment.binding.thumbnail.visibility = View.GONE
            }
        }
    }
}
