package unnamed

import org.json.JSONObject

/** The post detail's stat: how long the page stayed open, sent when it stops. */
object PostStat {
    fun reportStay(resumeTime: Long, from: String?, pauseTime: Long, postId: Long, topicId: Long) {
        val params = JSONObject()
        params.put("from", from)
        params.put("pid", postId)
        params.put("tid", topicId)
        params.put("dur", pauseTime - resumeTime)
        StatReporter.report("stay", "postdetail", null, params)
    }
}
