/*
 * Pages through circle lists for either a character or an area, using one cursor, one hasMore flag
 * and one in-flight guard that both loaders share. A refresh clears the cursor, and a load-more
 * call continues from the cursor that the last response returned. Each request runs in
 * viewModelScope. Non-empty pages are posted to circleLiveData and empty pages to emptyLiveData. A
 * failure shows an error or a toast and then posts to errorLiveData.
 */
package com.garnenix.us.maga.ui.circle.viewmodel

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiCircleListRet
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.circle.service.AiCircleServiceRepository
import com.solvevio.network.ClientErrorException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.Logger

class AiCircleViewModel : BaseViewModel() {
    /**
     * hashCode keeps the log tag distinct for each ViewModel instance.
     */
    private val tag = "圈子区域-" + hashCode()
    /**
     * This is the paging token from the last response, and an empty string means the next request
     * starts at the first page.
     */
    var cursor = ""
    var hasMore = true

    /**
     * The flag is set before a request is launched and cleared in finally, so a call made while a
     * request is in flight returns early.
     */
    private val loading = AtomicBoolean(false)
    private val repository: AiCircleServiceRepository = AiCircleServiceRepository()
    val emptyLiveData = ChatMessageCallback<EmptyRet>()
    val circleLiveData = ChatMessageCallback<CircleRet>()

    /**
     * The observer can use isRefresh to choose between replacing and appending, and hasMore holds
     * the value after this response.
     */
    data class CircleRet(
        val ret:AiCircleListRet? = null,
        val isRefresh:Boolean = false,
        val hasMore:Boolean = false
    )

    data class EmptyRet(
        val isRefresh:Boolean = false,
        val hasMore:Boolean = false
    )

    /**
     * 获取说说列表
     * [isRefresh] true 刷新 | false 加载更多
     */
    fun loadCircleByRole(roleId: Long, circleId: Long, isRefresh: Boolean) = getAiCircleByRoleIdList(roleId, circleId, isRefresh)

    fun loadCircleByArea(areaId: Long, circleId: Long, isRefresh: Boolean) = getAiCircleList(areaId, circleId, isRefresh)

    /**
     * For example, after a response with more == 0 a load-more call stops at the hasMore check,
     * but a refresh resets cursor and hasMore and goes ahead.
     */
    fun getAiCircleByRoleIdList(roleId: Long, circleId: Long, isRefresh: Boolean) {
        if (loading.get()) {
            Logger.log(tag, "正在请求数据，返回条件2")
            return
        }
        if (!isRefresh && !hasMore) {
            Logger.log(tag, "加载更多，但是数据已没有更多，返回条件3")
            return
        }

        if (isRefresh) {
            cursor = ""
            hasMore = true
        }
        loading.set(true)
        viewModelScope.launch {
            try {
                val ret = repository.getCircleByRoleInfo(roleId, circleId,cursor)
                // If the repository returns null, the !! throws NullPointerException, and the
                // catch below handles it like any other non-client error.
                cursor = ret!!.cursor
                // Only more == 1 counts as having more pages, and any other value stops later
                // load-more calls.
                hasMore = ret.more == 1

                if (ret.circleList?.isNotEmpty() == true){
                    Logger.log(tag, "获取数据接口成功，返回 ${ret.circleList!!.size}条")
                    circleLiveData.postValue(CircleRet(ret, isRefresh, hasMore))
                } else {
                    Logger.log(tag, "获取数据接口成功，返回 空数据" )
                    emptyLiveData.postValue(EmptyRet(isRefresh, hasMore))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(tag, "获取数据: Exception : " + e.message)
                // A ClientErrorException goes to showError, and any other exception shows its
                // message as a toast, or the fallback text when the message is null.
                when (e) {
                    is ClientErrorException -> {
                        showError(e)
                    }

                    else -> {
                        showToast(e.message ?: "获取数据异常~")
                    }
                }
                loading.set(false)
                // Observers receive a new generic exception here, not the one that was caught.
                errorLiveData.postValue(Exception("获取数据异常~"))
            } finally {
                loading.set(false)
            }
        }
    }

    /**
     * 获取说说列表
     * [isRefresh] true 刷新 | false 加载更多
     */
    fun getAiCircleList(areaId: Long, circleId: Long, isRefresh: Boolean) {
        // This follows the same flow as getAiCircleByRoleIdList but is keyed by area, and it
        // shares cursor, hasMore and the loading flag with it.
        if (loading.get()) {
            Logger.log(tag, "正在请求数据，返回条件2")
            return
        }
        if (!isRefresh && !hasMore) {
            Logger.log(tag, "加载更多，但是数据已没有更多，返回条件3")
            return
        }

        if (isRefresh) {
            cursor = ""
            hasMore = true
        }
        loading.set(true)
        viewModelScope.launch {
            try {
                val ret = repository.getCircleByAreaInfo(areaId,circleId, cursor)
                cursor = ret!!.cursor
                hasMore = ret.more == 1

                if (ret.circleList?.isNotEmpty() == true){
                    Logger.log(tag, "获取数据接口成功，返回 ${ret.circleList!!.size}条")
                    circleLiveData.postValue(CircleRet(ret, isRefresh, hasMore))
                } else {
                    Logger.log(tag, "获取数据接口成功，返回 空数据" )
                    emptyLiveData.postValue(EmptyRet(isRefresh, hasMore))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(tag, "获取数据: Exception : " + e.message)
                when (e) {
                    is ClientErrorException -> {
                        showError(e)
                    }

                    else -> {
                        showToast(e.message ?: "获取数据异常~")
                    }
                }
                loading.set(false)
                errorLiveData.postValue(Exception("获取数据异常~"))
            } finally {
                loading.set(false)
            }
        }

    }
}
