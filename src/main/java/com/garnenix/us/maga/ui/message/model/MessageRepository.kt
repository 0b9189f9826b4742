package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.storage.sqlite.MessageLike
import unnamed.MessageFollow
import unnamed.MessageInfo
import unnamed.MessageReview

/** The notices of the messages tab (replies, likes, new followers), newest first. */
class MessageRepository {

    /** The page of likes older than [time] (a cursor: the creation time of the last one shown). */
    fun loadLiked(time: Long): List<MessageLike>? =
        synchronized(likes) { likes.filter { it.createTime < time }.take(PAGE_SIZE).map { it.copy() } }

    fun getLikedCount(): Long = synchronized(likes) { likes.count { it.haveRead == 0 }.toLong() }

    /** The page of new followers older than [time]. */
    fun loadFollowed(time: Long): List<MessageFollow>? =
        synchronized(infos) { infos.filter { it.createTime < time }.take(PAGE_SIZE).map { it.toFollow() } }

    fun getFollowedCount(): Long = synchronized(infos) { infos.count { it.haveRead == 0 }.toLong() }

    /** The page of replies older than [time]. */
    fun loadReviews(time: Long): List<MessageReview> =
        synchronized(reviews) { reviews.filter { it.createTime < time }.take(PAGE_SIZE) }

    fun getReviewCount(): Long = synchronized(reviews) { reviews.count { it.haveRead == 0 }.toLong() }

    /** The like of this id with all its members, as a one-item list; null if there is none. */
    fun loadMessageById(id: String): List<Any>? =
        synchronized(likes) { likes.firstOrNull { it.id == id }?.let { listOf(it.copy()) } }

    fun updateFollowMessage(data: MessageFollow) {
        synchronized(infos) {
            infos.filter { it.id == data.id.toString() }.forEach {
                it.member?.atted = data.followState
            }
        }
    }

    fun updateCommentReadState(haveRead: Int) {
        synchronized(reviews) { reviews.forEach { it.haveRead = haveRead } }
    }

    fun updateLikeReadState(haveRead: Int) {
        synchronized(likes) { likes.forEach { it.haveRead = haveRead } }
    }

    fun updateFollowReadState(haveRead: Int) {
        synchronized(infos) { infos.forEach { it.haveRead = haveRead } }
    }

    fun updateReview(data: MessageReview) {
        synchronized(reviews) { reviews.filter { it.id == data.id }.forEach { it.haveRead = data.haveRead } }
    }

    fun updateLike(data: MessageLike) {
        synchronized(likes) { likes.filter { it.id == data.id }.forEach { it.haveRead = data.haveRead } }
    }

    /** Forgets the notice (a reply, like or new follower). */
    fun deleteMessage(item: Any) {
        when (item) {
            is MessageReview -> synchronized(reviews) { reviews.removeAll { it.id == item.id } }
            is MessageLike -> synchronized(likes) { likes.removeAll { it.id == item.id } }
            is MessageFollow -> synchronized(infos) { infos.removeAll { it.id == item.id.toString() } }
        }
    }

    private fun MessageInfo.toFollow(): MessageFollow =
        MessageFollow(id.toLongOrNull() ?: 0L, member, createTime, member?.atted ?: 0)

    companion object {
        private const val PAGE_SIZE = 20
        private val reviews = ArrayList<MessageReview>()
        private val likes = ArrayList<MessageLike>()
        private val infos = ArrayList<MessageInfo>()

        @JvmStatic
        fun saveReview(review: MessageReview) {
            synchronized(reviews) { reviews.add(0, review) }
        }

        /**
         * Stores the like with the member who gave it, then hands it to [onSaved]. The likes of one
         * target (the same post or comment, of the same kind) stay one row: the newest like takes
         * the place of the earlier one with its members after the new one.
         */
        @JvmStatic
        fun saveLike(like: MessageLike, member: Member, onSaved: (MessageLike) -> Unit) {
            synchronized(likes) {
                val earlier = likes.firstOrNull { it.type == like.type && it.subType == like.subType && it.targetId == like.targetId }
                like.members = listOf(member) + earlier?.members.orEmpty().filter { it.id != member.id }
                if (earlier != null) likes.remove(earlier)
                likes.add(0, like)
            }
            onSaved(like)
        }

        @JvmStatic
        fun saveInfo(info: MessageInfo, onSaved: (MessageInfo) -> Unit) {
            synchronized(infos) { infos.add(0, info) }
            onSaved(info)
        }
    }
}
