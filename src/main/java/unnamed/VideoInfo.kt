package unnamed

/** A video's size in pixels, its length in ms and its rotation in degrees. */
class VideoInfo(val width: Int, val height: Int, val duration: Long, val rotate: Int) {
    companion object {
        fun create(width: Int, height: Int, duration: Long, rotate: Int): VideoInfo = VideoInfo(width, height, duration, rotate)
    }
}
