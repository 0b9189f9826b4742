package unnamed

import com.garnenix.us.maga.draft.entity.DraftPost

/** Access to the drafts table of DraftDB. */
interface DraftDao {
    /** The newest draft not yet published, if any. */
    fun getDraftBox(): DraftTask?

    /** Drafts that were being published or failed, oldest first. */
    fun getUnfinishedDrafts(): List<DraftTask>

    fun getAllDrafts(): List<DraftTask>

    fun findById(id: Long): DraftTask?

    fun findByKey(key: String): DraftTask?

    fun insert(draft: DraftTask)

    fun update(draft: DraftTask)

    fun updatePost(id: Long, post: DraftPost)

    fun updateState(id: Long, state: Int)

    fun deleteById(id: Long)
}
