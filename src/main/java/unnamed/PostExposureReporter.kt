package unnamed

import android.os.SystemClock
import android.view.View
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Post
import org.json.JSONObject

/**
 * Measures how long a post (or a review's media, [isReview]) stays on screen: the time starts when
 * it becomes visible, and leaving sends one exposure event with the duration and the item's ids.
 */
class PostExposureReporter(
    private val data: Post? = null,
    private val sourceValue: String? = null,
    private val extraParams: JSONObject? = null,
    private val resourceId: Long = 0,
    private val isReview: Boolean = false,
) {
    private var shownAt = 0L
    private var position = -1

    fun reportExposure(position: Int, visible: Boolean) {
        if (!visible) {
            reportLeave()
        } else if (shownAt == 0L) {
            shownAt = SystemClock.elapsedRealtime()
            this.position = position
        }
    }

    fun onVisibilityChanged(visibility: Int, visible: Boolean) {
        reportExposure(position, visibility == View.VISIBLE && visible)
    }

    fun reportLeave() {
        if (shownAt == 0L) return
        val duration = SystemClock.elapsedRealtime() - shownAt
        shownAt = 0L
        val map = HashMap<String, Any>()
        extraParams?.keys()?.forEach { key -> extraParams.opt(key)?.let { map[key] = it } }
        data?.let { map["pid"] = it.id }
        map["position"] = position
        map["duration"] = duration
        AppCommonReport.reportEvent(if (isReview) "review_exposure" else "post_exposure", sourceValue, resourceId.toString(), map)
    }

    fun reset() {
        shownAt = 0L
        position = -1
    }
}
