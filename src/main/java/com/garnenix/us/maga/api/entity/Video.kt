/*
 * Describes one video: its size, duration, play count, cover URLs and several candidate stream
 * lists and URLs, as parsed by Gson and copied through parcels. getVideoList picks one quality
 * from the stream list. It uses measured bandwidth when the player has samples and the connection
 * speed otherwise, then caches the pick in videoSources so later calls return it unchanged. When
 * no quality list exists, it builds a single quality from whichever plain URLs are non-empty.
 * writeToParcel and VideoCreator must handle the fields in the same order, with each list preceded
 * by a presence flag and a size.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.garnenix.us.maga.getSimpleClassName
import com.google.gson.annotations.SerializedName
import unnamed.IntMathUtils
import unnamed.ListUtils
import unnamed.Logger2
import unnamed.NetworkUtils
import unnamed.VideoPlayerManager
import java.util.Collections

class Video(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("w")
    var w: Int = 0,

    @SerializedName("h")
    var h: Int = 0,

    @SerializedName("thumb")
    var thumbId: Long = 0,

    @SerializedName("dur")
    var duration: Long = 0,

    @SerializedName(value = "playcnt", alternate = ["play_cnt"])
    var playCount: Int = 0,

    @SerializedName("cover_urls")
    var coverUrls: List<String>? = null,

    @SerializedName("qualities")
    var sources: ArrayList<VideoQualities>? = null,

    @SerializedName("h265")
    var h265Sources: ArrayList<VideoQualities>? = null,

    @SerializedName("url")
    var videoUrl: String? = null,

    @SerializedName("urlsrc")
    var urlSrc: String? = null,

    @SerializedName("urlext")
    var urlExt: String? = null,

    @SerializedName("urlwm")
    var urlWm: String? = null
) : Parcelable {
    // The player reads the duration in the getter form.
    @JvmName("durationCall") fun getDuration() = duration


    /**
     * A cache filled by getVideoList with a one-element list. Once it is non-empty it is returned
     * as is, so later changes to sources or to network state do not change the pick.
     */
    private var videoSources: ArrayList<VideoQualities>? = null

    /**
     * Appends each source whose resolution is at or below bandWidth to sourceList, stamping it
     * with the h265 value; a null originSource adds nothing. The stamp is written onto the shared
     * VideoQualities objects themselves.
     */
    private fun addVideoSource(originSource: ArrayList<VideoQualities>? = null, bandWidth: Int, sourceList: ArrayList<VideoQualities>, h265: Int = 0) {
        originSource?.let {
            originSource.forEach { source ->
                if (source.resolution <= bandWidth) {
                    source.isH265 = h265
                    sourceList.add(source)
                }
            }
        }
    }

    /**
     * Returns the first non-null of urlWm, urlSrc, videoUrl and urlExt, in that order; an empty
     * string still counts as present.
     */
    val downloadURL: String?
        get(){
            if(urlWm!=null){
                return urlWm
            }
            if(urlSrc!=null){
                return urlSrc
            }
            if(videoUrl!=null){
                return videoUrl
            }
            if(urlExt!=null){
                return  urlExt
            }
            return null
        }

  /**
   * The download speed must exceed this factor times the video bitrate: 1.2 when NetworkUtils.isFastConnection()
   * is true, otherwise 1.1.
   */
  private fun bandRate(): Float {
        val hitTop20 = NetworkUtils.isFastConnection()
        return if (hitTop20) 1.2f else 1.1f
    }

    private fun enableH265(): Boolean {
        return false
    }

    fun getVideoList(): ArrayList<VideoQualities>? {
        // isNullOrEmpty treats an empty cached list like null, so an empty cache falls through to
        // a fresh selection.
        return if (!videoSources.isNullOrEmpty()) {
            videoSources
        }else {
            var originList: ArrayList<VideoQualities>? = null
            if (enableH265()) {
                //打开了总开关且存在H265多码率源
                if (!h265Sources.isNullOrEmpty()) {
                    originList = h265Sources
                } else if (!sources.isNullOrEmpty()) {
                    originList = sources
                }
            } else if (!sources.isNullOrEmpty()) {
                originList = sources
            }
            // Reached only when there is no usable quality list. The fallback needs a non-empty
            // videoUrl; otherwise nothing is cached and the method returns videoSources, which is
            // null or empty here.
            if (originList.isNullOrEmpty()) {
                val className = getSimpleClassName(this)
                Logger2.error(className, "ServerVideoBean source is null, use default url to play")
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (sources.isNullOrEmpty()) {
                        val singleRate = VideoQualities()
                        val urlList = ArrayList<Urls>()
                        // urlSrc and urlExt are added only when non-empty, so the single quality
                        // holds one to three Urls in the order videoUrl, urlSrc, urlExt.
                        val videoURList = ListUtils.mutableListOf(videoUrl, urlSrc, urlExt)
                        for (url in videoURList) {
                            if (!TextUtils.isEmpty(url)) {
                                urlList.add(Urls().apply { this.url = url })
                            }
                        }
                        singleRate.urls = urlList
                        videoSources = ListUtils.singletonArrayList(singleRate)
                    }
                }
            } else {
                // Sorts by resolution, highest first. Because originList is the same list object
                // as sources, this also reorders sources in place.
                Collections.sort(originList) { v1, v2 -> v2.resolution - v1.resolution }
                var videoSource: VideoQualities? = null
                // The bandwidth-based choice needs both the top-quality setting turned on and at
                // least one bandwidth sample; otherwise the network-state loop below decides.
                val isDownloadTopQuality = VideoPlayerManager.isDownloadTopQuality()
                //判断是否需要下载top质量
                if (isDownloadTopQuality && VideoPlayerManager.getInstance().hasBandwidthSample()) {
                    //根据带宽及视频码率判断质量
                    val downloadSpeedList = VideoPlayerManager.getInstance().getDownloadSpeed()
                    var videoBitrate = 0
                    for (source in originList) {
                        // The integer cast truncates before the multiply by 8, so the bitrate is
                        // always a multiple of 8. Example: size 2,000,000 with IntMathUtils.bound
                        // returning 10 gives 200, which becomes 1600.
                        videoBitrate = (source.memory / 1000F / IntMathUtils.bound(duration, 5L)).toInt() * 8
                        // A 720 source is remembered as a fallback, but the loop goes on, so a
                        // lower source that fits the bandwidth later replaces it.
                        if (source.resolution == VideoQualities.resolution720) {
                            videoSource = source
                        }
                        // The first source, from the highest resolution down, whose bitrate scaled
                        // by bandRate is below the measured speed wins. Example: speed 2000 on a
                        // fast connection with bitrate 1600 gives 1.2 × 1600 = 1920, which is
                        // below 2000, so this source is chosen; at speed 1900 the loop moves on. A
                        // bitrate of 0 never matches.
                        if(downloadSpeedList > 10 && videoBitrate > 0 && downloadSpeedList > bandRate() * videoBitrate){
                            videoSource = source
                            break
                        }
                    }
                    // The logged bitrate is that of the last source examined; 240 is logged when
                    // no source was chosen.
                    val className = getSimpleClassName(this)
                    val message = String.format(
                        "bandwidth: %d, video bitrate: %d, resolution: %d",
                        downloadSpeedList,
                        videoBitrate,
                        videoSource?.resolution ?: 240
                    )
                    Logger2.info(className, message)
                } else {
                    //根据网络状态选择清晰度
                    for (source in originList) {
                        // Without bandwidth data, 720 is taken when NetworkUtils.isFastConnection() is true and
                        // 540 when it is false; the first match in descending order wins.
                        if (if (source.resolution == VideoQualities.resolution720) {
                                NetworkUtils.isFastConnection()
                            } else {
                                source.resolution == VideoQualities.resolution540 && !NetworkUtils.isFastConnection()
                            }
                        ) {
                            videoSource = source
                            break
                        }
                    }
                }
                // With no match, the first entry after the descending sort is used, which is the
                // highest resolution.
                videoSources = ListUtils.singletonArrayList(videoSource ?: originList[0])
            }
            return  videoSources
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeInt(this.w)
        out.writeInt(this.h)
        out.writeLong(this.thumbId)
        out.writeLong(this.duration)
        out.writeInt(this.playCount)
        // writeStringList records a null list, and createStringArrayList in the creator reads it
        // back as null.
        out.writeStringList(this.coverUrls)
        // Each list is written as a flag (0 for null, otherwise 1), then the size, then each
        // VideoQualities in order. An empty list writes 1 and 0, so null and empty stay distinct.
        if (this.sources == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.sources!!.size)
            for (v in this.sources!!) {
                v.writeToParcel(out, flags)
            }
        }
        if (this.h265Sources == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.h265Sources!!.size)
            for (v in this.h265Sources!!) {
                v.writeToParcel(out, flags)
            }
        }
        out.writeString(this.videoUrl)
        out.writeString(this.urlSrc)
        out.writeString(this.urlExt)
        out.writeString(this.urlWm)
    }
    override fun describeContents(): Int {
        return 0
    }

    internal class VideoCreator : Parcelable.Creator<Video> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. videoSources is not
         * parcelled, so a restored Video picks its quality afresh on the first getVideoList call.
         */
        override fun createFromParcel(parcel: Parcel): Video {
            val _id: Long = parcel.readLong()
            val _w: Int = parcel.readInt()
            val _h: Int = parcel.readInt()
            val _thumbId: Long = parcel.readLong()
            val _duration: Long = parcel.readLong()
            val _playCount: Int = parcel.readInt()
            val _coverUrls: ArrayList<String> ?= parcel.createStringArrayList()
            val _sources: ArrayList<VideoQualities> ? = if ((parcel.readInt() == 0)) 
                    null 
                else {
                    val _sourcesLength: Int = parcel.readInt()
                    val _sourcesCol: ArrayList<VideoQualities> = ArrayList(_sourcesLength)
                    var i = 0
                    while (i < _sourcesLength) {
                        _sourcesCol.add(VideoQualities.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    _sourcesCol
                }
            val _h265Sources: ArrayList<VideoQualities> ? = if ((parcel.readInt() == 0)) 
                    null 
                else {
                    val _h265SourcesLength: Int = parcel.readInt()
                    val _h265SourcesCol: ArrayList<VideoQualities> = ArrayList(_h265SourcesLength)
                    var i = 0
                    while (i < _h265SourcesLength) {
                        _h265SourcesCol.add(VideoQualities.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    _h265SourcesCol
                }
            val _videoUrl: String ?= parcel.readString()
            val _urlSrc: String ?= parcel.readString()
            val _urlExt: String ?= parcel.readString()
            val _urlWm: String ?= parcel.readString()
            return Video(_id,_w,_h,_thumbId,_duration,_playCount,_coverUrls,_sources,_h265Sources,_videoUrl,_urlSrc,_urlExt,_urlWm)
        }
        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()
    }
}
