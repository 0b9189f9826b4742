/*
 * Plays one voice clip at a time and reports its progress to a single listener. play decides
 * whether to pause, restart, re-prepare or swap clips. prepareAudio builds a fresh player for each
 * clip after releasing the old one, and that player's event listener feeds start, pause,
 * completion and errors back through whichever callback is current at that moment. mediaPlayer,
 * currentAudio, looping and callback are shared mutable state. Replacing the callback through
 * play, or with a different non-null one through setCallback, first tells the outgoing callback
 * its clip finished.
 */
package unnamed

import unnamed.ContextProvider
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart

class SingleVoiceProxy {

    /**
     * The single live player; null before the first prepare and after any release or reset.
     */
    var mediaPlayer: AudioPlayer? = null
    /**
     * Set by prepareAudio and cleared by reset and finishPlayback, but kept when playback ends by
     * itself, so replaying it still counts as the same part.
     */
    var currentAudio: AudioPart? = null
    /**
     * Read by prepareAudio when it configures a new player; play overwrites it on every non-null
     * call.
     */
    var looping = false

    private var callback: PlayerCallback? = null

    /**
     * Buffering is only reported while playing, so this is true exactly when isPlaying is.
     */
    val isActive: Boolean
        get() = isPlaying || isBuffering

    val isBuffering: Boolean
        get() = isPlaying && mediaPlayer?.isLoading() == true

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying() == true

    /**
     * Function form of the property, renamed on the JVM so it does not clash with the property's
     * getter.
     */
    @JvmName("isPlayingNow") fun isPlaying(): Boolean = isPlaying

    /**
     * Compares with equals; false while no part is current.
     */
    fun isCurrent(audioPart: AudioPart) = currentAudio?.let { it == audioPart } ?: false

    /**
     * @param audioPart
     * @param includeLoading
     * @return
     */
    /** Whether [audioPart] is the one playing; [strict] leaves out a part that is still loading. */
    fun isPlayingPart(audioPart: AudioPart, strict: Boolean): Boolean = isPlaying(audioPart, !strict)

    /**
     * Example: a current part that is playing but still loading gives true with includeLoading and
     * false without it.
     */
    fun isPlaying(audioPart: AudioPart, includeLoading: Boolean): Boolean {
        Logger.log(LOG_TAG, "SingleVoiceProxy::isPlaying--->  param: ${audioPart.hashCode()}   curr: ${currentAudio?.hashCode() ?: 0} ")
        val ret = isPlaying && (includeLoading || !this.isBuffering) && isCurrent(audioPart)
        Logger.log(LOG_TAG, "SingleVoiceProxy::isPlaying--->  ret: $ret ")
        return ret
    }

    /**
     * Drops the player and the current part without telling the callback.
     */
    fun reset() {
        releasePlayer()
        currentAudio = null
    }

    /**
     * Keeps the player but pauses it, and reports the part before clearing it so the callback
     * still receives it.
     */
    fun finishPlayback() {
        pausePlayer()
        callback?.onPlayFinished(currentAudio)
        currentAudio = null
    }

    /**
     * Unlike pausePlayer, this also fires onStopped on the callback.
     */
    fun pause() {
        mediaPlayer?.setPlayWhenReady(false)
        callback?.onStopped()
    }

    /**
     * 播放音频
     * @param audioPart     音频信息
     * @param playCallback  播放回调
     * @param looping       是否循环
     */
    fun play(audioPart: AudioPart?, playCallback: PlayerCallback? = callback, looping: Boolean = false) {
        // Captured before anything changes, so the outgoing callback can be told which part it was
        // playing.
        val oldCallback = callback
        val oldPart = currentAudio
        // A null part stops everything; the old callback hears of it only when a different
        // callback was passed, since the default argument is the current one.
        if (audioPart == null) {
            Logger.log(LOG_TAG, "SingleVoiceProxy-----------> audioPart is null ")
            reset()
            if (oldCallback !== playCallback)
                oldCallback?.onPlayFinished(oldPart)
            return
        }
        // Set before prepareAudio below, which reads looping and whose listener reports through
        // callback.
        callback = playCallback
        this@SingleVoiceProxy.looping = looping
        if (isCurrent(audioPart)) {
            Logger.log(LOG_TAG, "SingleVoiceProxy-----------> 同一个语音 ")
            if (oldCallback !== playCallback)
                oldCallback?.onPlayFinished(oldPart)
            // Playing the part that is already playing stops it: it is paused and reported
            // finished to the new callback.
            if (isPlaying) {
                pausePlayer()
                playCallback?.onPlayFinished(audioPart)
            } else {
                // Progress falls back to 0 when no player exists, as after playback ended and
                // released it, so that case prepares the part again. Example: progress 80 seeks
                // back and resumes; progress 30 or no player rebuilds it.
                if (mediaPlayer?.getProgress() ?: 0 > 50) { // restart the existing player from the beginning
                    mediaPlayer?.seekTo(0)
                    mediaPlayer?.setPlayWhenReady(true)
                } else {
                    prepareAudio(audioPart)
                    playCallback?.onPrepared()
                }
            }
        } else {
            Logger.log(LOG_TAG, "SingleVoiceProxy-----------> 一条新语音 prepareAudio  : ${audioPart.hashCode()} ")
            if (oldCallback !== playCallback)
                // The outgoing callback gets isSkipToNext set to true, the only call in this class
                // that passes true.
                oldCallback?.onPlayFinished(oldPart, true)
            /** 播放新的语音 */
            prepareAudio(audioPart)
            playCallback?.onPrepared()
        }
    }

