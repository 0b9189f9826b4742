/*
 * Fetches a paged ranking list and reports each outcome through one of two observable callbacks.
 * getAgiRecommendList skips a call while a request is in flight, or when more pages are asked for
 * past the end. On refresh it resets the paging state, then launches a coroutine that queries the
 * repository, stores the returned cursor and more flag, and posts an empty or area result;
 * failures show a message and post to errorLiveData.
 */
package com.garnenix.us.maga.ui.rank.viewmodel

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.rank.service.RankRoleServiceRepository
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ChatMessageCallback
import unnamed.Logger

class AiRankViewModel : BaseViewModel() {

    private val tag = "排行榜" + "-" + hashCode()

    /**
     * Paging state, overwritten by every successful response and cleared by a refresh.
     */
    var cursor = ""
    var hasMore = true

    /**
     * Set before the coroutine starts, so a second call during a request returns at the first
     * guard.
     */
    private val loading = AtomicBoolean(false)

    private val repository = RankRoleServiceRepository()

    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false,
    )

    data class AreaRet(
        val ret: AiAreaRoleListInfo? = null,
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false,
    ) {
        val refresh get() = isRefresh
    }

    val emptyResult = ChatMessageCallback<EmptyRet>()
    val areaResult = ChatMessageCallback<AreaRet>()

    fun loadRecommendList(offset: Long, isRefresh: Boolean) = getAgiRecommendList(offset, isRefresh)

    fun getAgiRecommendList(offset: Long, isRefresh: Boolean) {
        if (loading.get()) {
            Logger.log(tag, "正在请求数据，返回条件2")
            return
        }
        if (!isRefresh && !hasMore) {
            Logger.log(tag, "加载更多，但是数据已没有更多，返回条件3")
            return
        }
        // Resetting hasMore here means the guard above never blocks a refresh.
        if (isRefresh) {
            cursor = ""
            hasMore = true
        }
        loading.set(true)
        viewModelScope.launch {
            try {
                val rankRoleInfo = repository.getRankRoleInfo()!!
                cursor = rankRoleInfo.cursor
                // Only more == 1 keeps paging open; for example more = 0 makes later non-refresh
                // calls stop at the hasMore check.
                hasMore = rankRoleInfo.more == 1
                // A response counts as empty only when areaInfo is null and roleMembers is null or
                // empty; an area with no members still goes to areaResult.
                if (rankRoleInfo.areaInfo == null && rankRoleInfo.roleMembers.isNullOrEmpty()) {
                    Logger.log(tag, "获取数据接口成功，返回 空数据")
                    emptyResult.postValue(EmptyRet(isRefresh, hasMore))
                    return@launch
                }
                val msg = rankRoleInfo.roleMembers
                Logger.log(tag, "获取数据接口成功，返回 ${msg?.size ?: 0}条")
                areaResult.postValue(
                    AreaRet(
                        ret = rankRoleInfo,
                        isRefresh = isRefresh,
                        hasMore = hasMore
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(tag, "获取数据: Exception : ${e.message}")
                // Client errors use showError; any other exception toasts its message, or the
                // fallback text when the message is null.
                if (e is ClientErrorException) {
                    showError(e)
                } else {
                    showToast(e.message ?: "获取数据异常~")
                }
                loading.set(false)
                errorLiveData.postValue(Exception("获取数据异常~"))
            } finally {
                // Runs on every exit path, including return@launch, so the flag is always cleared.
                loading.set(false)
            }
        }
    }
}
