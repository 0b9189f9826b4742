/*
 * Shows one image full screen inside a zoomable, draggable layout, with a low-resolution thumbnail
 * shown until the full image arrives. The image comes from the fragment arguments that newInstance
 * writes and the lazy properties read back under the same keys. In onViewCreated, setupMedia sizes
 * the zoom layout from the image's resource. The thumbnail is then drawn, and BigImageView loads
 * the full image through the Glide-backed loader set in onCreateView, reporting progress to a
 * round progress bar. onResume plays the zoom layout's enter animation, closeViewer and onExit
 * play its exit, and transform and drag listeners are attached only while the page is visible.
 */
package com.garnenix.us.maga.ui.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.indicator.ProgressIndicator
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.github.piasy.biv.view.BigImageView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.liulishuo.okdownload.core.cause.EndCause
import unnamed.BaseMediaFragment
import unnamed.FragmentImageBinding
import unnamed.Logger3
import unnamed.MagaImageLoader
import unnamed.RoundProgressBinding
import unnamed.SimpleDownloadListener
import unnamed.SimpleImageLoaderCallback
import unnamed.ToastUtils

class ImageFragment : BaseMediaFragment() {
    private lateinit var binding: FragmentImageBinding
    /**
     * Read once, on first access; it is null when there are no arguments or the "Medias" value is
     * not an Image.
     */
    private val imageArg: Image? by lazy { arguments?.get("Medias") as? Image }
    private val from: String? by lazy { arguments?.get("__intent_extra") as? String }
    private val downloadListener = DownloadListener()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // BigImageView takes the viewer's loader when it inflates.
        BigImageViewer.initialize(GlideImageLoader.with(inflater.context.applicationContext))
        return inflater.inflate(R.layout.fragment_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onUserVisibilityChanged and the lifecycle methods below use this lateinit binding, so if
        // any of them runs before this line, it throws UninitializedPropertyAccessException.
        binding = FragmentImageBinding.bind(view)
        binding.also {
            // The top inset becomes top padding on the content layout, so the image starts below
            // the top system bar area.
            applyWindowInsets { insets ->
                binding.contentLayout.setPadding(0, insets.top, 0, 0)
            }
            // Without an image argument, nothing below runs: no zoom setup, no thumbnail, no
            // tap-to-close listener.
            getImage()?.run {
                setupMedia(this)
                // A media with no resource yields Uri.EMPTY, which is still passed to showImage at
                // the end.
                val uri = resource()?.let { resource -> Uri.parse(resource.url()) } ?: Uri.EMPTY
                it.thumbnail.visibility = View.VISIBLE
                MagaImageLoader.loadThumbnail(it.thumbnail, this)
                val thumbUrl = thumbnail()?.url()
                context?.let { ctx ->
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        Glide.with(ctx)
                            .asDrawable()
                            .load(thumbUrl)
                            .placeholder(R.mipmap.place_holder)
                            .into(it.thumbnail)
                    } else {
                        Glide.with(ctx)
                            .asDrawable()
                            .load(R.mipmap.place_holder)
                            .into(it.thumbnail)
                    }
                }
                it.bigImageView.setProgressIndicator(object : ProgressIndicator {
                    private lateinit var progressBarBinding: RoundProgressBinding
                    // BigImageView calls getView to build the indicator view, and that call sets
                    // the lateinit binding that onStart, onProgress and onFinish depend on.
                    override fun getView(parent: BigImageView): View {
                        val view =
                            View.inflate(parent.context, R.layout.round_progress_bar, null)
                        progressBarBinding = RoundProgressBinding.bind(view)
                        return progressBarBinding.root
                    }

                    override fun onStart() {
                        // The progress bar is only touched while the fragment is attached to its activity.
                        if (activity != null && isAdded) {
                            progressBarBinding.progressBar.visibility = View.VISIBLE
                        }
                    }

                    override fun onProgress(progress: Int) {
                        if (activity != null && isAdded) {
                            progressBarBinding.progressBar.progress = progress
                        }
                    }

                    override fun onFinish() {
                        if (activity != null && isAdded) {
                            progressBarBinding.progressBar.visibility = View.GONE
                        }
                    }

                })
                // fade out the thumbnail once the full image has loaded
                it.bigImageView.setImageLoaderCallback(SimpleImageLoaderCallback {
                    it.thumbnail.animate().alpha(0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // Alpha 0 only makes the thumbnail transparent, so it is set to
                                // GONE once the 500 ms fade ends and stops being drawn or laid
                                // out.
                                it.thumbnail.visibility = View.GONE
                            }
                        }).setDuration(500).start()
                })
                it.bigImageView.setInitScaleType(5)
                it.bigImageView.setOptimizeDisplay(true)
                it.bigImageView.showImage(uri)
            }
        }
    }

    fun getImage(): Image? {
        return imageArg
    }

    /**
     * When the page is hidden, both listeners are set to null, so transform and drag events from
     * this zoom layout reach the callbacks only while it is visible.
     */
    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        super.onUserVisibilityChanged(isVisibleToUser)
        when {
            isVisibleToUser -> {
                binding.zoomLayout.setOnTransformListener(transformListener())
                binding.zoomLayout.setOnDraggedListener(draggedListener())
            }

            else -> {
                binding.zoomLayout.setOnTransformListener(null)
                binding.zoomLayout.setOnDraggedListener(null)
            }
        }
    }

    fun closeViewer() {
        // The exiting flag is set before the zoom layout's exit animation runs.
        setExiting(true)
        binding.zoomLayout.exit()
    }

    /**
     * Must run after binding is set in onViewCreated, because every step writes to the zoom
     * layout.
     */
    fun setupMedia(media: Media) {
        binding.zoomLayout.setThumbRect(media.drawCacheRect())
        // 9/16 is the default ratio, 0.5625. It stays only when the resource is missing or has a
        // non-positive side.
        binding.zoomLayout.setWidthAndHeightRatio(9 / 16.0f)
        binding.zoomLayout.setDragEnable(true)
        binding.zoomLayout.setContentView(binding.contentLayout)
        binding.zoomLayout.setThumbRect(media.drawCacheRect())
        media.resource()?.let {
            if (Media.isTallImage(it)) {
                binding.zoomLayout.setUpDismissPercent(0.2f)
            }
            if (it.height > 0 && it.width > 0) {
                // A resource of width 2000 and height 1000 gives 2000 * 1.0f / 1000 = 2.0. The
                // 1.0f keeps the division from being integer division, which would give 0 for any
                // portrait image.
                binding.zoomLayout.setWidthAndHeightRatio(it.width * 1.0f / it.height)
            }
        }
        // A tap on the full image takes the same exit path as onExit.
        binding.bigImageView.setOnClickListener { closeViewer() }

    }
    override fun onResume() {
        super.onResume()
        // enter() only runs while the fragment is added.
        if (isAdded)
            // Runs on every resume, not just the first, so returning to the fragment replays
            // enter().
            binding.zoomLayout.enter()
    }

    override fun onExit() {
        setExiting(true)
        binding.zoomLayout.exit()
    }

    /**
     * Every callback only logs or toasts; onTaskEnd shows the same completion toast for whatever
     * EndCause it receives.
     */
    private class DownloadListener : SimpleDownloadListener() {
        override fun onTaskEnd(cause: EndCause, realCause: Exception) {
            ToastUtils.show("Download completed!")
            Logger3.debug("ImageFragment", "download completed!")
        }

        override fun onDownloadProgress(total: Long, current: Long) {
            Logger3.debug("ImageFragment", "download progress: $current， total:$total")
        }
    }

    companion object {
        /**
         * The keys written here must match the ones imageArg and from read, or both read back as
         * null.
         */
        fun newInstance(media: Media, from: String) = ImageFragment().apply {
            Bundle(1).apply {
                putParcelable("Medias", media)
                putString("__intent_extra", from)
            }.let {
                arguments = it
            }
        }
    }
}
