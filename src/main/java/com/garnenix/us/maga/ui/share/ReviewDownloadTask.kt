/*
 * A review download record that carries the review's rid and reviewMid alongside the post ids, and
 * it always reports ready.
 */
package com.garnenix.us.maga.ui.share

import unnamed.MediaReviewRecord

class ReviewDownloadTask(
  currentItem: Int,
  rid: Long,
  pid: Long,
  tid: Long,
  postMid: Long,
  reviewMid: Long,
  mediaId: Long
) : MediaReviewRecord(rid, pid, tid, postMid, reviewMid, mediaId, currentItem) {
  override fun isReady(): Boolean {
    return true
  }
}
