/*
 * Wraps one lazily built SimpleExoPlayer so a single video surface can be handed between views and
 * media items. setVideoSource swaps the media only when its id changes, builds a source through a
 * MediaUrlSelector and arms a 5-second watchdog message. When that message fires and the player is
 * not yet buffering or ready with playWhenReady, isBuffering moves to the selector's next URL and
 * rearms the watchdog. Pause and stop store the position per media id in an LRU cache, and play
 * seeks back to it when a different media id was played last. Keep-screen-on follows play and
 * pause through the TextureView that is currently held.
 */
package com.garnenix.us.maga.ui.media.video

import android.os.Handler
import android.util.LruCache
import android.view.TextureView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.garnenix.us.maga.api.entity.Media
import com.google.android.exoplayer2.SimpleExoPlayer
import java.lang.ref.WeakReference
import unnamed.MediaUrlSelector
import unnamed.MessageHandler
import unnamed.PlayListener
import unnamed.RenderListenerAdapter
import unnamed.SelectorDataSourceFactory
import unnamed.TrafficUtil
import unnamed.VideoPlayer
import unnamed.VideoPlayerManager
import unnamed.VideoSourceManager
import unnamed.ViewUtils

class SimpleVideoPlayerProvider : VideoPlayer {

    /**
     * Weak so this holder does not keep a view alive; it is compared by identity in setVideoSource
     * and read by setKeepScreenOn.
     */
    private var textureRef: WeakReference<TextureView>? = null
    private var handler: MessageHandler? = null
    private var media: Media? = null
    private var mediaSource: MediaUrlSelector? = null
    private var renderListener: RenderListenerAdapter? = null
    private val playerLazy: SimpleExoPlayer by lazy {
        VideoSourceManager.buildEmptyPlayer()
    }

    /**
     * Maps media id to last position in ms; past 50 ids, LruCache evicts the least recently used
     * entry.
     */
    private var positionRecorder = LruCache<Long, Long>(50)
    /**
     * Id that play last started, -1 before any; lets play skip the restore seek when the same
     * media resumes.
     */
    private var lastPlayedMediaId = -1L
    override fun getCurrent(): Long =
        getPlayer().contentPosition

    override fun getDuration(): Long =
        getPlayer().duration

    override fun addListener(listener: Player.EventListener) {
        getPlayer().addListener(listener)
    }

    override fun isLoading(): Boolean {
        return getPlayer().isLoading
    }

    /**
     * Buffering with playWhenReady counts as playing, so pauseIfPlaying also pauses a video that
     * is still loading.
     */
    override fun isPlaying() = isReadyToPlay()

    override fun canSeekTo(mediaId: Long): Boolean {
        return mediaId == media?.mediaId() && isReadyToPlay()
    }

    override fun removeListener(listener: Player.EventListener) {
        getPlayer().removeListener(listener)
    }

    override fun setVideoSource(
        textureView: TextureView,
        media: Media,
        playListener: PlayListener?
    ) {
        // Inside apply the player is the implicit receiver, so addListener, removeListener,
        // setMediaSource, prepare and setVideoTextureView below call SimpleExoPlayer, while stop
        // needs the outer label.
        this.getPlayer().apply {
            playListener?.let {
                // Only one adapter stays attached: the previous one is removed before the new
                // listener is wrapped.
                renderListener?.let { old -> removeListener(old) }
                val adapter = RenderListenerAdapter(it)
                renderListener = adapter
                addListener(adapter)
            }
            // A matching id means this media is already loaded, so only the listener and the view
            // are refreshed.
            if (media.mediaId() != getCurrentMediaId()) {
                // Runs before media is assigned: stop records the old media's position and nulls
                // media, so an early return below leaves media null and the next call with this id
                // tries again.
                this@SimpleVideoPlayerProvider.stop()
                mediaSource = MediaUrlSelector(media)
                val videoUrl = media.getVideoUrlInfo()?.get(0) ?: return@apply
                if (!VideoPlayerManager.isPlayAllowed()) {
                    TrafficUtil.showTrafficTip(textureView.context)
                    return@apply
                } else {
                    val videoSource =
                        VideoSourceManager.createVideoSource(videoUrl, SelectorDataSourceFactory(mediaSource!!), null)
                    this@SimpleVideoPlayerProvider.media = media
                    setMediaSource(videoSource)
                    prepare()
                }
                // Watchdog: message 0 fires after 5000 ms, and the callback switches URL if
                // playback has not started by then.
                if (handler == null) {
                    initHandler()
                }
                handler?.removeMessages(0)
                handler?.sendEmptyMessageDelayed(0, 5000)
            }
            // Binding the same view twice is skipped; clearTextureView drops the stale reference
            // before the new one is stored.
            if (textureRef?.get() != textureView) {
                setVideoTextureView(textureView)
                clearTextureView()
                textureRef = WeakReference(textureView)
            }
        }
    }

