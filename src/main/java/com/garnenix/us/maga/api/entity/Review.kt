/*
 * Holds one comment or reply on a post, filled by Gson from the server's short JSON keys, plus
 * page-only flags that never come from the server. Many properties and @JvmName functions are
 * aliases over the same stored fields, so a write through content, upCount, voteStatus or
 * likeStatus shows up through every other name for that field. Derived getters such as mediaType,
 * firstImage, isHidden and isMine are computed on each read. Instances cross a Parcel through
 * writeToParcel and ReviewCreator, which must keep one field order, and replies nest by going
 * through the same pair recursively.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.maga.account.ForbidDimension
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.ui.auth.AuthManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.ForbidDimensionHolder

/**
 * ReviewCreator passes the values it reads from a Parcel to this constructor by position, so
 * adding, removing or reordering a parameter needs the same change there and in writeToParcel.
 */
class Review(
    @SerializedName("pid")
    var pid: Long = 0L,
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("prid")
    var prid: Long = 0L,
    @SerializedName("psid")
    var psid: Long = 0L,
    @SerializedName("mid")
    var mid: Long = 0L,
    @SerializedName("ct")
    var ct: Long = 0L,
    @SerializedName("member")
    var member: Member? = null,
    @SerializedName("likes")
    var likes: Long = 0L,
    @SerializedName("up")
    var up: Long = 0L,
    @SerializedName("down")
    var down: Long = 0L,
    @SerializedName("sname")
    var sname: String? = null,
    @SerializedName("smid")
    var smid: Long? = null,
    @SerializedName("sid")
    var sid: Long? = null,
    @SerializedName("review")
    var review: String? = null,
    @SerializedName("reply_reviews")
    var subReviews: List<Review>? = null,
    @SerializedName("media_list")
    var mediaList: List<Image>? = null,
    @SerializedName("videos")
    var videoMap: Map<String, Video>? = null,
    @SerializedName("imgs")
    var images: List<Image>? = null,
    @SerializedName("svideos")
    var sVideoMap: Map<String, Video>? = null,
    @SerializedName("simgs")
    var sImages: List<Image>? = null,
    @SerializedName("liked")
    var likeState: Int = 0,
    @SerializedName("subreviewcnt")
    var subReviewCount: Int = 0,
    @SerializedName("previous_next_cb")
    private val previewsNextCb: String? = null,
    @SerializedName("more_next_cb")
    private val moreNextCb: String? = null,
    @SerializedName("mname")
    var nickName: String? = null,
    @SerializedName("avatar")
    var avatarId: Long = 0L,
    @SerializedName("avatar_urls")
    var avatarUrl: ImgUrlStruct? = null,
    @SerializedName("more")
    var hasMore: Long? = 0L,
    @SerializedName("next_cb")
    var nextCb: String? = null,
    @SerializedName("forbid_interaction")
    var forbidInteraction: Int? = 0,
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("rec_godrev_status")
    var recGodrevStatus: Int = 0,
    @SerializedName("modify")
    var modify: Boolean = false,
    @SerializedName("ip_attribution")
    var ipAddress: String? = null,
) : ForbidDimensionHolder, Parcelable {

    // Backs hasForbidDimension and dimensionText for ForbidDimensionHolder. Like the other body
    // fields from here to godStatus, Gson fills it but writeToParcel leaves it out, so a copy read
    // from a Parcel has it at its default.
    @SerializedName("epaulet")
    var forbidDimension: ForbidDimension? = null

    @SerializedName("gender")
    var gender = 0

    @SerializedName("atted")
    var attended = 0

    @SerializedName("sreview")
    var sReview: String? = null

    @SerializedName("del_flag")
    var delFlag = 0

    // isGod is true only when this is exactly 1.
    @SerializedName("isgod")
    var godStatus = 0

    // The fields from here to isLocal hold page state. @Expose with both directions false keeps
    // them out of Gson reading and writing when the Gson instance honors @Expose, and no Parcel
    // carries them.
    @Expose(deserialize = false, serialize = false)
    var selected = false

    @Expose(deserialize = false, serialize = false)
    var highlighted = false

    @Expose(deserialize = false, serialize = false)
    var pinned = false

    // Starts at -1 and nothing in this class assigns it, so any other value comes from the page
    // that holds the review.
    @Expose(deserialize = false, serialize = false)
    var position = -1

    // The detail page marks the head comment and the ones added locally.
    @Expose(deserialize = false, serialize = false)
    var isHead = false

    @Expose(deserialize = false, serialize = false)
    var isLocal = false

    // The detail page's names: the parent comment (prid), the reply's target (sid), the counts
    // and the text.
    val parentId get() = prid
    val replyTargetId get() = sid
    // Any nonzero prid counts as a reply here, while hasPrid needs prid > 0, so the two disagree
    // for a negative prid.
    val isSubReview get() = prid != 0L
    var upCount: Long
        get() = up
        set(value) { up = value }
    var downCount: Long
        get() = down
        set(value) { down = value }
    /** A like confirmed elsewhere (a review event of type 64) marks the review as liked. */
    fun onLiked() {
        likeState = 1
    }
    // The detail page names the recommend-as-god vote state voteStatus.
    var voteStatus: Int
        get() = recGodrevStatus
        set(value) { recGodrevStatus = value }
    var content: String?
        get() = review
        set(value) { review = value }
    // The notices list reads the text of a reply as text.
    val text: String? get() = review
    // The comment page uses the getter/setter forms.
    @JvmName("idCall") fun getId() = id
    @JvmName("pidCall") fun getPid() = pid
    @JvmName("pridCall") fun getPrid() = prid
    @JvmName("parentIdCall") fun getParentId() = prid
    @JvmName("contentCall") fun getContent() = review
    @JvmName("contentSet") fun setContent(value: String?) { review = value }
    // Goes through replyReviews rather than subReviews, so the caller gets a mutable list, and the
    // call may replace subReviews with a copy.
    @JvmName("subReviewsCall") fun getSubReviews() = replyReviews
    @JvmName("subReviewsSet") fun setSubReviews(value: List<Review>?) { subReviews = value }
    @JvmName("subReviewCountCall") fun getSubReviewCount() = subReviewCount
    @JvmName("subReviewCountSet") fun setSubReviewCount(value: Int) { subReviewCount = value }
    val avatarUrls get() = avatarUrl
    // The expand row of the detail pages reads and grows the replies under this name.
    var replyReviews: MutableList<Review>?
        get() = subReviews?.let { it as? MutableList<Review> ?: it.toMutableList().also { l -> subReviews = l } }
        set(value) { subReviews = value }
    @JvmName("avatarUrlsCall") fun getAvatarUrls() = avatarUrl
    @JvmName("firstImageCall") fun getFirstImage() = firstImage
    @JvmName("memberIdCall") fun getMemberId() = mid
    // The comment page's forms: media type, head flag, reply flag, author nick and reply target.
    @JvmName("typeCall") fun getType() = mediaType
    fun isFirst() = isHead
    fun setFirst(value: Boolean) { isHead = value }
    // Any positive value highlights; zero or a negative value clears the flag.
    fun setHighlightType(value: Int) { highlighted = value > 0 }
    @Expose(deserialize = false, serialize = false)
    private var markedSub = false
    // True when a page marked it with setSub or when prid is nonzero, so setSub(false) cannot
    // clear the second case.
    fun isSub() = markedSub || isSubReview
    fun setSub(value: Boolean) { markedSub = value }
    @JvmName("nickCall") fun getNick() = nickName
    // A missing sid reads as 0.
    fun getTargetRid(): Long = sid ?: 0L
    val postId: Long get() = pid
    // The post page's name for the like state.
    var likeStatus: Int
        get() = likeState
        set(value) { likeState = value }

    /**
     * Media type: 2 without images, 15 for several images, otherwise 11 for a video,
     * 14 for an mp4 gif, 13 for a gif and 12 for a still image.
     */
    val mediaType: Int
        get() {
            // With more than one image the result is 15 whatever the first image is. Otherwise the
            // single image decides: a video image with id 42 and a key "42" in videoMap gives 11,
            // but with no such key the check falls through to the gif tests and can end at 12.
            val list = images
            if (list.isNullOrEmpty()) return 2
            val image = list[0]
            return if (list.size > 1) 15 else if (image.isVideo && !videoMap.isNullOrEmpty() && videoMap!!.containsKey(
                    image.id.toString()
                )
            ) 11 else if (image.isGifMp4) 14 else if (image.isGif) 13 else 12
        }

    val firstImage: Image?
        get() {
            val list = images
            if (list.isNullOrEmpty()) return null
            val image = list[0]
            // Reading firstImage writes into the shared first Image. Its video is set from
            // videoMap under the image id as a string, or cleared to null when no entry matches,
            // even if the image already had one.
            image.video = if (!videoMap.isNullOrEmpty() && videoMap!!.containsKey(image.id.toString())) {
                videoMap!![image.id.toString()]
            } else {
                null
            }
            return image
        }

    // Callers also read the author id as memberId.
    val memberId get() = mid

    // likeState is -1 for a dislike and positive for a like as isLiked reads it, so 0 makes both
    // isDisliked and isLiked false.
    val isDisliked: Boolean
        get() = likeState == -1

    // && binds tighter than ||, so status -1 or -2 always hides. Status 2 hides only when the
    // author id differs from MagaUsage.memberId, so status 2 on the current user's own review
    // stays visible.
    val isHidden: Boolean
        get() = status == -2 || status == -1 || status == 2 && mid != MagaUsage.memberId

    override val hasForbidDimension: Boolean
        get() = forbidDimension != null

    fun isHighlighted(): Boolean {
        return highlighted
    }

    // Only exactly 1 returns true; null, 0 or any other value return false.
    val isForbidInteraction: Boolean
        get() = forbidInteraction == 1

    // An empty string when there is no forbidDimension.
    override val dimensionText: String
        get() = forbidDimension?.text ?: ""

    val isGod: Boolean
        get() = godStatus == 1

    fun isModify() = modify

    val isLiked: Boolean
        get() = likeState > 0

    override fun describeContents() = 0

    val isMine: Boolean
        get() {
            // Guests and logged-out users own nothing. Otherwise the author id is compared with
            // AuthManager's member id, which is a different source from the MagaUsage.memberId
            // that isHidden uses.
            if (AuthManager.isGuestOrLoggedOut()) return false
            return mid == AuthManager.getMemberId()
        }

    // Two reviews are equal when their ids match, whatever their other fields, and hashCode
    // follows id too. Reviews still at the default id 0 therefore all compare equal in sets and
    // lists.
    override fun equals(other: Any?): Boolean {
        if (other != null && (other is Review)) {
            return other.id == id
        }
        return false
    }

    override fun hashCode(): Int = id.hashCode()

    fun isPinned(): Boolean {
        return pinned
    }

    // Null when avatarUrl or its aspectLow entry is missing.
    val avatarImageUrl: String?
        get() = avatarUrl?.aspectLow?.url

    fun hasPrid() = prid > 0

    fun isSelected(): Boolean {
        return selected
    }

    // Writes every constructor field in constructor order and nothing else. A nullable value is
    // preceded by an int 1 when present or 0 when null, and a list or map adds its size after that
    // marker.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(pid)
        out.writeLong(id)
        out.writeLong(prid)
        out.writeLong(psid)
        out.writeLong(mid)
        out.writeLong(ct)
        if (member == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            member!!.writeToParcel(out, flags)
        }
        out.writeLong(likes)
        out.writeLong(up)
        out.writeLong(down)
        out.writeString(sname)
        if (smid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(smid!!)
        }
        if (sid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(sid!!)
        }
        out.writeString(review)
        if (subReviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Each reply is written as a full nested record. For example, two replies write 1,
            // then 2, then the first reply's whole record and then the second's.
            val array: Array<Review?> = arrayOfNulls(subReviews!!.size)
            subReviews!!.toTypedArray().copyInto(array)
            out.writeInt(array.size)
            val len = array.size
            for (i in 0 until len) {
                array[i]!!.writeToParcel(out, flags)
            }
        }
        if (mediaList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val array2: Array<Image?> = arrayOfNulls(mediaList!!.size)
            mediaList!!.toTypedArray().copyInto(array2)
            out.writeInt(array2.size)
            val len2 = array2.size
            for (i2 in 0 until len2) {
                array2[i2]!!.writeToParcel(out, flags)
            }
        }
        // Each entry is its key string followed by the Video, and entries go in the map's own
        // iteration order.
        if (videoMap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videoMap!!.size)
            for (entry in videoMap!!.entries) {
                out.writeString(entry.key)
                entry.value.writeToParcel(out, flags)
            }
        }
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val array3: Array<Image?> = arrayOfNulls(images!!.size)
            images!!.toTypedArray().copyInto(array3)
            out.writeInt(array3.size)
            val len3 = array3.size
            for (i3 in 0 until len3) {
                array3[i3]!!.writeToParcel(out, flags)
            }
        }
        if (sVideoMap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sVideoMap!!.size)
            for (entry2 in sVideoMap!!.entries) {
                out.writeString(entry2.key)
                entry2.value.writeToParcel(out, flags)
            }
        }
        if (sImages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val array4: Array<Image?> = arrayOfNulls(sImages!!.size)
            sImages!!.toTypedArray().copyInto(array4)
            out.writeInt(array4.size)
            val len4 = array4.size
            for (i4 in 0 until len4) {
                array4[i4]!!.writeToParcel(out, flags)
            }
        }
        out.writeInt(likeState)
        out.writeInt(subReviewCount)
        out.writeString(previewsNextCb)
        out.writeString(moreNextCb)
        out.writeString(nickName)
        out.writeLong(avatarId)
        if (avatarUrl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatarUrl!!.writeToParcel(out, flags)
        }
        // A null hasMore writes just 0, while a hasMore of 0 writes 1 then 0, so the two come back
        // as different values.
        if (hasMore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(hasMore!!)
        }
        out.writeString(nextCb)
        if (forbidInteraction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(forbidInteraction!!)
        }
        out.writeInt(status)
        out.writeInt(recGodrevStatus)
        // The Boolean travels as an int 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (modify) 1 else 0)
        out.writeString(ipAddress)
    }

    // Rebuilds a Review by reading the Parcel in exactly the order writeToParcel wrote it. A
    // single misplaced read shifts every value after it.
    class ReviewCreator : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            val readLong = parcel.readLong()
            val readLong2 = parcel.readLong()
            val readLong3 = parcel.readLong()
            val readLong4 = parcel.readLong()
            val readLong5 = parcel.readLong()
            val readLong6 = parcel.readLong()
            // Kotlin evaluates these arguments left to right, so the parcel reads inside them
            // happen in parameter order. The six leading longs are read into locals first, which
            // keeps the same order.
            return Review(
                readLong,
                readLong2,
                readLong3,
                readLong4,
                readLong5,
                readLong6,
                if (parcel.readInt() == 0) null else Member.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val readInt = parcel.readInt()
                    val reviewList = ArrayList<Review>(readInt)
                    var i = 0
                    while (i < readInt) {
                        // Nested replies go back through CREATOR, the same creator, so each reply
                        // is rebuilt together with its own replies.
                        reviewList.add(CREATOR.createFromParcel(parcel))
                        i++
                    }
                    reviewList
                },
                if (parcel.readInt() == 0) null else {
                    val readInt3 = parcel.readInt()
                    val imageList = ArrayList<Image>(readInt3)
                    var i3 = 0
                    while (i3 < readInt3) {
                        imageList.add(Image.CREATOR.createFromParcel(parcel))
                        i3++
                    }
                    imageList
                },
                if (parcel.readInt() == 0) null else {
                    val readInt5 = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written.
                    val linkedHashMap = LinkedHashMap<String?, Video>(readInt5)
                    var i5 = 0
                    while (i5 < readInt5) {
                        linkedHashMap[parcel.readString()] =
                            Video.CREATOR.createFromParcel(parcel)
                        i5++
                    }
                    @Suppress("UNCHECKED_CAST")
                    linkedHashMap as Map<String, Video>
                },
                if (parcel.readInt() == 0) null else {
                    val readInt6 = parcel.readInt()
                    val imageList2 = ArrayList<Image>(readInt6)
                    var i7 = 0
                    while (i7 < readInt6) {
                        imageList2.add(Image.CREATOR.createFromParcel(parcel))
                        i7++
                    }
                    imageList2
                },
                if (parcel.readInt() == 0) null else {
                    val readInt8 = parcel.readInt()
                    val linkedHashMap2 = LinkedHashMap<String?, Video>(readInt8)
                    var i9 = 0
                    while (i9 < readInt8) {
                        linkedHashMap2[parcel.readString()] =
                            Video.CREATOR.createFromParcel(parcel)
                        i9++
                    }
                    @Suppress("UNCHECKED_CAST")
                    linkedHashMap2 as Map<String, Video>
                },
                if (parcel.readInt() == 0) null else {
                    val readInt9 = parcel.readInt()
                    val imageList3 = ArrayList<Image>(readInt9)
                    var i11 = 0
                    while (i11 < readInt9) {
                        imageList3.add(Image.CREATOR.createFromParcel(parcel))
                        i11++
                    }
                    imageList3
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else ImgUrlStruct.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    // Android's Parcel reading looks for a static field named CREATOR. @JvmField exposes the
    // companion value as that static field rather than behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = ReviewCreator()
    }
}
