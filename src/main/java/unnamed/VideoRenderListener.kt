package unnamed

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * What a [VideoPlayer] tells the view it renders into: the video's size, the first drawn frame,
 * the play position, the buffered position and a playback error. Each has an empty default, so a
 * listener overrides only what it shows.
 */
interface VideoRenderListener {
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

    fun onRenderedFirstFrame() {}

    fun onProgress(currentTime: Long, duration: Long) {}

    fun onBufferedPositionChanged(bufferedPosition: Long, bufferedDuration: Long) {}

    fun onPlayerError(error: ExoPlaybackException?) {}
}

/** The feed player's name for the render listener. */
typealias RendererListener = VideoRenderListener

/** Holder of the render listener under the name the link preview uses. */
class VideoPlayerListener {
    interface Listener : VideoRenderListener
}
