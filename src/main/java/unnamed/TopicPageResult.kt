/*
 * Paged Topic result that adds a category id, serialized as "cate_id". The secondary constructor
 * fills the inherited paging fields through their setters. equals, hashCode and toString look only
 * at classifyId, so two results with the same id but different lists compare equal.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

class TopicPageResult(@field:SerializedName("cate_id") private var classifyId: Long = 0L) : PageResult<Topic>() {
    constructor(
        list: List<Topic>? = null,
        cursor: String? = null,
        more: Int = 0,
        offset: Long = 0L,
        total: Int = 0,
        classifyId: Long = 0L
    ) : this() {
        setList(list)
        setCursor(cursor)
        setMore(more)
        setOffset(offset)
        setTotal(total)
        this.classifyId = classifyId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicPageResult) return false

        if (classifyId != other.classifyId) return false

        return true
    }

    override fun hashCode(): Int {
        return classifyId.hashCode()
    }

    override fun toString(): String {
        return "TopicPageResult(classifyId=$classifyId)"
    }
}
