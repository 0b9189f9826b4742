/*
 * Backs a topic screen: following and unfollowing, paging the topic's posts, reporting, editing
 * and loading topic details. Each operation launches a coroutine in viewModelScope and stores it
 * in job, so job only ever points at the most recently started request. Results go back through
 * callbacks, listeners, messages or toasts. Post paging shares pageCache by tag: loadPost clears
 * the tag and stores the first page, and loadMorePost continues from that page's nextPageToken.
 * detailLoading starts true and is cleared once topicDetail finishes.
 */
package com.garnenix.us.maga.ui.topic.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.JsonUtils
import unnamed.EventBus
import unnamed.Logger3
import unnamed.PageResult
import unnamed.ResultListener
import unnamed.TopicFollowEvent
import unnamed.TopicDetailListener
import unnamed.ToastUtils

class TopicViewModel : BaseViewModel() {
    // 最近一次启动的任务
    var job: Job? = null

    private val reportRepository = ReportRepository()

    private val topicRepository = TopicRepository()

    /**
     * 话题详情里post的分页结果缓存，按tag存储，用于加载更多
     */
    private val pageCache = hashMapOf<String, PageResult<*>>()

    /**
     * 话题详情是否仍在加载中，加载流程结束后置为false
     */
    var detailLoading = true


    /**
     * The follow request runs in the background; on success a message is shown on the main thread,
     * and a failure is only logged, so the caller never hears about it.
     */
    fun attTopic(tid: Long) {
        job = viewModelScope.launch {
            try {
                topicRepository.attTopic(tid)
                withContext(Dispatchers.Main) {
                    showMessage(R.string.atted_topic.getString2())
                }
            } catch (e: Exception) {
                Logger3.error(e)
            }
        }
    }

    /**
     * Decides between unfollow and follow from atted > 0. The result reports true once the request
     * is launched and the local state is updated, because request failures are caught inside the
     * launched coroutine.
     */
    fun toggleAtt(topic: Topic, result: (Boolean) -> Unit) {
        val atted = topic.atted > 0
        try {
            if (atted) {
                cancelAttTopic(topic.topicId)
            } else {
                attTopic(topic.topicId)
            }
            // The flag and the follower count change and the event is posted straight away,
            // without waiting for the request to finish.
            topic.atted = if (atted) 0 else 1
            // Example: atted 1 and atts 10 become atted 0 and atts 9, and the posted event carries
            // code 2.
            topic.atts += if (atted) -1 else 1
            EventBus.getDefault().post(
                TopicFollowEvent(
                    // 1: 已关注, 2: 已取消关注
                    if (topic.atted == 1) 1 else 2,
                    0,
                    topic
                )
            )
            result.invoke(true)
        } catch (e: Exception) {
            result.invoke(false)
        }
    }

    fun cancelAttTopic(tid: Long) {
        job = viewModelScope.launch {
            try {
                topicRepository.cancelAttTopic(tid)
                withContext(Dispatchers.Main) {
                    showMessage(R.string.cancel_att_topic.getString2())
                }
            } catch (e: Exception) {
                Logger3.error(e)
            }
        }

    }

    fun loadMorePost(
        tag: String,
        tid: Long,
        partId: Long?,
        call: (suspend (hasNext: Boolean) -> Unit)?,
        listener: ResultListener<Post>
    ) {
        job = viewModelScope.launch {
            try {
                // With nothing cached for the tag, the token is "", the same token loadPost uses
                // for the first page.
                val page = topicRepository.fetchPost(tid, partId, 0, pageCache[tag]?.nextPageToken ?: "")
                // The cache is replaced before the null check, so the newest token is kept even
                // when no items come back.
                pageCache[tag] = page
                val data = page.items
                // Only null items count as no more data; an empty list still reaches onSuccess.
                when (data == null) {
                    true -> listener.onError(EmptyResultException(R.string.common_no_more_data.getString2()))
                    false -> {
                        // hasNext is status > 0 here, while loadPost uses status == 1.
                        call?.invoke(page.status > 0)
                        listener.onSuccess(data, true)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onError(e)
            }
        }
    }

    fun loadPost(
        tag: String,
        tip: Long,
        partId: Long?,
        call: suspend (hasNext: Boolean) -> Unit,
        listener: ResultListener<Post>
    ) {
        job = viewModelScope.launch {
            try {
                // The old entry is dropped first, so a failed or empty refresh leaves no token for
                // loadMorePost to continue from.
                pageCache.remove(tag)
                val page = topicRepository.fetchPost(tip, partId, 0, "")
                val data = page.items
                when (data.isNullOrEmpty()) {
                    true -> listener.onError(EmptyResultException(R.string.common_no_more_data.getString2()))
                    false -> {
                        // The page is cached only when it has items.
                        pageCache[tag] = page
                        call.invoke(page.status == 1)
                        // Passes false here, while loadMorePost passes true, which separates the
                        // first page from a following page.
                        listener.onSuccess(data, false)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onError(e)
            }
        }
    }

    fun reportTopic(tid: Long, reasonId: Int, reasonInput: String) {
        job = viewModelScope.launch {
            try {
                // The success toast runs in the same coroutine, which runs on the main thread by
                // default in viewModelScope.
                reportRepository.reportTopic(tid, reasonId, reasonInput)
                ToastUtils.show(R.string.report_success.getString2())
            } catch (e: Exception) {
                ToastUtils.show(R.string.report_failed.getString2())
                Logger3.error(e)
            }
        }

    }

    fun saveTopicEdit(
        tId: Long, coverId: Long, brief: String, fanName: String, isSuccess: suspend (suc: Boolean, topic: Topic?) -> Unit
    ) {
        job = viewModelScope.launch {
            try {
                // Any failure, including parsing the "topic" field of the response, ends in
                // isSuccess(false, null).
                val resp = topicRepository.editTopic(tId, coverId, brief, fanName)
                val topicJson = resp.optString("topic")
                val topic = JsonUtils.fromJson(topicJson, Topic::class.java)
                isSuccess.invoke(true, topic)
            } catch (e: Throwable) {
                e.printStackTrace()
                isSuccess.invoke(false, null)
            }
        }
    }

    /**
     * 加载话题详情
     */
    fun topicDetail(tid: Long, listener: TopicDetailListener) {
        job = viewModelScope.launch {
            try {
                val topicDetail = topicRepository.topicDetail(tid)
                // A response without a topic is reported as an error with the get_topic_error
                // text.
                when (topicDetail.topic == null) {
                    true -> listener.onError(EmptyResultException(R.string.get_topic_error.getString2()))
                    false -> listener.onSuccess(topicDetail)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                listener.onError(e)
            } finally {
                // The finally block clears the flag on success, on error and on cancellation.
                detailLoading = false
            }
        }
    }

    companion object
}
