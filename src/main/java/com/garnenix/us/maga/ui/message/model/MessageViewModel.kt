package com.garnenix.us.maga.ui.message.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.storage.sqlite.MessageLike
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch
import unnamed.ContextProvider
import unnamed.CrumbStore
import unnamed.DataCallback
import unnamed.EmptyItem
import unnamed.EventBus
import unnamed.FollowMessage
import unnamed.MessageCacheHelper
import unnamed.MessageReadEvent
import unnamed.MessageReview
import unnamed.ResultListener
import unnamed.MessageReviewTitle
import unnamed.MessageTypeMenu
import unnamed.TipHelper

internal class MessageViewModel : BaseViewModel() {
    private val repository = MessageRepository()

    fun loadLiked(
        time: Long,
        listener: ResultListener<Any>,
        call: (Long) -> Unit
    ) {
        viewModelScope.launch {
            var localCnt = 0L
            runCatching {
                val messageList = arrayListOf<Any>()
                val likes = repository.loadLiked(time)
                if (likes.isNullOrEmpty()) {
                    val error = EmptyResultException(getString2(R.string.no_like))
                    listener.onError(error)
                } else {
                    likes.forEach {
                        val like = it as? MessageLike
                        // The unread count is taken from the full member list before it is trimmed
                        // to three, so five members still report 5.
                        like?.members?.let { members ->
                            members[0].notifyMemberCnt = members.size
                        }
                        // keep at most three members per like entry
                        if (like != null) {
                            val tmpList = like.members
                            if (tmpList != null && tmpList.size > 3) {
                                like.members = tmpList.subList(0, 3)
                            }
                        }
                        MessageCacheHelper.save(like)
                    }
                    messageList.addAll(likes)
                }
                localCnt = repository.getLikedCount()
                // This runs even after the empty-result error above, so the listener then also
                // receives an empty first-page list.
                listener.onSuccess(messageList, false)
            }.onFailure {
                listener.onError(it)
            }
            // This runs after success or failure; localCnt stays 0 if anything before the count
            // query threw.
            call(localCnt)
        }
    }

    fun loadLikedMore(time: Long, listener: ResultListener<Any>) {
        viewModelScope.launch {
            runCatching {
                // A null page produces no callback at all, while an empty page is passed on as an
                // empty success.
                repository.loadLiked(time)?.let {
                    it.forEach { like ->
                        MessageCacheHelper.save(like)
                    }
                    listener.onSuccess(it, true)
                }
            }.onFailure {
                listener.onError(it)
            }
        }
    }

    fun loadFollowed(
        time: Long,
        listener: ResultListener<Any>,
        call: (Long) -> Unit
    ) {
        viewModelScope.launch {
            var localCnt = 0L
            kotlin.runCatching {
                val messageList = arrayListOf<Any>()
                repository.loadFollowed(time).let {
                    if (it.isNullOrEmpty()) {
                        listener.onError(EmptyResultException(getString2(R.string.no_follow)))
                    } else {
                        messageList.addAll(it)
                    }
                }
                localCnt = repository.getFollowedCount()
                listener.onSuccess(messageList, false)
            }.onFailure {
                listener.onError(it)
            }
            call(localCnt)
        }
    }

    fun loadFollowedMore(time: Long, listener: ResultListener<Any>) {
        viewModelScope.launch {
            kotlin.runCatching {
                // A null page throws here, so the listener gets onError instead of onSuccess.
                listener.onSuccess(repository.loadFollowed(time)!!, true)
            }.onFailure {
                listener.onError(it)
            }
        }
    }

    fun loadMsgById(id: String, listener: ResultListener<Any>) {
        viewModelScope.launch {
            runCatching {
                listener.onSuccess(repository.loadMessageById(id)!!, true)
            }.onFailure {
                listener.onError(it)
            }
        }
    }

    fun updateFollowMessage(data: FollowMessage) {
        viewModelScope.launch {
            repository.updateFollowMessage(data)
        }
    }

    fun updateReadState(type: Int, haveRead: Int) {
        viewModelScope.launch {
            // Types other than 10, 40 and 100 change no read state but still post the event below.
            when (type) {
                10 -> {
                    repository.updateCommentReadState(haveRead)
                    // The badge is cleared to 0 whatever value haveRead carries.
                    CrumbDelegate.instance.updateCommentCrumb(0L)
                }
                40 -> {
                    repository.updateLikeReadState(haveRead)
                    CrumbDelegate.instance.updateLikeCrumb(0L)
                }
                100 -> {
                    repository.updateFollowReadState(haveRead)
                    CrumbDelegate.instance.updateFollowCrumb(0L)
                }
            }
            EventBus.getDefault().post(MessageReadEvent(type, 0L))
        }
    }

    fun updateReadState(data: Any) {
        viewModelScope.launch {
            when (data) {
                is MessageReview -> repository.updateReview(data)
                is MessageLike -> repository.updateLike(data)
                is FollowMessage -> repository.updateFollowMessage(data)
            }
        }
    }

    fun deleteMessage(item: Any, result: suspend () -> Unit) {
        viewModelScope.launch {
            repository.deleteMessage(item)
            // This runs only after the delete returns; if the delete throws, result is never
            // called.
            result()
        }
    }

    fun loadMessageById(id: String, listener: ResultListener<Any>) = loadMsgById(id, listener)

    fun updateReadStateByData(data: Any) = updateReadState(data)

    fun markRead(type: Int, haveRead: Int) = updateReadState(type, haveRead)

    /**
     * The first page of the notices list: the likes/followers menu with their unread counts, then
     * the replies under their title, or the empty row when there are none.
     */
    fun refresh(time: Long, callback: DataCallback<Any>) {
        viewModelScope.launch {
            runCatching {
                val list = arrayListOf<Any>()
                list.add(MessageTypeMenu(repository.getLikedCount(), repository.getFollowedCount()))
                val reviews = repository.loadReviews(time)
                if (reviews.isEmpty()) {
                    list.add(EmptyItem())
                } else {
                    list.add(MessageReviewTitle())
                    list.addAll(reviews)
                }
                callback.onDataLoaded(list, false)
            }.onFailure {
                callback.onError(it)
            }
        }
    }

    /** The replies older than [cursor]; an empty page ends the list. */
    fun loadMore(cursor: Long, callback: DataCallback<Any>) {
        viewModelScope.launch {
            runCatching {
                callback.onDataLoaded(repository.loadReviews(cursor), true)
            }.onFailure {
                callback.onError(it)
            }
        }
    }

    /** Hands the stored lottery ids of the crumb row (seen last, newest) to [result]. */
    fun fetchCrumb(result: (Long, Long) -> Unit) {
        val (pastLotteryId, latestLotteryId) = CrumbStore.load()
        result(pastLotteryId, latestLotteryId)
    }

    /** The notification tip shows while notifications are off, at most once a day. */
    fun shouldShowTip(): Boolean =
        !NotificationManagerCompat.from(ContextProvider.get()).areNotificationsEnabled() && TipHelper.shouldShow()
}
