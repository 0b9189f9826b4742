/*
 * Wraps one lazily built SimpleExoPlayer. Callers prepare a media source, set looping and
 * play-when-ready, then poll loading, playing and progress. No player exists until a first call
 * touches it, and release frees it.
 */
package unnamed

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource

/**
 * A player of voice and background audio (one ExoPlayer, made on first use on the main thread).
 * getProgress is the share played so far, 0 to 100.
 */
class AudioPlayer {
    private val player: SimpleExoPlayer by lazy { SimpleExoPlayer.Builder(AppContext.get()).build() }

    fun addListener(listener: Player.EventListener) = player.addListener(listener)

    fun prepare(mediaSource: MediaSource) {
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    fun setLooping(looping: Boolean) {
        player.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    fun pause() = setPlayWhenReady(false)

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun isLoading(): Boolean = player.isLoading

    fun isPlaying(): Boolean = player.isPlaying

    fun getProgress(): Int {
        val duration = player.duration
        // ExoPlayer reports an unknown duration as a negative value, so unknown or zero durations
        // give 0 instead of a division by it.
        if (duration <= 0) return 0
        // Multiplying before dividing keeps integer precision: 30000 ms of 120000 ms gives 3000000
        // / 120000 = 25.
        return (player.currentPosition * 100 / duration).toInt()
    }

    fun release() = player.release()
}

object AudioPlayerFactory {
    fun create(): AudioPlayer = AudioPlayer()
}
