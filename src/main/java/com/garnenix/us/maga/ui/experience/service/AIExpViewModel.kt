/*
 * Pages through a remote list of experience entries for one AI and one session, and keeps one
 * shared copy of the level intro data. The cursor, hasMore and loading fields carry state between
 * calls: a refresh resets them, and each response moves the cursor forward. Results go to
 * observers through expDataResult, with emptyResult as well when a page is empty. Failures go to
 * the user as an error or a toast and then to errorLiveData.
 */
package com.garnenix.us.maga.ui.experience.service

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.Logger

class AIExpViewModel : BaseViewModel() {

    companion object {
        /**
         * Lives in the companion, so every instance shares it; it is replaced only through
         * setExpIntroRet.
         */
        private var cachedExpIntro: ExpIntroRet? = null
        fun getExpIntroRet(): ExpIntroRet? {
            return cachedExpIntro
        }

        fun setExpIntroRet(ret: ExpIntroRet?) {
            cachedExpIntro = ret
        }
    }

    val TAG = "RechargeRecordViewModel"
    var cursor: String = ""
    var hasMore: Boolean = true
    /**
     * Set before launching and cleared in finally, so overlapping calls are dropped instead of
     * racing on cursor.
     */
    private val loading = AtomicBoolean(false)

    private val repository = AiExpServiceRepository()

    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false,
    )

    val emptyResult = ChatMessageCallback<EmptyRet>()

    val expDataResult = ChatMessageCallback<ExpDataRet>()

    fun cacheExpLevelIntoInfo(aiMid: Long) {
        // The fetch runs only when no cached intro exists or isValid() returns false.
        val cacheValid = cachedExpIntro?.let { it.isValid() } ?: false
        if (cacheValid) {
            return
        }
        viewModelScope.launch {
            val ret = repository.getExpLevelIntoInfo(aiMid)
            setExpIntroRet(ret)

        }
    }


    fun loadExpList(aiMid: Long, sessionId: Long, isRefresh: Boolean) = getAiExpList(aiMid, sessionId, isRefresh)

    fun getAiExpList(
        aiMid: Long,
        sessionId: Long,
        isRefresh: Boolean,
        type: Int = 0,
    ) {
        // A load-more call while a refresh is in flight returns here. A load-more after a response
        // whose more was not 1 returns at the next check. A refresh proceeds whenever no request
        // is running.
        if (loading.get()) {
            Logger.log(TAG,"正在请求数据，返回条件2")
            return
        } else if (!isRefresh && !hasMore) {
            Logger.log(TAG,"加载更多，但是数据已没有更多，返回条件3")
            return
        }
        if (isRefresh) {
            cursor = ""
            hasMore = true
        }
        loading.set(true)
        viewModelScope.launch {
            try {
                // A null response ends the coroutine without publishing anything; finally still
                // clears loading.
                val ret = repository.getExpList(aiMid, sessionId, cursor, type) ?: return@launch
                cursor = ret.cursor
                // Only the value 1 means more pages; 0 or any other value stops further load-more
                // calls.
                hasMore = ret.more == 1
                ret.isRefresh = isRefresh
                // Published before the empty check, so an empty page emits both results, while a
                // null list emits only this one.
                expDataResult.value = ret
                ret.list?.let {
                    if (it.isEmpty()) {
                        Logger.log(TAG,"获取数据接口成功，返回 空数据")
                        emptyResult.value = EmptyRet(isRefresh, hasMore)
                        return@launch
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.log(TAG, "获取数据: Exception : ${e.message}")
                // Client errors take the dedicated error display; others show their message or the
                // fallback text.
                if (e is ClientErrorException) {
                    showError(this, e)
                } else {
                    showToast(this, e.message ?: "获取数据异常~")
                }
                loading.set(false)
                errorLiveData.value = Exception("获取数据异常~")
            } finally {
                loading.set(false)
            }
        }
    }
}
