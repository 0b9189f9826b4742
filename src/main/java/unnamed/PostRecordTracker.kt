/*
 * Measures how long a post stays rendered and sends at most one render event per post.
 * startRecordIfIdle stamps the start times unless a record is already running. finishRecord
 * reports the elapsed duration, marks the post as reported so later calls skip it, and clears both
 * stamps. The companion registry holds trackers weakly by id, so finishAll closes only trackers
 * that are still alive.
 */
package unnamed

import android.os.SystemClock
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getSimpleClassName
import org.json.JSONObject
import java.lang.ref.WeakReference

class PostRecordTracker(
    val post: Post? = null,
    private val from: String? = null,
    private val reportData: JSONObject? = null,
    private val mediaId: Long = 0,
    private val isFromComment: Boolean = false,
) {
    private var recordStartMillis = 0L
    private var recordStartElapsed = 0L
    private var filter = "all"

    fun setFilter(filter: String?) {
        // A null filter keeps the previous value, which starts as all.
        filter?.let { this.filter = it }
    }

    /**
     * Both arguments are ignored, and the call only delegates to startRecordIfIdle.
     */
    fun startRecord(index: Int = 0, immediate: Boolean = true) {
        startRecordIfIdle()
    }

    fun finishRecord() {
        val currentPost = post
        // A zero stamp means no record is running, so nothing is reported.
        if (currentPost != null && recordStartMillis > 0L && recordStartElapsed > 0L) {
            if (!currentPost.isReportedExpose()) {
                val params = HashMap<String, Any>()
                params["filter"] = filter
                params["pid"] = currentPost.postId
                params["ptype"] = currentPost.type
                // Uses the monotonic clock, so a start at 10000 ms that finishes at 12500 ms
                // reports 2500, whatever the wall clock does.
                params["duration"] = SystemClock.elapsedRealtime() - recordStartElapsed

                when (from) {
                    "index-popular" -> params["cur_page"] = "index-popular"
                    "index-image" -> params["cur_page"] = "index-image"
                }
                params["from_page"] = "splash"
                TrackerHelper.track("render", "post", "post", null, null, params)
                currentPost.setReportedExpose(true)
                Logger.log(
                    getSimpleClassName(this),
                    "-finishRecord-${currentPost.postId}>>>>>- >>>>>>>>>>>"
                )
            }
        }
        // The stamps are cleared even when nothing was reported, so the next start begins a fresh
        // span.
        recordStartMillis = 0L
        recordStartElapsed = 0L
    }

    fun startRecordIfIdle() {
        // A running record keeps its first start, and repeated calls don't restart the span.
        if (recordStartMillis == 0L || recordStartElapsed == 0L) {
            Logger.log(
                getSimpleClassName(this),
                "-startRecord-${post?.postId}>>>>>- >>>>>>>>>>>"
            )
            recordStartMillis = System.currentTimeMillis()
            recordStartElapsed = SystemClock.elapsedRealtime()
        }
    }

    companion object {
        private val records = HashMap<Int, WeakReference<PostRecordTracker>>()

        fun register(id: Int, record: PostRecordTracker) {
            // Registering again with the same id replaces the earlier tracker.
            records[id] = WeakReference(record)
        }

        fun finishAll() {
            for ((_, record) in records) {
                record.get()?.finishRecord()
            }
        }
    }
}
