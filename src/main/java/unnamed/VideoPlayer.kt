/*
 * The contract for a player that renders media into a TextureView: setVideoSource binds the media
 * and an optional render listener, prepare and play or setPlayWhenReady start playback, and there
 * are queries for position, buffering and release state.
 */
package unnamed

import android.view.TextureView
import com.garnenix.us.maga.api.entity.Media
import com.google.android.exoplayer2.SimpleExoPlayer

interface VideoPlayer {
    fun setVideoSource(textureView: TextureView, media: Media, listener: VideoRenderListener?)
    fun prepare()
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun play()
    fun pause()
    fun stop()
    fun setLooping(looping: Boolean)
    fun isPlaying(): Boolean

    /**
     * Returns the underlying ExoPlayer instance itself, not a separate info object.
     */
    fun getPlaybackInfo(): SimpleExoPlayer

    fun getCurrent(): Long
    fun getDuration(): Long
    fun canSeekTo(tag: Long): Boolean
    fun seekTo(target: Long)

    fun isBuffering(): Boolean

    fun isLoading(): Boolean

    fun setMuted(muted: Boolean)

    fun addListener(listener: com.google.android.exoplayer2.Player.EventListener)
    fun removeListener(listener: com.google.android.exoplayer2.Player.EventListener)

    fun isReleased(): Boolean
}
