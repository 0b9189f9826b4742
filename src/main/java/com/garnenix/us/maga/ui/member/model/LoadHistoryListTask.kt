/*
 * Loads one page of stored post history at offset, records each entry's timestamp in
 * vm.viewedPosts, and parses the stored JSON into Post objects. Results and errors reach callback
 * and listener only inside vm.runMain blocks.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.history.PostHistoryManager
import unnamed.HistoryPost
import unnamed.JsonUtils
import unnamed.ResultListener

internal fun loadHistoryListTask(
    offset: Int,
    vm: MemberViewModel,
    callback: (Boolean, Int) -> Unit,
    listener: ResultListener<Post>
) {
    try {
        // A null query result becomes EmptyResultException and ends up in listener.onError.
        val list: List<HistoryPost> = PostHistoryManager.queryHistory(offset)
            ?: throw EmptyResultException()

        val nl = mutableListOf<Post>()
        for (item in list) {
            // Timestamps are recorded even for entries whose JSON fails to parse.
            vm.viewedPosts[item.postId] = item.timestamp
            val p = JsonUtils.fromJson(item.json, Post::class.java)
            if (p != null) {
                nl.add(p)
            }
        }

        vm.runMain {
            if (nl.isNotEmpty()) {
                // A full page of 20 history entries means another page may exist, even when some
                // entries fail to parse: 20 entries gives (true, parsed), 13 gives (false, parsed).
                callback.invoke(list.size == 20, nl.size)
            } else {
                callback.invoke(false, 0)
            }
            // The second argument is true for any page after offset 0.
            listener.onSuccess(nl, offset != 0)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        vm.runMain {
            listener.onError(e)
        }
    }
}
