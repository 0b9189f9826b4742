package unnamed

import android.content.Context

/** Marks the user active in a feature (such as "Post_Comment") with a stat. */
class BusinessUtil private constructor() {

    fun updateActiveData(context: Context?, feature: String) {
        TrackerHelper.trackEvent("active", feature, null, null, null, null)
    }

    companion object {
        private val sharedInstance by lazy { BusinessUtil() }

        fun getInstance(): BusinessUtil = sharedInstance
    }
}
