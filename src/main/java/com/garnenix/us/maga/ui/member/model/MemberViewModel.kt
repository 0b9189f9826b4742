/*
 * Holds one MemberRepository and a set of paging cursors per list. Each refresh call resets its
 * list's cursors, and each load-more call reuses what the last page left, so a refresh must come
 * before the first load-more. Every call goes through launchJob into viewModelScope and is kept in
 * jobs, so clearing the view model or calling cancelJobs stops it. Results reach the caller
 * through callbacks and listeners, with append false for a fresh page and true for a further one.
 */
package com.garnenix.us.maga.ui.member.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.member.MemberListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.BlockList
import unnamed.ListLoadListener
import unnamed.PageResult
import unnamed.ResultListener

/**
 * Loads the pages of a member's profile lists (posts, liked posts, reviews, fans and follows, post
 * history) and follows or unfollows members. Each list keeps its own next-page cursor; the jobs
 * started under a tag are cancelled together by [cancelJobs].
 */
class MemberViewModel : ViewModel() {

    val memberRepository = MemberRepository()

    /** Post id to the time it was viewed, for the history list. */
    val viewedPosts = HashMap<Long, Long>()

    /**
     * True only while a post page is in flight: loadPostPage sets it, then clears it before its
     * callback or on error. The other lists never touch it.
     */
    var loading = false

    /** Set by the screens of the member's own lists (my posts, comments, likes): the repository then asks for "my" content. */
    var blockMode: Boolean
        get() = memberRepository.showMyContent
        set(value) {
            memberRepository.showMyContent = value
        }

    /**
     * Every launched job is added here and removed only by cancelJobs, which cancels them all at
     * once, whatever tag the caller passed.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Post-list paging: the offset and cursor that the last post page returned, both reset by
     * fetchPost.
     */
    private var postOffset = 0L
    private var postCursor = ""
    /**
     * The liked, review and fans/follows lists keep their positions the same way; each list's
     * refresh call resets them to an empty string or zero.
     */
    private var likedCursor = ""
    private var reviewTime = 0L
    private var listCursor = ""
    private var listOffset = 0L

    /**
     * Runs block on the main dispatcher as a tracked job, so cancelJobs also drops a block that
     * has not run yet.
     */
    fun runMain(block: () -> Unit) {
        launchJob { withContext(Dispatchers.Main) { block() } }
    }

    private fun launchJob(block: suspend () -> Unit) {
        // viewModelScope uses the main dispatcher, so blocks that do not switch context run their
        // callbacks on the main thread.
        jobs.add(viewModelScope.launch { block() })
    }

    fun cancelJobs() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun removeViewed(post: Post) {
        viewedPosts.remove(post.id)
    }

    fun loadHistoryList(offset: Int, callback: (Boolean, Int) -> Unit, listener: ResultListener<Post>) {
        // Unlike the other loaders, this one runs its task on Dispatchers.IO, so the task, not
        // this method, decides where callback and listener are called.
        launchJob { withContext(Dispatchers.IO) { loadHistoryListTask(offset, this@MemberViewModel, callback, listener) } }
    }

    fun fetchPost(tag: String, uid: Long, callback: (Boolean, Int) -> Unit, listener: ResultListener<Post>) {
        // Clearing both cursors makes this a first-page load whose result replaces the list
        // (append false).
        postOffset = 0L
        postCursor = ""
        loadPostPage(uid, false, { more, size -> callback(more, size) }, listener)
    }

    fun loadPost(tag: String, uid: Long, callback: (Boolean, Int) -> Unit, listener: ResultListener<Post>) {
        // Same as fetchPost: always a fresh first page.
        fetchPost(tag, uid, callback, listener)
    }

    fun loadMorePost(tag: String, uid: Long, callback: (Boolean) -> Unit, listener: ResultListener<Post>) {
        // Keeps the cursors from the last page and drops the page size before calling back.
        loadPostPage(uid, true, { more, _ -> callback(more) }, listener)
    }

    private fun loadPostPage(uid: Long, append: Boolean, callback: (Boolean, Int) -> Unit, listener: ResultListener<Post>) {
        loading = true
        launchJob {
            try {
                val page = memberRepository.fetchPost(uid, postOffset, postCursor)
                // The cursors are stored before the callbacks run, so a load-more started from
                // inside a callback already uses the new position.
                postOffset = page.offset
                postCursor = page.cursor ?: ""
                val list = page.data ?: emptyList()
                loading = false
                // more is a count: any value above 0, e.g. 1, means another page exists. size is
                // the item count of this page, 0 when data is null.
                callback(page.more > 0, list.size)
                listener.onSuccess(list, append)
            } catch (e: Throwable) {
                loading = false
                listener.onError(e)
            }
        }
    }

    fun loadLiked(tag: String, uid: Long, callback: (Boolean) -> Unit, listener: ResultListener<Post>) {
        likedCursor = ""
        loadLikedPage(uid, false, callback, listener)
    }

    fun loadMoreLiked(tag: String, uid: Long, callback: (Boolean) -> Unit, listener: ResultListener<Post>) {
        loadLikedPage(uid, true, callback, listener)
    }

