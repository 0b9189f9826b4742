/*
 * Describes one image or video item that can be parcelled and downloaded, exposing its id, format,
 * resource and playback data. MediaFiles builds file names, keys and download file types from
 * those accessors, and the companion checks whether an image source is tall.
 */
package com.garnenix.us.maga.api.entity

import android.graphics.Rect
import android.os.Parcelable
import cn.melbezo.frodo.download.DownloadInfo
import unnamed.VideoUrlInfo

/**
 * 单张图片或者单个视频
 * media info entity for image or video
 */
interface Media : Parcelable, DownloadInfo {

    fun mediaType(): Int
    fun mediaId(): Long
    fun resource(): ImageSource?
    fun mediaFormat(): String
    fun pId() : Long
    fun isVideoType() : Boolean

    /**
     * 视频播放信息
     * video playback info
     */
    fun getVideoUrlInfo(): ArrayList<VideoUrlInfo>?

    /**
     * 获取缓存使用的矩形rect
     * get the rect that used for caching
     */
    fun drawCacheRect(): Rect

    object MediaFiles {
        @JvmStatic
        fun mediaFileName(media: Media): String = "${media.mediaId()}.${media.mediaFormat()}"

        @JvmStatic
        fun resourceText(media: Media): String =
            media.resource()?.url().toString()

        @JvmStatic
        fun mediaFileKey(media: Media): String = "${media.mediaId()}.${media.mediaFormat()}"

        @JvmStatic
        fun fileTypeOf(media: Media): DownloadInfo.FileType {
            return if (media.isVideoType()) DownloadInfo.FileType.VIDEO else DownloadInfo.FileType.IMAGE
        }

        @JvmStatic
        fun isImageMedia(media: Media): Boolean {
            return media.mediaType() == 1
        }

    }

    companion object TallImageChecker {
        fun isTallImage(imageSource: ImageSource?): Boolean {
            // Width and height must both be positive before the ratio is taken, so a zero width is
            // never used as a divisor.
            return imageSource != null && imageSource.width > 0 && imageSource.height > 0 && imageSource.height / imageSource.width > 2.5f
        }
    }
}
