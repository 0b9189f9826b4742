package com.garnenix.us.maga.ui.media.video

import unnamed.VideoPlayer

object MockVideoProvider {
    private val playerProvider by lazy { SimpleVideoPlayerProvider() }

    /**
     * Pauses only when isPlaying() holds, so calling this with nothing ready is a no-op.
     */
    fun pauseIfPlaying() {
        if (getPlayerProvider().isPlaying()) {
            getPlayerProvider().pause()
        }
    }

    /** Stops the shared player (a page without video became visible). */
    fun release() = getPlayerProvider().stop()

    @JvmName("playerProviderOf")
    fun getPlayerProvider(): SimpleVideoPlayerProvider {
        return playerProvider
    }

    fun getPlayer(): VideoPlayer = getPlayerProvider()

    /** The shared player the home feed stops before it reloads. */
    fun current(): SimpleVideoPlayerProvider = getPlayerProvider()

    /** Pauses whatever plays (a feed tab was hidden). */
    fun pauseAll() = pauseIfPlaying()

    // The link preview reaches the shared player as instance.player.
    val instance get() = this
    val player: VideoPlayer @JvmName("playerValue") get() = getPlayer()
}
