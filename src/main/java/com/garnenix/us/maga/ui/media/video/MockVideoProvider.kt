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

    fun getPlayerProvider(): SimpleVideoPlayerProvider {
        return playerProvider
    }

    fun getPlayer(): VideoPlayer = getPlayerProvider()

    // The link preview reaches the shared player as instance.player.
    val instance get() = this
    val player: VideoPlayer @JvmName("playerValue") get() = getPlayer()
}
