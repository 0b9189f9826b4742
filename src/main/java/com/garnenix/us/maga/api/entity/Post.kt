/*
 * A feed post, decoded from JSON by Gson and moved between screens as a Parcelable. The
 * constructor holds the server fields, and many aliases and @JvmName accessors expose the same
 * values under other names. Several of these accessors derive from getMediaType, which classifies
 * the post by its images and its video map. prepareFirstImage and prepareImages copy post-level
 * data (video, ids, download permission) onto the Image objects themselves. writeToParcel and
 * createFromParcel must keep exactly the same field order and presence flags, and rank, tabType
 * and isModified stay outside that stream.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable

import com.garnenix.us.maga.MagaUsage

import com.garnenix.us.maga.api.entity.maga.post.IPost
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.FeedItem

/**
 * Fields marked Expose(serialize = false, deserialize = false) never come from JSON but are still
 * written to and read from the parcel.
 */
open class Post(
    @SerializedName(value = "id", alternate = ["_id"])
        val id: Long = 0,
    @SerializedName("mid")
        val mid: Long = 0,
    @SerializedName("ct")
        private val ct: Long = 0,
    @SerializedName("liked")
    var liked: Int = 0,
    @SerializedName("reviews")
    var reviewCount: Long = 0,
    @SerializedName("likes")
    var likeCount: Long = 0,
    @SerializedName("up")
    var upCount: Long = 0,
    @SerializedName("down")
    var disLikeCount: Long = 0,
    @SerializedName("share")
    var shareCount: Long = 0,
    @SerializedName("title")
        private val title: String? = null,
    @SerializedName("member")
        val member: Member? = null,
    @SerializedName("topic")
    var topic: Topic? = null,
    @SerializedName("content")
        val content: String? = null,
    @SerializedName("imgs")
        val images: List<Image>? = null,
    @SerializedName("videos")
        private val videoMap: Map<String, Video>? = null,
    @SerializedName("god_reviews")
        val godReviews: List<Review>? = null,
    @SerializedName("vote")
    var vote: Vote? = null,
    @SerializedName("type")
    val postOriginType: Int = 0,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("webpage")
    val postActivityAction: PostActivityAction? = null,
    @SerializedName("choice_status")
    val isFeatured: Int = 0,
    @SerializedName("favored")
    var collectId: Long = 0,
    @Expose(serialize = false, deserialize = false)
    var isReportedExpose: Boolean = false,
    @Expose(serialize = false, deserialize = false)
    var hasDeleted: Boolean = false,
    @SerializedName("index_page_name")
    var indexPageName: String? = "",
    @Expose(serialize = false, deserialize = false)
    var collectName: String? = null
) : Parcelable, FeedItem, IPost {
    // The property isReportedExpose already owns the JVM getter isReportedExpose() and the setter
    // setReportedExpose(), so these explicit functions need other JVM names to avoid a signature
    // clash.
    @JvmName("reportedExposeCall") fun isReportedExpose() = isReportedExpose
    @JvmName("reportedExposeSet") fun setReportedExpose(value: Boolean) { isReportedExpose = value }

    // Returned by getFeedRank. It is not parcelled, so a post rebuilt from a Parcel starts back at
    // 0.
    var rank = 0

    // The post page's local marks, not in the parcel either: the tab the post was loaded under,
    // and whether the page changed the post since.
    var tabType = 0
    var isModified = false

    /** The post page calls this before rebinding its rows: locally changed counts never go below 0. */
    fun updateStats() {
        // For example, a reviewCount of -1 becomes 0, while likeCount is not clamped at all.
        reviewCount = reviewCount.coerceAtLeast(0)
        upCount = upCount.coerceAtLeast(0)
        disLikeCount = disLikeCount.coerceAtLeast(0)
        shareCount = shareCount.coerceAtLeast(0)
    }

    companion object CREATOR : Parcelable.Creator<Post> {
        /**
         * Reads fields in writeToParcel's order. Each nullable object is preceded by an int that
         * is 0 for null, and each list or map is also preceded by its size.
         */
        override fun createFromParcel(parcel: Parcel): Post {
            return Post(
                id = parcel.readLong(),
                mid = parcel.readLong(),
                ct = parcel.readLong(),
                liked = parcel.readInt(),
                reviewCount = parcel.readLong(),
                likeCount = parcel.readLong(),
                upCount = parcel.readLong(),
                disLikeCount = parcel.readLong(),
                shareCount = parcel.readLong(),
                title = parcel.readString(),
                member = if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                topic = if (parcel.readInt() == 0) null else Topic.CREATOR.createFromParcel(parcel),
                content = parcel.readString(),
                images = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Image>(size).apply {
                        repeat(size) {
                            add(Image.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                videoMap = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // Entries arrive as a key string followed by a Video. The map keeps them in
                    // the order they were written, and it is typed with nullable keys to match
                    // readString before being viewed as Map<String, Video>.
                    val map = LinkedHashMap<String?, Video>(size)
                    repeat(size) {
                        map[parcel.readString()] = Video.CREATOR.createFromParcel(parcel)
                    }
                    map as Map<String, Video>
                },
                godReviews = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Review>(size).apply {
                        repeat(size) {
                            add(Review.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                vote = if (parcel.readInt() == 0) null else Vote.CREATOR.createFromParcel(parcel),
                postOriginType = parcel.readInt(),
                status = parcel.readInt(),
                postActivityAction = if (parcel.readInt() == 0) null else PostActivityAction.CREATOR.createFromParcel(
                    parcel
                ),
                isFeatured = parcel.readInt(),
                collectId = parcel.readLong(),
                isReportedExpose = (parcel.readInt()) != 0,
                hasDeleted = (parcel.readInt()) != 0,
                indexPageName = parcel.readString(),
                collectName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Post?> {
            return arrayOfNulls(size)
        }

        /**
         * Values returned by getMediaType and tested by canDownload.
         */
        const val POST_MEDIA_TYPE_IMAGE = 1
        const val POST_MEDIA_TYPE_VIDEO = 11
        const val POST_MEDIA_TYPE_IMAGES = 12
        const val POST_MEDIA_TYPE_IMAGE_GIF = 13
        const val POST_MEDIA_TYPE_IMAGE_GIF_MP4 = 14
        const val POST_MEDIA_TYPE_IMAGE_GIF_MIX = 15
    }

    fun getMediaType(): Int {
        return computeMediaType()
    }

    // Only a post with exactly one image gets a specific type. A video image whose id, as a
    // string, is a key in videoMap gives 11; otherwise a GIF-MP4 gives 14, a GIF gives 13 and
    // anything else gives 12. Null, empty or two-or-more images all give 1. For example, three
    // images give 1, and a lone video image with id 5 but no "5" key falls through to the GIF
    // checks.
    fun computeMediaType(): Int {
        val imgs = images
        if (imgs != null && imgs.size == 1) {
            val image = imgs[0]
            if (image.isVideo()) {
                val theVideos = videoMap
                if (theVideos != null && theVideos.containsKey(image.id.toString())) {
                    return POST_MEDIA_TYPE_VIDEO
                }
            }
            if (image.isGifMp4()) {
                return POST_MEDIA_TYPE_IMAGE_GIF_MP4
            }
            if (image.isGif()) {
                return POST_MEDIA_TYPE_IMAGE_GIF
            }

            return POST_MEDIA_TYPE_IMAGES
        }
        return POST_MEDIA_TYPE_IMAGE
    }

    // Returns 0 when there is no topic or the topic gives no id.
    fun getTopicId() = topic?.topicId ?: 0

    // The detail page's names: a video post, its text, its activity link and its video image.
    val isVideo: Boolean get() = getMediaType() == POST_MEDIA_TYPE_VIDEO
    val text: String? get() = content
    val activityAction: PostActivityAction? get() = postActivityAction
    // Non-null only for a video post, and reading it runs prepareFirstImage, which writes into the
    // first image.
    val video: Image? get() = if (isVideo) firstImage else null

    // Callers also read the ids under these names (post.postId, post.topicId, ...).
    val postId get() = id
    @JvmName("postIdCall") fun getPostId() = id
    val postMid get() = mid
    @JvmName("postMidCall") fun getPostMid() = mid
    val topicId @JvmName("topicIdValue") get() = getTopicId()
    // mediaType, contentType and type recompute getMediaType on every read, and nothing is cached.
    val mediaType @JvmName("mediaTypeValue") get() = getMediaType()
    // The home feed picks a post's holder by its media type under this name.
    val contentType @JvmName("contentTypeValue") get() = getMediaType()
    // The home feed stamps the tab a post was loaded under as fromPage.
    var fromPage: String?
        get() = indexPageName
        set(value) { indexPageName = value }
    override val type get() = getMediaType()
    val firstImageId @JvmName("firstImageIdValue") get() = getFirstImageId()
    val memberId @JvmName("memberIdValue") get() = getMemberId()
    val webpage get() = postActivityAction
    val choiceStatus get() = isFeatured
    // deleted, isHasDeleted, downCount and fromPage are views over hasDeleted, disLikeCount and
    // indexPageName, so setting them changes what writeToParcel writes.
    var deleted: Boolean
        get() = hasDeleted
        set(value) { hasDeleted = value }
    val isHasDeleted get() = hasDeleted
    @JvmName("collectIdCall") fun getCollectId() = collectId
    @JvmName("idCall") fun getId() = id
    @JvmName("collectIdSet") fun setCollectId(value: Long) { collectId = value }
    fun setCollectFolder(name: String?) { collectName = name }
    // The first image with the post's data (video, ids) filled in; null when the post has none.
    val firstImage: Image? get() = if (images.isNullOrEmpty()) null else prepareFirstImage()
    // Same as firstImage, so each read also refills the first image.
    val image: Image? get() = firstImage
    var downCount: Long
        get() = disLikeCount
        set(value) { disLikeCount = value }

    fun getTopicName() = topic?.title

    // Mutates the first Image in place. video is always overwritten from videoMap by the image id
    // as a string, so it becomes null when no key matches. The post's mid, id, topic id and
    // canDownload result are then copied onto the image. firstImage only calls this when images is
    // non-empty.
    fun prepareFirstImage(): Image? {
        val image = images?.get(0)
        image?.apply {
            video = videoMap?.get(id.toString())
            postMid = this@Post.mid
            postCanDownload = this@Post.canDownload()
            pid = this@Post.id
            tid = this@Post.getTopicId()
        }
        return image
    }

    // Works like prepareFirstImage but over every image, and it keeps a video an image already
    // has, looking one up only when video is null. It returns the same list, or the null or empty
    // list untouched.
    fun prepareImages(): List<Image>? {
        if (!images.isNullOrEmpty()) {
            images.forEach {
                if (it.video == null) {
                    it.video = videoMap?.get(it.id.toString())
                }
                it.postMid = this.mid
                it.postCanDownload = this.canDownload()
                it.pid = this.id
                it.tid = this.getTopicId()
            }
        }
        return images
    }

    val isDisliked @JvmName("dislikedValue") get() = isDisliked()
    fun isDisliked() = liked == -1

    // True only for exactly one image that is a GIF-MP4; two GIF-MP4 images give false.
    fun hasSingleGifMp4(): Boolean =
        !images.isNullOrEmpty() && images.size == 1 && images[0].isGifMp4()

    val isUnavailable @JvmName("unavailableValue") get() = isUnavailable()
    // && binds tighter than ||, so status -4 or -3 is always unavailable, while -2 is unavailable
    // only when isOwnPost is false. For example, status -2 on a post whose mid matches
    // MagaUsage.memberId gives false.
    fun isUnavailable() =
        status == -4 || status == -3 || status == -2 && !isOwnPost()

    // Any liked value other than 0 or -1 counts, so 1 and 2 both give true.
    fun hasLikeAction() = (liked != 0 && liked != -1)

    fun isOwnPost() = mid == MagaUsage.memberId

    override fun getFeedType(): Int = 0

    override fun getFeedRank(): Int = rank

    val canDownload get() = canDownload()
    // Types 11 through 15 are downloadable outright. Type 1 is downloadable only when images or
    // videoMap has an entry, so a three-image post (type 1) gives true and a post with neither
    // gives false.
    fun canDownload(): Boolean {
        val type = getMediaType()
        return type == POST_MEDIA_TYPE_IMAGES
                || type == POST_MEDIA_TYPE_VIDEO
                || (type == POST_MEDIA_TYPE_IMAGE && (!images.isNullOrEmpty() || !videoMap.isNullOrEmpty()))
                || type == POST_MEDIA_TYPE_IMAGE_GIF || type == POST_MEDIA_TYPE_IMAGE_GIF_MP4 || type == POST_MEDIA_TYPE_IMAGE_GIF_MIX
    }

    val isOriginal @JvmName("originalValue") get() = isOriginal()
    fun isOriginal() = postOriginType == 1

    override fun describeContents(): Int {
        return 0
    }

    val hasMedia get() = hasMedia()
    // True when videoMap has any entry, even one no image refers to, or when the post is a single
    // GIF-MP4.
    fun hasMedia() = ((videoMap?.size ?: 0) > 0) || hasSingleGifMp4()

    // Equality and hashCode use id alone, so two copies with different counts or flags are equal
    // and hash alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because Post is open, comparing javaClass means a subclass instance never equals a plain
        // Post with the same id.
        if (javaClass != other?.javaClass) return false

        other as Post

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    val firstReviewId @JvmName("firstReviewIdValue") get() = getFirstReviewId()
    // This and getFirstImageId and getMemberId fall back to 0 when the list is null or empty or
    // there is no member.
    fun getFirstReviewId():Long{
        return godReviews?.firstOrNull()?.id ?: 0
    }

    fun getFirstImageId():Long{
        return images?.firstOrNull()?.id ?: 0
    }

    fun getMemberId(): Long{
        return member?.id ?: 0
    }

    // This order is the wire format createFromParcel reads back. Adding, dropping or moving one
    // write without the matching read shifts every field after it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeLong(this.mid)
        dest.writeLong(this.ct)
        dest.writeInt(this.liked)
        dest.writeLong(this.reviewCount)
        dest.writeLong(this.likeCount)
        dest.writeLong(this.upCount)
        dest.writeLong(this.disLikeCount)
        dest.writeLong(this.shareCount)
        dest.writeString(this.title)
        if (this.member == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.member.writeToParcel(dest, flags)
        }

        if (this.topic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // topic is a mutable property, so the compiler won't smart-cast it after the null
            // check; vote below is handled the same way.
            this.topic!!.writeToParcel(dest, flags)
        }

        dest.writeString(this.content)
        if (this.images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.images.size)
            for (i in this.images) {
                i.writeToParcel(dest, flags)
            }
        }

        if (this.videoMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.videoMap.size)
            // Each entry is written as its key and then its Video, the pairing the reader depends
            // on.
            for ((key, value) in this.videoMap) {
                dest.writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
        if (this.godReviews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.godReviews.size)
            for (i in this.godReviews) {
                i.writeToParcel(dest, flags)
            }
        }
        if (this.vote == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.vote!!.writeToParcel(dest, flags)
        }
        dest.writeInt(this.postOriginType)
        dest.writeInt(this.status)
        if (this.postActivityAction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.postActivityAction.writeToParcel(dest, flags)
        }
        dest.writeInt(this.isFeatured)
        dest.writeLong(this.collectId)
        // Booleans travel as ints, 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (this.isReportedExpose) 1 else 0)
        dest.writeInt(if (this.hasDeleted) 1 else 0)
        dest.writeString(this.indexPageName)
        dest.writeString(this.collectName)
    }
}
