/*
 * Pages through an area's role list via the repository, using an atomic flag to refuse overlapping
 * requests and keeping the server's cursor and more flag between calls. A refresh resets the
 * cursor and hasMore before requesting, while a load-more call is dropped once hasMore is false.
 * Responses with neither area info nor members go to emptyLiveData, others to dataLiveData, each
 * tagged with isRefresh and the new hasMore. Failures show a message and post to errorLiveData.
 */
package com.garnenix.us.maga.ui.pengchuanarea.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.melbezo.frodo.api.model.BaseViewModel

import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.pengchuanarea.service.AreaRoleServiceRepository
import com.solvevio.network.ClientErrorException

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch

import unnamed.Logger

/**
 * @description: agi区域里ViewModel
 */
class AgiAreaViewModel : BaseViewModel() {

    /**
     * The hashCode suffix gives each instance its own log tag.
     */
    private val tag = "区域-" + hashCode()
    /**
     * Sent with each request, replaced by the response's cursor, and reset to empty on refresh.
     */
    var cursor: String = ""
    var hasMore: Boolean = true
    /**
     * Set before launching and cleared in finally, so any call made while a request is in flight
     * returns at once.
     */
    private val loading = AtomicBoolean(false)
    private val repository = AreaRoleServiceRepository()


    /**
     * 加载推荐列表
     *
     * @param isRefresh true，刷新，false：底部上拉
     */
    fun loadRecommendList(areaId: Long, isRefresh: Boolean) = getAgiRecommendList(areaId, isRefresh)

    fun getAgiRecommendList(areaId: Long, isRefresh: Boolean) {
        if (loading.get()) {
            Logger.log(tag, "正在请求数据，返回条件2")
            return
        }

        // 加载更多，但是没有更多了
        if (!isRefresh && !hasMore) {
            Logger.log(tag, "加载更多，但是数据已没有更多，返回条件3")
            return
        }

        // Reset before requesting, so a refresh works even after hasMore became false.
        if (isRefresh) {
            cursor = ""
            hasMore = true
        }

        loading.set(true)
        viewModelScope.launch {
            try {
                val ret = repository.getAiAreaRoleListInfo(areaId, cursor)
                cursor = ret.cursor
                // Only a value of exactly 1 counts as more; 0 or 2 both block later load-more
                // calls.
                hasMore = ret.more == 1

                val list = ret.roleMembers

                // Example: null areaInfo with an empty member list gives EmptyRet, but areaInfo
                // present with no members still goes to dataLiveData.
                if (ret.areaInfo == null && (list == null || list.isEmpty())) {
                    Logger.log(tag, "获取数据接口成功，返回 空数据")
                    emptyLiveData.setValue(EmptyRet(isRefresh, hasMore))
                } else {
                    Logger.log(tag, "获取数据接口成功，返回 ${list?.size ?: 0}条")
                    dataLiveData.setValue(AreaRet(ret, isRefresh, hasMore))
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(tag, "获取数据: Exception : ${e.message}")
                // ClientErrorException goes to showError; other exceptions toast their message, or
                // fallback text when the message is null.
                if (e is ClientErrorException) {
                    showError(this, e)
                } else {
                    showToast(this, e.message ?: "获取数据异常~")
                }
                loading.set(false)
                errorLiveData.setValue(Exception("获取数据异常~"))
            } finally {
                // Runs on success and failure, so the next call is never blocked.
                loading.set(false)
            }
        }
    }

    data class AreaRet(
        val ret: AiAreaRoleListInfo? = null,
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false
    )

    /**
     * @param isRefresh true，刷新，false：底部上拉
     * @param hasMore true：有更多的数据，false：没有更多数据
     */
    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false
    )

    val emptyLiveData = MutableLiveData<EmptyRet>()
    val dataLiveData = MutableLiveData<AreaRet>()
}
