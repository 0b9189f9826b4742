/*
 * Holds one topic as Gson fills it from JSON, adds aliases over its fields, and copies it through
 * an Android Parcel. writeToParcel writes each constructor field in declaration order. It puts a
 * 0/1 presence flag before each nullable object or list, and a size before each list's items.
 * TopicCreator.createFromParcel reads that same sequence and rebuilds the object through the
 * constructor, so adding, removing or moving a field in one method must be mirrored in the other.
 * isNew, isMatched and categoryId are declared in the body and never written, so a parcelled copy
 * has them false and 0.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and absent JSON
 * keys keep these defaults (0, empty name, null). JSON keys and properties often differ: "topic"
 * fills name, "list_show" fills desc, and "_posts" fills the Long posts while "posts" fills the
 * String postCount.
 */
class Topic(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("cid")
    var cid: Long = 0,
    @SerializedName("topic")
    var name: String = "",
    @SerializedName("cover")
    var cover: Long = 0,
    @SerializedName("cover_img")
    var coverUrl: Image? = null,
    @SerializedName("brief")
    var brief: String? = null,
    @SerializedName("mid")
    var mid: Long = 0,
    @SerializedName("atts")
    var atts: Long = 0, // 关注人数
    @SerializedName("atted")
    var atted: Int = 0, // 是否关注
    @SerializedName("atts_title")
    var attsTitle: String? = null,
    @SerializedName("ct")
    var ct: Long = 0,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("status")
    var status: Long = 0, // 状态
    @SerializedName("searchable")
    var searchable: Long = 0,
    @SerializedName("spartid")
    var spartid: Long = 0,
    @SerializedName("partid")
    var partId: Long = 0,
    @SerializedName("guide")
    var guide: String? = null,
    @SerializedName("_posts")
    var posts: Long = 0, // 帖子数量
    @SerializedName("list_show")
    var desc: String? = null,
    @SerializedName("newcnt")
    var newPostCount: Int = 0,
    @SerializedName("addition")
    var addition: String? = null,
    @SerializedName("posts")
    var postCount: String? = null,
    @SerializedName("hot")
    var hot: Int = 0,
    @SerializedName("has_posted")
    var has_posted: Int = 0, // 自己是否发过贴
    @SerializedName("top_posts")
    var hotPostList: ArrayList<Post>? = null, // 置顶帖子
    @SerializedName("cover_urls")
    var topicCovers: ImgUrlStruct? = null,
    @SerializedName("tag_urls")
    var topicTags: ImgUrlStruct? = null,
    @SerializedName("admins")
    var createMids: List<Long>? = null, // 管理员id
    @SerializedName("badge_list")
    var targetIconUrls: List<BadgeContent>? = null, // 徽章列表
    @SerializedName("folder_list")
    var topicParts: List<TopicPartBean>? = null, // 话题帖子板块
    @Expose(deserialize = false, serialize = false)
    var isFromCache: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var isCreateTopic: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var topicCreator: Member? = null
) : Parcelable {
    // Local marks of the publish screen's topic search: a typed title not yet a topic, and a
    // sheet topic the search matched. Neither is sent or parcelled.
    @Expose(deserialize = false, serialize = false)
    var isNew: Boolean = false
    // Gson honours Expose only when its builder calls excludeFieldsWithoutExposeAnnotation;
    // otherwise it still maps these fields by their own names.
    @Expose(deserialize = false, serialize = false)
    var isMatched: Boolean = false
    // The topic sheet keeps the category a picked topic was listed under.
    @Expose(deserialize = false, serialize = false)
    var categoryId: Long = 0

    // Callers read the fields under their JSON names (topic.coverUrls for "cover_urls", ...).
    var coverUrls
        get() = topicCovers
        set(value) { topicCovers = value }
    // Each alias reads its backing field on every access, so it always reflects later writes; of
    // these, only coverUrls and creator can also be assigned.
    val tagUrls get() = topicTags
    val admins get() = createMids
    val badgeList get() = targetIconUrls
    val topPosts get() = hotPostList
    val folderList get() = topicParts
    val attCount get() = atts
    // coverId is the numeric cover and coverImage the Image parsed from cover_img, while coverUrls
    // above is the separate cover_urls struct.
    val coverId get() = cover
    val coverImage get() = coverUrl
    var creator: Member?
        get() = topicCreator
        set(value) { topicCreator = value }


    // The JvmName stops this property's getter from clashing on the JVM with the isAtted()
    // function below, since Kotlin would give both the name isAtted().
    val isAtted @JvmName("attedValue") get() = isAtted()
    // Only an atted value of exactly 1 counts as followed; 0, 2 or any other number gives false.
    fun isAtted(): Boolean {
        return atted == 1
    }

    // 0 declares no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable members go out as a flag, then the payload: a null hotPostList writes just 0, an
    // empty one writes 1 then 0, and two posts write 1, 2, post, post. p1 is passed unchanged to
    // nested writes.
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeLong(id)
        parcel.writeLong(cid)
        parcel.writeString(name)
        parcel.writeLong(cover)
        if (coverUrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coverUrl?.writeToParcel(parcel, p1)
        }
        parcel.writeString(brief)
        parcel.writeLong(mid)
        parcel.writeLong(atts)
        parcel.writeInt(atted)
        parcel.writeString(attsTitle)
        parcel.writeLong(ct)
        parcel.writeString(source)
        parcel.writeLong(status)
        parcel.writeLong(searchable)
        parcel.writeLong(spartid)
        parcel.writeLong(partId)
        parcel.writeString(guide)
        parcel.writeLong(posts)
        parcel.writeString(desc)
        parcel.writeInt(newPostCount)
        parcel.writeString(addition)
        parcel.writeString(postCount)
        parcel.writeInt(hot)
        parcel.writeInt(has_posted)
        if (hotPostList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hotPostList?.size ?: 0)
            for (item in hotPostList ?: emptyList()) {
                // writeParcelable records each post's class name before its data, which lets
                // readParcelable rebuild the right type.
                parcel.writeParcelable(item, p1)
            }
        }
        if (topicCovers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topicCovers?.writeToParcel(parcel, p1)
        }
        if (topicTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topicTags?.writeToParcel(parcel, p1)
        }
        if (createMids == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createMids?.size ?: 0)
            for (item in createMids ?: emptyList()) {
                parcel.writeLong(item)
            }
        }
        if (targetIconUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetIconUrls?.size ?: 0)
            for (item in targetIconUrls ?: emptyList()) {
                // Badges are written bare, with no class name, so the reader must call
                // BadgeContent.CREATOR directly to consume them.
                item.writeToParcel(parcel, p1)
            }
        }
        if (topicParts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topicParts?.size ?: 0)
            for (item in topicParts ?: emptyList()) {
                // Parts go through Java serialization rather than Parcelable, so TopicPartBean has
                // to implement Serializable for this call to compile.
                parcel.writeSerializable(item)
            }
        }
        // Booleans are written as the ints 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isFromCache) 1 else 0)
        parcel.writeInt(if (isCreateTopic) 1 else 0)
        if (topicCreator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // topicCreator is parcelled even though its Expose annotation marks it out of JSON, so
            // it survives a parcel round trip.
            topicCreator?.writeToParcel(parcel, p1)
        }
    }

    // Reads every field into a local in exactly writeToParcel's order, then passes them by
    // position, so the argument order must match the constructor's parameter list as well as the
    // stream.
    class TopicCreator : Parcelable.Creator<Topic> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Topic {
            val id = parcel.readLong()
            val cid = parcel.readLong()
            // name has a non-null type, so writeToParcel never writes null for it, and the !!
            // fails only on a stream that did not come from that method.
            val name = parcel.readString()!!
            val cover = parcel.readLong()
            val coverUrl = if (parcel.readInt() == 0) {
                null
            } else {
                // Image.CREATOR must consume exactly what coverUrl.writeToParcel produced, because
                // no type tag separates the two.
                Image.CREATOR.createFromParcel(parcel)
            }
            val brief = parcel.readString()
            val mid = parcel.readLong()
            val atts = parcel.readLong()
            val atted = parcel.readInt()
            val attsTitle = parcel.readString()
            val ct = parcel.readLong()
            val source = parcel.readString()
            val status = parcel.readLong()
            val searchable = parcel.readLong()
            val spartid = parcel.readLong()
            val partId = parcel.readLong()
            val guide = parcel.readString()
            val posts = parcel.readLong()
            val desc = parcel.readString()
            val newPostCount = parcel.readInt()
            val addition = parcel.readString()
            val postCount = parcel.readString()
            val hot = parcel.readInt()
            val has_posted = parcel.readInt()
            val hotPostList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Post?>(size)
                for (i in 0 until size) {
                    // readParcelable can return null, so the list is built as Post? and then cast
                    // to ArrayList<Post>; the generic cast is unchecked and inspects no element.
                    list.add(parcel.readParcelable(Topic::class.java.classLoader))
                }
                list as ArrayList<Post>
            }
            val topicCovers = if (parcel.readInt() == 0) {
                null
            } else {
                ImgUrlStruct.CREATOR.createFromParcel(parcel)
            }
            val topicTags = if (parcel.readInt() == 0) {
                null
            } else {
                ImgUrlStruct.CREATOR.createFromParcel(parcel)
            }
            val createMids = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Long>(size)
                for (i in 0 until size) {
                    list.add(parcel.readLong())
                }
                list
            }
            val targetIconUrls = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<BadgeContent>(size)
                for (i in 0 until size) {
                    list.add(BadgeContent.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val topicParts = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<TopicPartBean?>(size)
                for (i in 0 until size) {
                    // readSerializable deserializes a fresh object for each item, and the cast
                    // matches the TopicPartBean written on the other side.
                    list.add(parcel.readSerializable() as TopicPartBean?)
                }
                list as ArrayList<TopicPartBean>
            }
            val isFromCache = parcel.readInt() != 0
            val isCreateTopic = parcel.readInt() != 0
            val topicCreator = if (parcel.readInt() == 0) {
                null
            } else {
                Member.CREATOR.createFromParcel(parcel)
            }

            // Properties the constructor does not take (isNew, isMatched, categoryId) start at
            // their body defaults here.
            return Topic(
                id,
                cid,
                name,
                cover,
                coverUrl,
                brief,
                mid,
                atts,
                atted,
                attsTitle,
                ct,
                source,
                status,
                searchable,
                spartid,
                partId,
                guide,
                posts,
                desc,
                newPostCount,
                addition,
                postCount,
                hot,
                has_posted,
                hotPostList,
                topicCovers,
                topicTags,
                createMids,
                targetIconUrls,
                topicParts,
                isFromCache,
                isCreateTopic,
                topicCreator
            )
        }

        /**
         * Android calls this to size arrays of Topic; every slot starts null.
         */
        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }

    }

    // topicId and title are further aliases; title's setter writes through to name, which is the
    // value parcelled and mapped to the "topic" key.
    val topicId: Long
        get() = id

    var title: String
        get() = name
        set(value) { name = value }

    // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
    // looks for it.
    companion object {
        @JvmField
        val CREATOR = TopicCreator()
    }
}
