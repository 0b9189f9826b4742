/*
 * Holds a topic detail response as Gson fills it: the topic, its post and pinned lists, followed
 * members and owners, paging values and an admin flag. It parcels with the same scheme as Topic, a
 * 0/1 flag before each nullable value and a size before each list. The private Parcel constructor
 * reads that stream back in the order writeToParcel writes it. equals and hashCode cover all
 * eleven properties, and two helpers turn the topic's part list into a tab index and tab titles.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicDetail(
    @SerializedName("topic")
    val topic: Topic?,
    @SerializedName("list")
    val posts: List<Post>?,
    @SerializedName("top_posts")
    val topPosts: List<Post>?,
    @SerializedName("attedusers")
    val attedMembers: List<Member>?,
    @SerializedName("attedcnt")
    val attedCount: Long?,
    @SerializedName("hot_type")
    val hotType: Int?,
    @SerializedName("post_tab")
    val postTab: Long?,
    @SerializedName("more")
    val more: Int,
    @SerializedName("next_cb")
    val nextCb: String?,
    @SerializedName("is_admin")
    val isAdmin: Boolean,
    @SerializedName("owners")
    val owners: List<Member>?
) : Parcelable {

    /**
     * Kotlin evaluates named arguments in the order they are written, so the order of this list,
     * not the parameter order, is the read order, and it must stay aligned with writeToParcel.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        topic = if (parcel.readInt() == 0) {
            null
        } else {
            Topic.CREATOR.createFromParcel(parcel)
        },
        posts = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Post?>(size)
            for (i in 0 until size) {
                // Posts load through TopicDetail's class loader, and each element stays nullable
                // until the unchecked cast below.
                list.add(parcel.readParcelable(TopicDetail::class.java.classLoader))
            }
            list as ArrayList<Post>
        },
        topPosts = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Post?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(TopicDetail::class.java.classLoader))
            }
            list as ArrayList<Post>
        },
        attedMembers = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Member>(size)
            for (i in 0 until size) {
                list.add(Member.CREATOR.createFromParcel(parcel))
            }
            list
        },
        attedCount = if (parcel.readInt() == 0) null else parcel.readLong(),
        hotType = if (parcel.readInt() == 0) null else parcel.readInt(),
        postTab = if (parcel.readInt() == 0) null else parcel.readLong(),
        more = parcel.readInt(),
        nextCb = parcel.readString(),
        isAdmin = parcel.readInt() != 0,
        owners = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Member>(size)
            for (i in 0 until size) {
                list.add(Member.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TopicDetail) return false

        // Topic does not override equals, so topic is compared by identity: a detail rebuilt from
        // a parcel holds a new Topic and is unequal to the original even when the data match.
        if (topic != other.topic) return false
        if (posts != other.posts) return false
        if (topPosts != other.topPosts) return false
        if (attedMembers != other.attedMembers) return false
        if (attedCount != other.attedCount) return false
        if (hotType != other.hotType) return false
        if (postTab != other.postTab) return false
        if (more != other.more) return false
        if (nextCb != other.nextCb) return false
        if (isAdmin != other.isAdmin) return false
        if (owners != other.owners) return false
        return true
    }

    /**
     * Combines the same eleven properties as equals with the usual 31 multiplier, counting null as
     * 0, so equal details hash alike.
     */
    override fun hashCode(): Int {
        var result = topic?.hashCode() ?: 0
        result = 31 * result + (posts?.hashCode() ?: 0)
        result = 31 * result + (topPosts?.hashCode() ?: 0)
        result = 31 * result + (attedMembers?.hashCode() ?: 0)
        result = 31 * result + (attedCount?.hashCode() ?: 0)
        result = 31 * result + (hotType?.hashCode() ?: 0)
        result = 31 * result + (postTab?.hashCode() ?: 0)
        result = 31 * result + more
        result = 31 * result + (nextCb?.hashCode() ?: 0)
        result = 31 * result + (if (isAdmin) 1 else 0)
        result = 31 * result + (owners?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicDetail(topic=$topic, posts=$posts, topPosts=$topPosts, attedMembers=$attedMembers, " +
            "attedCount=$attedCount, hotType=$hotType, postTab=$postTab, more=$more, nextCb=$nextCb, " +
            "isAdmin=$isAdmin, owners=$owners)"
    }

    /**
     * Nullable numbers are boxed, so each one gets a flag: a null attedCount writes 0, and an
     * attedCount of 12 writes 1 then 12L.
     */
    override fun writeToParcel(out: Parcel, p1: Int) {
        if (topic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            topic?.writeToParcel(out, p1)
        }
        if (posts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(posts?.size ?: 0)
            for (item in posts ?: emptyList()) {
                out.writeParcelable(item, p1)
            }
        }
        if (topPosts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(topPosts?.size ?: 0)
            for (item in topPosts ?: emptyList()) {
                out.writeParcelable(item, p1)
            }
        }
        if (attedMembers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attedMembers?.size ?: 0)
            for (item in attedMembers ?: emptyList()) {
                item.writeToParcel(out, p1)
            }
        }
        if (attedCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(attedCount)
        }
        if (hotType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(hotType)
        }
        if (postTab == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(postTab)
        }
        // more and isAdmin are non-null and go out without a flag; nextCb relies on writeString's
        // own null handling.
        out.writeInt(more)
        out.writeString(nextCb)
        out.writeInt(if (isAdmin) 1 else 0)
        if (owners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(owners?.size ?: 0)
            for (item in owners ?: emptyList()) {
                item.writeToParcel(out, p1)
            }
        }
    }

    /**
     * The JvmName stops this getter from clashing with getPostTabIndex() on the JVM.
     */
    val postTabIndex @JvmName("postTabIndexValue") get() = getPostTabIndex()
    /**
     * Scans the topic's parts in order and returns the first index whose partId equals postTab.
     * With partIds 5, 9 and 12, a postTab of 9 gives 1. A postTab of 7, a null topic or a null
     * part list gives 0, which looks the same as a match on the first part.
     */
    fun getPostTabIndex(): Int {
        topic?.topicParts?.let { folderList ->
            for (i in folderList.indices) {
                val folder = folderList[i]
                if (folder.partId == postTab) {
                    return i
                }
            }
        }
        return 0
    }

    val partNames @JvmName("partNamesValue") get() = getPartNames()
    /**
     * Builds a new list on each call, one name per part, in the same order getPostTabIndex counts,
     * so that index picks the matching title; the list is empty when the topic or its parts are
     * null.
     */
    fun getPartNames(): ArrayList<String> {
        val list = ArrayList<String>()
        topic?.topicParts?.let { folderList ->
            for (i in folderList.indices) {
                val folder = folderList[i]
                list.add(folder.partName)
            }
        }
        return list
    }

    /**
     * The parameter named out is the source parcel; reading is handed to the private constructor.
     */
    class TopicDetailCreator : Parcelable.Creator<TopicDetail> {

        override fun createFromParcel(out: Parcel): TopicDetail {
            return TopicDetail(out)
        }

        override fun newArray(size: Int): Array<TopicDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TopicDetailCreator()

        // Wraps a bare topic; no posts or members are attached yet.
        fun fromTopic(topic: Topic): TopicDetail {
            // more is set to 1 and isAdmin to false; every other field is null.
            return TopicDetail(
                topic,
                null, null, null, null, null, null, 1, null, false, null
            )
        }
    }

}
