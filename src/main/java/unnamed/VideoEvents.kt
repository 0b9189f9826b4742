package unnamed

import com.google.android.exoplayer2.ExoPlaybackException

/** The media viewer's render listener: a playback error comes as onError. */
object VideoEvents {
    interface Listener : VideoRenderListener {
        fun onError(error: ExoPlaybackException) {}

        override fun onPlayerError(error: ExoPlaybackException?) {
            if (error != null) onError(error)
        }
    }
}

/** The gif-video page's render listener: a playback error comes as onError. */
object VideoPlayerCallback {
    interface Listener : VideoRenderListener {
        fun onError(e: ExoPlaybackException?) {}

        override fun onPlayerError(error: ExoPlaybackException?) = onError(error)
    }
}

/** The player's name of the render listener a video source is set with. */
typealias PlayListener = VideoRenderListener

/** Hands an ExoPlayer's video events to a render listener, so the player can report to it. */
class RenderListenerAdapter(private val listener: VideoRenderListener) : com.google.android.exoplayer2.Player.Listener {
    override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) =
        listener.onVideoSizeChanged(
            videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio
        )

    override fun onRenderedFirstFrame() = listener.onRenderedFirstFrame()

    override fun onPlayerError(error: ExoPlaybackException) = listener.onPlayerError(error)
}
