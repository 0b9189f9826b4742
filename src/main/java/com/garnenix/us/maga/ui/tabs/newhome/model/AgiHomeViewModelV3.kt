/*
 * Fetches the discover role map from AgiHomeRepository in a single request per refresh and posts
 * either the map data or an empty result to observers. The only calls that get through are
 * refreshes made while no other request is in flight. ensureAuthenticated is called before the
 * coroutine starts. After every attempt, whether it succeeds, comes back empty or fails,
 * finishLiveData is set to true. A separate suspend call reads the banner list from the discover
 * config.
 */
package com.garnenix.us.maga.ui.tabs.newhome.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiDiscoverMapRet
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.tabs.newhome.service.AgiHomeRepository
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.Logger2
import java.util.concurrent.atomic.AtomicBoolean

class AgiHomeViewModelV3 : BaseViewModel() {

    private val logTag = "Model首页-" + this.hashCode()

    var cursor: String = ""

    private val loading = AtomicBoolean(false)

    private val repository = AgiHomeRepository()

    val emptyLiveData = ChatMessageCallback<EmptyRet>()

    val discoverLiveData = ChatMessageCallback<AiDiscoverMapRet>()

    /**
     * This holder starts at false and only turns true once the first request has finished.
     */
    val finishLiveData = ChatMessageCallback<Boolean>(false)

    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false
    )

    // The names the map home page (V3) reads the same results under.
    val mapData get() = discoverLiveData
    val loadResult get() = emptyLiveData
    val error get() = errorLiveData
    val firstRequest get() = finishLiveData

    fun loadData(isRefresh: Boolean) = getAgiRecommendList(isRefresh)

    fun getAgiRecommendList(isRefresh: Boolean) {
        if (loading.get()) {
            Logger2.log(logTag, "正在请求数据，返回条件2")
            return
        }
        // No call without a refresh is let through, because this loader does not page its results.
        if (!isRefresh) {
            Logger2.log(logTag, "加载更多，但是数据已没有更多，返回条件3")
            return
        }

        if (isRefresh) {
            cursor = ""
        }

        loading.set(true)
        // This runs on the caller's thread after loading has been set and before the coroutine is
        // launched.
        AuthManager.instance.ensureAuthenticated()
        viewModelScope.launch {
            try {
                val ret = repository.getAgiDiscoverRoleMapList()
                val mapList = ret?.list

                //数据为空
                if (ret == null || mapList.isNullOrEmpty()) {
                    Logger2.log(logTag, "获取数据接口成功，返回 空数据")
                    emptyLiveData.postValue(EmptyRet(isRefresh, false))
                    return@launch
                }
                Logger2.log(logTag, "获取数据接口成功，返回 ${mapList.size}条")
                discoverLiveData.postValue(ret)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.log(logTag, "获取数据: Exception : ${e.message}")
                if (e is ClientErrorException) {
                    showError(e)
                } else {
                    showToast(e.message ?: "获取数据异常~")
                }
                loading.set(false)
                errorLiveData.postValue(Exception("获取数据异常~"))
            } finally {
                loading.set(false)
                // This is posted after every attempt, including empty and failed ones, so
                // observers can tell that the request has ended.
                finishLiveData.postValue(true)
            }
        }
    }

    /**
     * Returns a mutable copy of the config's banners, or null if the config or its list is null;
     * it does not check or set the loading flag.
     */
    suspend fun getBannerList(): MutableList<Banner>? {
        val config = repository.getDiscoverConfig()
        return config?.bannerList?.toMutableList()
    }
}
