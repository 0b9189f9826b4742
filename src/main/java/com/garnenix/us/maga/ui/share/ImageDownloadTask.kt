/*
 * A download record for a post image that counts as ready only while the wrapped image reports it
 * can download.
 */
package com.garnenix.us.maga.ui.share

import com.garnenix.us.maga.api.entity.Image
import unnamed.PostMediaRecord

class ImageDownloadTask(
  currentItem: Int,
  private val image: Image,
  pid: Long,
  tid: Long,
  postMid: Long,
  mediaId: Long
) : PostMediaRecord(pid, tid, postMid, mediaId, currentItem) {

  override fun isReady(): Boolean {
    return image.canDownload()
  }
}
