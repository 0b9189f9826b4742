/*
 * Builds flat parameter maps for post download, review download and post view events. Each map
 * goes to TrackerHelper.track with fixed event, target and extra labels, and with null result and
 * ext.
 */
package unnamed

object EventTracker2 {
    fun reportPostDownload(
        pid: Long, tid: Long,
        result: Int, omid: Long,
        record: PostDownloadRecord?
    ) {
        val map = HashMap<String, Any>()
        map["tid"] = tid
        map["pid"] = pid
        map["result"] = result
        map["omid"] = omid
        // Media id and page fields are added only when a record is given, and a null page becomes
        // "other".
        record?.let {
            map["media_id"] = it.mediaId
            map["cur_page"] = record.curPage ?: "other"
            map["from_page"] = record.fromPage ?: "other"
        }

        TrackerHelper.track(
            event = "click",
            target = "post",
            extra = "downloadbutton",
            result = null,
            ext = null,
            params = map
        )
    }

    fun reportReviewDownload(
        pid: Long,
        tid: Long,
        result: Int,
        omid: Long,
        record: MediaReviewRecord?
    ) {
        val map = HashMap<String, Any>()
        // Unlike the post report, rid and rmid are always sent, as 0 when there is no record.
        map["rid"] = record?.rid ?: 0L
        map["tid"] = tid
        map["pid"] = pid
        map["result"] = result
        map["omid"] = omid
        map["rmid"] = record?.rmid ?: 0L
        record?.let {
            map["media_id"] = record.mediaId
            map["cur_page"] = record.curPage ?: "other"
            map["from_page"] = record.fromPage ?: "other"
        }
        TrackerHelper.track(
            event = "click",
            target = "review",
            extra = "downloadbutton",
            result = null,
            ext = null,
            params = map
        )
    }

    fun reportPostView(
        st: Long,
        fromPage: String?,
        et: Long,
        pid: Long,
        tid: Long,
        from: String? = null
    ) {
        val map = HashMap<String, Any>()
        map["st"] = st
        map["et"] = et
        map["tid"] = tid
        map["pid"] = pid
        // Stay time is derived rather than passed in: st 1000 and et 4500 give 3500.
        map["remain_time_ms"] = et - st
        fromPage?.let {
            map["from_page"] = it
        }
        from?.let {
            map["from"] = it
        }
        // cur_page is fixed, while from_page and from are left out when they are null.
        map["cur_page"] = "postdetail"
        TrackerHelper.track(
            event = "view",
            target = "post",
            extra = "post",
            result = null,
            ext = null,
            params = map
        )
    }
}
