package unnamed

/** The view side of a video player: what its renderer reports while a video plays. */
interface VideoOutput {

    /** A render listener under the names the home card video uses for the first frame and progress. */
    interface Listener : VideoRenderListener {
        fun onRenderFirstFrame() {}

        fun onProgressUpdate(current: Long, total: Long) {}

        override fun onRenderedFirstFrame() = onRenderFirstFrame()

        override fun onProgress(currentTime: Long, duration: Long) = onProgressUpdate(currentTime, duration)
    }
}