    private fun loadLikedPage(uid: Long, append: Boolean, callback: (Boolean) -> Unit, listener: ResultListener<Post>) {
        launchJob {
            try {
                val page = memberRepository.fetchLiked(uid, likedCursor)
                likedCursor = page.cursor ?: ""
                callback(page.more > 0)
                listener.onSuccess(page.data ?: emptyList(), append)
            } catch (e: Throwable) {
                listener.onError(e)
            }
        }
    }

    fun refreshReviews(tag: String, uid: Long, callback: (Boolean) -> Unit, listener: ListLoadListener) {
        reviewTime = 0L
        loadReviewPage(uid, false, callback, listener)
    }

    fun loadMoreReviews(tag: String, uid: Long, callback: (Boolean) -> Unit, listener: ListLoadListener) {
        loadReviewPage(uid, true, callback, listener)
    }

    private fun loadReviewPage(uid: Long, append: Boolean, callback: (Boolean) -> Unit, listener: ListLoadListener) {
        launchJob {
            try {
                val page = memberRepository.fetchReview(uid, reviewTime)
                // Reviews page by time: the page's offset becomes the next request's reviewTime.
                reviewTime = page.offset
                callback(page.more > 0)
                // toMutableList hands the listener a new list, not the page's own.
                listener.onLoaded((page.data ?: emptyList()).toMutableList(), append)
            } catch (e: Throwable) {
                listener.onLoadFailed(e)
            }
        }
    }

    /** Fans or follows of [uid], by the page mode of [MemberListActivity]. */
    fun loadList(tag: String, uid: Long, mode: Int, listener: ResultListener<Any>) {
        listCursor = ""
        listOffset = 0L
        loadListPage(uid, mode, false, listener)
    }

    fun loadMoreList(tag: String, uid: Long, mode: Int, listener: ResultListener<Any>) {
        loadListPage(uid, mode, true, listener)
    }

    private fun loadListPage(uid: Long, mode: Int, append: Boolean, listener: ResultListener<Any>) {
        launchJob {
            try {
                // Any mode other than PAGE_MODE_FAN_LIST loads follows.
                val page: PageResult<Member> = if (mode == MemberListActivity.PAGE_MODE_FAN_LIST) {
                    memberRepository.fetchFans(uid, listCursor, listOffset)
                } else {
                    memberRepository.fetchFollow(uid, listCursor, listOffset)
                }
                listCursor = page.cursor ?: ""
                listOffset = page.offset
                // Widened to MutableList<Any> to fit ResultListener<Any>.
                listener.onSuccess((page.data ?: emptyList()).toMutableList<Any>(), append)
            } catch (e: Throwable) {
                listener.onError(e)
            }
        }
    }

    /**
     * On failure, error runs first; a null error leaves only the printed stack trace. callback
     * then runs whether the request succeeded or failed.
     */
    fun follow(uid: Long, error: ((Throwable) -> Unit)? = null, callback: () -> Unit = {}) {
        launchJob {
            try {
                memberRepository.attMember(uid)
            } catch (e: Throwable) {
                e.printStackTrace()
                error?.invoke(e)
            }
            callback()
        }
    }

    /**
     * Same order as follow: error first on failure, then callback in both cases.
     */
    fun unfollow(uid: Long, error: ((Throwable) -> Unit)? = null, callback: () -> Unit = {}) {
        launchJob {
            try {
                memberRepository.cancelAttMember(uid)
            } catch (e: Throwable) {
                e.printStackTrace()
                error?.invoke(e)
            }
            callback()
        }
    }

    /** Follows [member], or unfollows when already followed. */
    fun attMemberWithCallbacks(member: Member, success: () -> Unit, failed: (Throwable) -> Unit) {
        launchJob {
            // Only the failure callback is moved to Dispatchers.Main here; when success runs is up
            // to attMemberTask.
            attMemberTask(member, this, success) { withContext(Dispatchers.Main) { failed(it) } }
        }
    }

    /** A page of the members the current user blocks, from [cursor] (0 for the first page). */
    fun getBlockUser(loadMore: Boolean, cursor: Long, success: (Boolean, BlockList) -> Unit, failed: (Throwable) -> Unit) {
        launchJob {
            try {
                // A first page (loadMore false) always sends offset 0, whatever cursor holds; e.g.
                // loadMore true with cursor 40 sends {"offset":40}.
                val list = memberRepository.getBlockUsers(JSONObject().put("offset", if (loadMore) cursor else 0L))
                success(loadMore, list)
            } catch (e: Throwable) {
                failed(e)
            }
        }
    }

    /** Unblocks [userId]; [params] may carry more keys for the request. */
    fun unblockUser(params: JSONObject?, userId: Long, success: () -> Unit, failed: (Throwable) -> Unit) {
        launchJob {
            try {
                // JSONObject.put adds or replaces "mid" in the given object, so a "mid" already in
                // params is overwritten by userId.
                memberRepository.unblockUser((params ?: JSONObject()).put("mid", userId))
                success()
            } catch (e: Throwable) {
                failed(e)
            }
        }
    }
}
