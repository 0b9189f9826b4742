package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.storage.sqlite.MessageLike
import unnamed.MessageInfo
import unnamed.MessageReview

/** The notices of the messages tab (replies, likes, new followers), newest first. */
class MessageRepository {

    companion object {
        private val reviews = ArrayList<MessageReview>()
        private val likes = ArrayList<MessageLike>()
        private val infos = ArrayList<MessageInfo>()

        @JvmStatic
        fun saveReview(review: MessageReview) {
            synchronized(reviews) { reviews.add(0, review) }
        }

        /** Stores the like with the member who gave it, then hands it to [onSaved]. */
        @JvmStatic
        fun saveLike(like: MessageLike, member: Member, onSaved: (MessageLike) -> Unit) {
            like.members = listOf(member)
            synchronized(likes) { likes.add(0, like) }
            onSaved(like)
        }

        @JvmStatic
        fun saveInfo(info: MessageInfo, onSaved: (MessageInfo) -> Unit) {
            synchronized(infos) { infos.add(0, info) }
            onSaved(info)
        }
    }
}
