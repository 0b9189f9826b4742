package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.api.entity.Post

/**
 * Exposure of the posts of a list: while the list is shown, each post on screen has an open
 * [PostRecordTracker]; a post that scrolls off, or the whole list when it is hidden, finishes its
 * record (one render event per post).
 */
class PostTracker(private val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
    private val records = HashMap<Long, PostRecordTracker>()
    private var shown = false

    /** The list is shown ([isShow] true) or hidden. */
    fun setListShown(isShow: Boolean) {
        shown = isShow
        if (isShow) checkVisiblePosts() else finishAll()
    }

    /** Checks again which posts are on screen. */
    fun checkVisiblePosts() {
        if (!shown) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val adapter = recyclerView.adapter as? FlowAdapter ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val visible = HashMap<Long, Post>()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            for (position in first..minOf(last, adapter.itemCount - 1)) {
                (adapter.getItem(position) as? Post)?.let { visible[it.postId] = it }
            }
        }
        records.keys.filter { it !in visible }.forEach { records.remove(it)?.finishRecord() }
        visible.forEach { (id, post) -> records.getOrPut(id) { PostRecordTracker(post) }.startRecord() }
    }

    private fun finishAll() {
        records.values.forEach { it.finishRecord() }
        records.clear()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) checkVisiblePosts()
    }
}
