/*
 * Shows one media item as a muted video inside a zoomable layout, with a Glide-loaded thumbnail
 * covering the video surface until the first frame renders. newInstance puts the media and an
 * origin string in the arguments and hands the player over directly. onViewCreated binds the
 * views, sizes the zoom layout and picks a fallback player. onUserVisibilityChanged then attaches
 * the video source and plays, or detaches the gesture listeners and pauses. The binding is
 * lateinit, so the visibility and lifecycle callbacks assume onViewCreated has already run.
 */
package com.garnenix.us.maga.ui.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.ui.media.video.MockVideoProvider

import unnamed.BaseMediaFragment
import unnamed.GifVideoBinding
import unnamed.Logger2
import unnamed.VideoPlayer
import unnamed.VideoPlayerCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy

class GifVideoFragment : BaseMediaFragment() {

    companion object {

        /**
         * The player goes into a field, not the bundle, so a recreated fragment starts with a null
         * player and relies on the mock fallback in onViewCreated.
         */
        fun newInstance(
            media: Media, videoPlayProvider: VideoPlayer, from: String
        ): GifVideoFragment {
            val fragment = GifVideoFragment()
            val args = Bundle(1)
            args.putParcelable("Medias", media)
            args.putString("__intent_extra", from)
            fragment.arguments = args
            fragment.player = videoPlayProvider
            return fragment
        }
    }

    private lateinit var binding: GifVideoBinding

    /**
     * Reads the "Medias" argument back with a safe cast; when the stored Media is not an Image
     * this is null, and both onViewCreated and setupPlayer skip all media setup.
     */
    private val image: Image? by lazy {
        val obj = arguments?.get("Medias") as? Image
        obj
    }

    private val from: String? by lazy {
        val obj = arguments?.get("__intent_extra") as? String
        obj
    }

    private var player: VideoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.gif_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = GifVideoBinding.bind(view)
        // The top inset becomes top padding of the content layout, so the content is laid out
        // below that inset.
        applyWindowInsets { insets ->
            binding.contentLayout.setPadding(0, insets.top, 0, 0)
        }
        image?.let {
            // setupZoomLayout runs first, so the thumbnail ratio set just below overrides its
            // default ratio.
            setupZoomLayout(it)
            it.thumbnail()?.let { ips ->
                if (ips.height > 0 && ips.width > 0) {
                    binding.zoomLayout.setWidthAndHeightRatio(ips.width.toFloat() / ips.height)
                }
                val url = ips.url().orEmpty()
                Glide.with(view.context)
                    .asDrawable()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.thumbnailView)
            }
            binding.textureView.setScaleType(2)
            // Fall back to a mock player when none was supplied
            if (player == null) {
                player = MockVideoProvider.getPlayer()
            }
        }
    }

    override fun onUserVisibilityChanged(visibility: Boolean) {
        super.onUserVisibilityChanged(visibility)
        if (visibility) {
            // setupPlayer runs every time the page becomes visible, so the source is re-attached
            // on each return; play is called only if the player is not already playing.
            binding.zoomLayout.setOnTransformListener(transformListener())
            binding.zoomLayout.setOnDraggedListener(draggedListener())
            setupPlayer()
            if (player?.isPlaying() != true) {
                player?.play()
            }
        } else {
            // Clearing the listeners with null stops a hidden page from reacting to zoom or drag
            // gestures.
            binding.zoomLayout.setOnTransformListener(null)
            binding.zoomLayout.setOnDraggedListener(null)
            player?.pause()
        }
    }

    override fun onExit() {
        // The exiting flag is set before the exit animation starts.
        setExiting(true)
        binding.zoomLayout.exit()
    }

    override fun onResume() {
        super.onResume()
        // This skips the enter animation when the fragment is no longer attached to an activity.
        if (isAdded) {
            binding.zoomLayout.enter()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    fun setupPlayer() {
        image?.let {
            player?.let { p ->
                p.setVideoSource(
                    binding.textureView, it,
                    object : VideoPlayerCallback.Listener {
                        override fun onError(e: ExoPlaybackException?) {
                            Logger2.error("GifVideoFragment", "Player error message: ${e?.message}")
                        }

                        override fun onVideoSizeChanged(
                            width: Int,
                            height: Int,
                            rotation: Int,
                            widthHeightRatio: Float
                        ) {
                            super.onVideoSizeChanged(width, height, rotation, widthHeightRatio)
                            binding.textureView.setVideoSize(width, height)
                        }

                        override fun onRenderedFirstFrame() {
                            super.onRenderedFirstFrame()
                            // The thumbnail stays on top until real frames exist, which avoids a
                            // blank surface while the video loads.
                            binding.thumbnailView.visibility = View.GONE
                        }
                    })
                // Mute and play-when-ready are applied after the source and callback are set.
                p.setMuted(true)
                p.setPlayWhenReady(true)
            }
        }
    }

    fun setupZoomLayout(media: Media) {
        binding.zoomLayout.setThumbRect(media.drawCacheRect())
        binding.zoomLayout.setWidthAndHeightRatio(0.5625F)
        binding.zoomLayout.setDragEnable(true)
        // The content layout is the view that the zoom layout moves and scales.
        binding.zoomLayout.setContentView(binding.contentLayout)
        binding.zoomLayout.setThumbRect(media.drawCacheRect())
    }
}
