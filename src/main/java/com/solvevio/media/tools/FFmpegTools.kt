package com.solvevio.media.tools

/**
 * Whether the native FFmpeg extension can be used: true once its library loads in this process.
 */
object FFmpegTools {
    private val available: Boolean by lazy {
        try {
            System.loadLibrary("melsania.exo.ffmpeg")
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun isAvailable(): Boolean = available
}
