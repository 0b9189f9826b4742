package unnamed

/** ExoPlayer's logger, under the name the FFmpeg extension uses. */
object ExoLog {
    fun w(tag: String, message: String) = com.google.android.exoplayer2.util.Log.w(tag, message)
}