    private fun getCurrentMediaId() = media?.mediaId() ?: -1L

    private fun getPlayer(): SimpleExoPlayer {
        return playerLazy
    }

    private fun initHandler() {
        handler = MessageHandler(Handler.Callback {
            if (0 != it.what) return@Callback false
            handler?.removeMessages(0)
            if (!isPlaying()) {
                isBuffering()
            }
            return@Callback true

        })
    }

    override fun pause() {
        recordPosition(false)
        getPlayer().pause()
        setKeepScreenOn(false)
    }

    override fun play() {
        media?.let {
            val lastPosition = positionRecorder.get(it.mediaId()) ?: 0L
            // Example: paused at 40,000 ms on id 7, then another media played; returning to 7
            // seeks to 40,000. Resuming 7 right after its own pause skips the seek because
            // lastPlayedMediaId is still 7.
            if (lastPosition > 0 && lastPlayedMediaId != getCurrentMediaId()) {
                seekTo(lastPosition)
            }
        }
        lastPlayedMediaId = getCurrentMediaId()
        getPlayer().play()
        setKeepScreenOn(true)
    }

    private fun isReadyToPlay(): Boolean {
        val playbackState = getPlayer().playbackState
        // ExoPlayer states 2 and 3 are buffering and ready, which already excludes 1.
        return playbackState != 1
            && (playbackState == 2 || playbackState == 3)
            && getPlayer().playWhenReady
    }

    private fun recordPosition(now: Boolean){
        val media = media ?: return
        // Positions under 15 seconds are not stored unless now is true, so an earlier entry for
        // the id stays in place.
        if (getCurrent() >= 15 * 1000 || now) {
            positionRecorder.put(media.mediaId(), getCurrent())
        }
    }

    private fun clearTextureView() {
        textureRef?.clear()
        textureRef = null
    }

    override fun seekTo(positionMs: Long) {
        getPlayer().setSeekParameters(SeekParameters.CLOSEST_SYNC)
        getPlayer().seekTo(positionMs)
    }

    override fun stop() {
        // Recorded before media is cleared, since recordPosition returns early once media is null.
        recordPosition(false)
        media = null
        clearTextureView()
        getPlayer().stop(true)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) play()
        else pause()
    }

    override fun setLooping(looping: Boolean) {
        getPlayer().repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    override fun setMuted(muted: Boolean) {
        getPlayer().volume =
                if (muted) 0f else 1f
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        textureRef?.get()?.apply {
            ViewUtils.setScreenAwake(this, keepScreenOn)
        }
    }

    override fun isReleased(): Boolean {
        return getPlayer().playbackState == Player.STATE_IDLE
    }

    override fun prepare() {
        getPlayer().setVideoTextureView(null)
        clearTextureView()
    }

    override fun isBuffering(): Boolean {
        handler?.removeMessages(0)
        // With a null selector, nextUrl is null too and this returns false; a switch happens only
        // when tryNextUrl reports true and a current URL exists.
        if (mediaSource == null || mediaSource?.tryNextUrl() == true) {
            val nextUrl = mediaSource?.getCurrentUrlInfo()
            if (nextUrl != null) {
                getPlayer().setMediaSource(
                    VideoSourceManager.createVideoSource(nextUrl, SelectorDataSourceFactory(mediaSource!!), null)
                )
                getPlayer().prepare()
                handler?.sendEmptyMessageDelayed(0, 5000)
                return true
            }
        }
        return false
    }

    override fun getPlaybackInfo(): SimpleExoPlayer {
        return getPlayer()
    }

    companion object
}
