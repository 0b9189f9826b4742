/*
 * Loads a cursor-paged recharge record list the same way and sends each result to the screen
 * through observable callbacks. getRechargeRecordList returns early while a request is in flight,
 * or when load-more is asked for after the last page. A refresh resets the cursor and hasMore
 * before fetching in viewModelScope. Pages with items go to recordResult, empty pages go to
 * emptyResult, and errors show a message and post to errorLiveData.
 */
package com.garnenix.us.maga.ui.task.recharge.service

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.recharge.RechargeDataRet
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.Logger
import java.util.concurrent.atomic.AtomicBoolean

class RechargeRecordViewModel : BaseViewModel() {
    val tag = "RechargeRecordViewModel"
    var cursor = ""
    /**
     * The cursor is replaced by each response's cursor, and hasMore is set from whether its more
     * field equals 1.
     */
    var hasMore = true
    private val loadingFlag = AtomicBoolean()

    private val repository = RecordRepository()

    /**
     * Holds the refresh mode and the updated hasMore, so the observer can tell an empty first page
     * from an empty later page.
     */
    data class EmptyRet(val isRefresh: Boolean = false, val hasMore: Boolean = false)

    val emptyResult = ChatMessageCallback<EmptyRet>()

    val recordResult = ChatMessageCallback<RechargeDataRet>()

    fun getRechargeRecordList(isRefresh: Boolean) {

        if (loadingFlag.get()) {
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
        loadingFlag.set(true)

        viewModelScope.launch {
            try {
                val result = repository.getRechargeList(cursor)

                // A null result throws at !! and is handled by the catch block like any other
                // exception.
                result!!.let {
                    cursor = it.cursor
                    hasMore = it.more == 1

                    if (!it.list.isNullOrEmpty()) {
                        it.refresh = isRefresh
                        recordResult.post(it)
                        return@let
                    } else {
                        Logger.log(tag, "获取数据接口成功，返回 空数据")
                        emptyResult.post(EmptyRet(isRefresh = isRefresh, hasMore = hasMore))
                        return@let
                    }

                }
            } catch (ex: Exception) {
                // Rethrowing keeps coroutine cancellation working, and finally still resets
                // loadingFlag on that path.
                if (ex is CancellationException) throw ex
                ex.printStackTrace()
                Logger.log(tag,"获取数据: Exception : ${ex.message}")
                if (ex is ClientErrorException)
                    showError(ex)
                else
                    showToast(ex.message ?: "获取数据异常~")
                loadingFlag.set(false)
                errorLiveData.post(Exception("获取数据异常~"))
            } finally {
                loadingFlag.set(false)
            }
        }
    }
}