    /**
     * Does nothing for a null part or an empty URL, not even a callback, so currentAudio and the
     * player stay as they were.
     */
    fun prepareAudio(audioPart: AudioPart?) {
        if (audioPart != null && !TextUtils.isEmpty(audioPart.url)) {
            Logger.log(LOG_TAG, "SingleVoiceProxy::prepareAudio-----------> ${audioPart.hashCode()} ")
            Logger.log(LOG_TAG, "SingleVoiceProxy::prepareAudio-----------> ${audioPart.url} ")
            // Releasing first keeps at most one player alive; the listener below is attached only
            // to the new one.
            releasePlayer()
            mediaPlayer = AudioPlayerFactory.create()
            currentAudio = audioPart
            mediaPlayer!!.addListener(object : Player.EventListener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Events are passed on only while the proxy itself reports playing.
                    if (this@SingleVoiceProxy.isPlaying) {
                        if (isPlaying) {
                            callback?.onPlayStarted()
                        } else {
                            callback?.onPaused()
                        }
                    }
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    Logger.log(LOG_TAG, "onPlayerStateChanged  ${currentAudio?.hashCode() ?: 0}  : playWhenReady:$playWhenReady")
                    // State changes are ignored while playWhenReady is off.
                    if (!playWhenReady) {
                        return
                    }
                    when (playbackState) {
                        // For state 4 the player is released and the part this listener was built
                        // for is reported finished; the current part's playPosition is reset to 0
                        // only when a callback is set.
                        4 -> {
                            releasePlayer()
                            callback?.let {
                                if (currentAudio != null) {
                                    currentAudio!!.playPosition = 0
                                }
                                it.onPlayFinished(audioPart)
                            }
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    // Reported before reset clears currentAudio, so the callback receives the
                    // failing part.
                    callback?.onPlayError(currentAudio, error)
                    reset()
                    Logger.log(LOG_TAG, "error : ${currentAudio?.hashCode() ?: 0}  ${error.message}")
                    Logger.error(TAG, error)
                }
            })
            val mediaSource = VideoPlayerManager.getInstance().createMediaSource(Uri.parse(audioPart.url))
            mediaPlayer!!.prepare(mediaSource)
            Logger.log(LOG_TAG, "SingleVoiceProxy::prepareAudio   ${currentAudio?.hashCode() ?: 0}-----------> mMediaPlayer!!.prepare(mediaSource) ")
            // Playback starts as soon as the player is ready, and the volume check may then warn
            // the user.
            mediaPlayer!!.setLooping(looping)
            mediaPlayer!!.setPlayWhenReady(true)
            checkVolume()
        }
    }

    /**
     * 释放资源
     */
    fun releasePlayer() {
        // Clearing the field makes a repeat call do nothing and makes isPlaying false.
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
    }

    /**
     * @param playCallback 回调设置
     */
    fun setCallback(playCallback: PlayerCallback?) {
        val oldCallback = callback
        // A null argument clears the callback without notice; only a different non-null callback
        // makes the old one receive onPlayFinished(null).
        if (oldCallback != null && playCallback != null && playCallback !== oldCallback) {
            oldCallback.onPlayFinished(null)
        }
        callback = playCallback
    }

    /**
     * Same as finishPlayback; stop is another name for it, just as release is for reset.
     */
    fun stopPlayback() {
        finishPlayback()
    }

    fun stop() = stopPlayback()

    fun release() = reset()

    fun pausePlayer() {
        mediaPlayer?.setPlayWhenReady(false)
    }

    /**
     * Checks only the music stream; at volume zero it shows a toast asking the user to raise the
     * volume.
     */
    fun checkVolume() {
        val mAudioManager = ContextProvider.get().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            showToast("请调大手机音量后播放")
        }
    }

    /**
     * Listener for one clip's lifecycle; onStopped is the only method with a default body, so
     * implementers must handle the rest.
     */
    interface PlayerCallback {

        /**
         * isSkipToNext is true when play moves on to a different part.
         */
        fun onPlayFinished(audioPart: AudioPart?, isSkipToNext: Boolean = false)
        fun onPlayError(audioPart: AudioPart?, playbackException: Exception)
        fun onPrepared()
        fun onStopped() {}
        fun onPaused()
        fun onPlayStarted()
    }

    companion object {
        private const val LOG_TAG: String = "私信语音"
        private const val TAG: String = "SingleVoiceProxy"
    }
}

/** The voice player of the AI role profile header, under the name that page uses. */
typealias ProfileStatusHelper = SingleVoiceProxy
