/*
 * Loads a paged recommendation feed through AgiHomeRepository and hands the outcome to observers
 * through two holders: one for pages that have items and one for empty pages. The cursor, hasMore
 * and loading fields are shared between calls. A refresh clears the cursor and hasMore before the
 * request is sent, while a load-more reuses the cursor returned by the previous response. An
 * overlapping call, or a load-more after an empty page, returns without sending a request.
 * Failures show a message to the user and post a generic exception to errorLiveData.
 */
package com.garnenix.us.maga.ui.tabs.newhome.model

import android.util.Log
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.tabs.newhome.service.AgiHomeRepository
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.Logger2
import unnamed.NetworkUtils
import java.util.concurrent.atomic.AtomicBoolean

class AgiHomeViewModel : BaseViewModel() {

    /**
     * The hash code keeps the log lines of separate view model instances apart.
     */
    private val logTag = "Model首页-" + this.hashCode()

    var cursor: String = ""

    var hasMore = true

    /**
     * The guard reads this flag and then sets it in two separate calls, so it is not a
     * compare-and-set.
     */
    val loading = AtomicBoolean(false)

    /** The name the card feed reads the in-flight flag under. */
    val loadingFlag get() = loading

    private val repository = AgiHomeRepository()

    val emptyLiveData = ChatMessageCallback<EmptyRet>()

    val recommendLiveData = ChatMessageCallback<AgiHomeRecommendRet>()

    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false
    )

    data class AgiHomeRecommendRet(
        val list: MutableList<AiRoleMember> = arrayListOf(),
        val index: Int = 0,
        val shouldShowMapGuide: Boolean = false,
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false
    )

    // The names the full-screen home page (TabAgiHomeFragmentV2) reads the results and starts a
    // load under.
    val loadState get() = emptyLiveData
    val feed get() = recommendLiveData
    val error get() = errorLiveData
    fun load(isRefresh: Boolean) = getAgiRecommendList(isRefresh)

    /**
     * For example, a response with 0 items sets hasMore to false, so the next non-refresh call
     * stops at the second guard until a refresh sets hasMore back to true.
     */
    fun getAgiRecommendList(isRefresh: Boolean, slideLeft: Boolean = false) {
        if (loading.get()) {
            Logger2.log(logTag, "正在请求数据，返回条件2")
            return
        }
        if (!isRefresh && !hasMore) {
            Logger2.log(logTag, "加载更多，但是数据已没有更多，返回条件3")
            return
        }

        val startTime = System.currentTimeMillis()

        if (isRefresh) {
            cursor = ""
            hasMore = true
        }

        loading.set(true)
        viewModelScope.launch {
            try {
                val recommend = repository.getAgiHomeFeedList(cursor, slideLeft)

                Log.e("Feed请求耗时", (System.currentTimeMillis() - startTime).toString())
                // A null response throws here and is handled by the catch branch below.
                cursor = recommend!!.cursor
                // hasMore stays true only while the response still carries items.
                hasMore = !recommend.list.isNullOrEmpty()
                // The flag is cleared before the results are posted, so an observer that asks for
                // the next page is not turned away by the loading guard.
                loading.set(false)

                //数据为空
                val list = recommend.list
                if (list.isNullOrEmpty()) {
                    Logger2.log(logTag, "获取数据接口成功，返回 空数据")
                    emptyLiveData.postValue(EmptyRet(isRefresh, hasMore))
                    return@launch
                }
                Logger2.log(logTag, "获取数据接口成功，返回 ${list.size}条")
                recommendLiveData.postValue(
                    AgiHomeRecommendRet(
                        list.toMutableList(),
                        recommend.index,
                        shouldShowMapGuide = recommend.needMapGuide == 1,
                        isRefresh,
                        hasMore
                    )
                )
            } catch (e: Exception) {
                loading.set(false)
                e.printStackTrace()
                Logger2.log(logTag, "获取数据: Exception : ${e.message}")
                // Client errors are shown through showError, a missing connection gets a network
                // toast, and any other failure shows its own message or a fallback text.
                if (e is ClientErrorException) {
                    showError(e)
                } else if (!NetworkUtils.isConnected()) {
                    showToast("请检查网络~")
                } else {
                    showToast(e.message ?: "获取数据异常~")
                }
                // Observers get a new generic exception, not the one that was caught.
                errorLiveData.postValue(Exception("获取数据异常~"))
            } finally {
                loading.set(false)
            }
        }
    }
}
