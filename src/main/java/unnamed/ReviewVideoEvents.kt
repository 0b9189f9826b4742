package unnamed

import android.view.View

/**
 * The play record of a review's gif-mp4: timing starts when the row binds its gif, and the
 * played span is sent when the row is left or released.
 */
class GifPlayer(
    mediaId: Long,
    pid: Long,
    tid: Long,
    rid: Long,
    source: String?,
    autoPlay: Boolean
) {
    private val record = VideoPlayRecord(mediaId, pid, tid, rid, source, autoPlay)

    init {
        record.start()
    }

    /** The row left the screen: the span so far is sent, the next one starts on return. */
    fun prepare() = record.stop()

    fun release() = record.stop()
}

/** A row of a list became exposed: its adapter position and view. */
class ItemExposureEvent(val position: Int, val itemView: View)

/**
 * A media row asks its page to act: [type] (101: scroll the row up by the offset), the row's view
 * type and its data.
 */
class MediaEvent(val type: Int, val viewType: Int, val data: Any?) {
    private var offset = 0

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun getOffset(): Int = offset
}
