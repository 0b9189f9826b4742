/*
 * Holds one page of a post list as Gson fills it from the JSON keys total, more, list and t, plus
 * the next field. equals, hashCode and toString cover all five fields, next included.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostListInfo(
    /** 列表项的总数 */
    @SerializedName("total")
    var total: Long = 0,

    /** 是否还有更多 */
    @SerializedName("more")
    var more: Int = 0,

    /** 帖子列表 */
    @SerializedName("list")
    var postList: List<Post>? = null,

    /** 时间 */
    @SerializedName("t")
    var time: Long = 0,


    /**
     * 下一页标识，不参与序列化
     */
    @Expose(serialize = false, deserialize = false)
    @JvmField
    var next: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostListInfo) return false

        // The post lists compare element by element through List equality, and two null lists
        // count as equal.
        return total == other.total &&
                more == other.more &&
                postList == other.postList &&
                time == other.time &&
                next == other.next
    }

    override fun hashCode(): Int {
        var result = total.hashCode()
        // more is already an Int, so it is added without hashCode().
        result = 31 * result + more
        result = 31 * result + (postList?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + (next?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PostListInfo(total=$total, more=$more, postList=$postList, time=$time, next=$next)"
    }
}
