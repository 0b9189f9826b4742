/*
 * Loads and caches the home feed for one tab, sending feed requests and handing results to the
 * caller's ListCallback. A refresh (loadRemote) cancels any running load, and loadMore is skipped
 * while a request runs; both build a JSON body and go through requestIndexApi, which sets the
 * shared requesting flag, reports errors as exceptions and records the last successful refresh
 * time. flushCache saves the current position and up to 80 posts around it to FeedCacheManager,
 * and loadWithCache reads them back at start-up or falls back to a network load. setTabItem should
 * be called before loading, since the tab decides the request filter, the cache key and the page
 * name.
 */
package com.garnenix.us.maga.ui.tabs.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.database.DraftRepository
import com.garnenix.us.maga.getString
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.tabs.HomeTabManager
import com.solvevio.network.ClientErrorException
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CoroutineBuilders
import unnamed.DispatcherProvider
import kotlinx.coroutines.GlobalScope
import unnamed.EventBus
import unnamed.ExposureTracker
import unnamed.FeedCacheManager
import unnamed.FeedItem
import unnamed.FeedRefreshEvent
import unnamed.IndexFeedItem
import unnamed.ListCallback
import unnamed.Logger

internal class IndexViewModel : BaseViewModel() {
    private val draftRepository = DraftRepository()
    private val indexRepository = IndexRepository()

    /**
     * Job of the most recent loadRemote or loadMore; loadRemote and cancelRemoteLoad cancel it.
     */
    private var loadJob: Job? = null

    /**
     * When null, cache and refresh keys use HomeTabManager's default tab, but the request body
     * carries no filter and loadFeedCache returns null.
     */
    private var tabItem: IndexTabItem? = null

    fun cancelRemoteLoad() {
        // A cancelled request leaves requesting set, because its finally block skips the reset, so
        // it is cleared here; otherwise loadMore would stay blocked.
        loadJob?.cancel()
        requesting = false
    }

    /**
     * Mutates each Post in place with the tab's page name and returns the same list; null passes
     * through unchanged.
     */
    private fun setTabPageNames(nullableList: List<FeedItem>?): List<FeedItem>? {
        nullableList?.forEach { item ->
            if (item is Post) {
                item.indexPageName = tabItem?.pageName()
            }
        }
        return nullableList
    }

    // 存在草稿时返回列表的副本
    private suspend fun wrapList(list: List<FeedItem>): List<FeedItem> {
        // Drafts are read on the IO dispatcher; the caller gets its own ArrayList only when at
        // least one draft exists.
        return CoroutineBuilders.withContext(DispatcherProvider.io()) {
            val allDrafts = draftRepository.fetchAllDrafts()
            if (!allDrafts.isNullOrEmpty()) {
                ArrayList(list)
            } else {
                list
            }
        }
    }

    fun setTabItem(item: IndexTabItem?) {
        this.tabItem = item
    }

    @Volatile
    private var flushing = false

    private fun checkListEmpty(list: List<FeedItem>?) {
        list?.isEmpty()?.apply {
            // ignore
        }
    }

    fun flushCache(
        currentPosition: Int,
        list: List<Post>
    ) {
        // Launched in GlobalScope, so the write still finishes after this view model is cleared.
        CoroutineBuilders.launch(GlobalScope, DispatcherProvider.io()) {
            updateFeedCache(currentPosition, list)
        }
    }

    private fun updateFeedCache(
        position: Int,
        data: List<Post>
    ) {
        // A flush that arrives while another is still writing returns at once, so that snapshot is
        // dropped rather than queued.
        if (flushing) return

        flushing = true

        // Saves the absolute position first; when the list is trimmed below, it is overwritten
        // with the position inside the kept window.
        MagaUsage.instance.usagePreferences.edit().putInt("index_position", position).apply()

        val cache = arrayListOf<IndexFeedItem>()

        // Lists of 80 or fewer posts are cached whole, each with its list index and the tab index.
        if (data.size <= 80) {
            when {
                else -> {
                    data.forEachIndexed { index, item ->
                        cache.add(
                            IndexFeedItem(
                                item.postId,
                                0,
                                item,
                                index,
                                tabItem?.index ?: HomeTabManager.defaultTabItem().index
                            )
                        )
                    }
                }
            }
            FeedCacheManager.update(tabItem?.pageName() ?: HomeTabManager.defaultTabItem().pageName(), cache)
            flushing = false
            return
        }

        var subStart = -1
        var subEnd = -1

        // Keeps an 80-item window around position, moved inward at either end. With 200 posts:
        // position 10 gives 0..80; position 100 gives 60..140; position 190 gives 150..230,
        // clamped to 150..200, then shifted to 120..200.
        if (data.isNotEmpty() && data.size > 80) {
            // 取补偿值为position前后40个内容项
            subStart = position - 40
            subEnd = position + 40
            if (subStart < 0) {
                subStart = 0
            }
            if ((subEnd - subStart) < 80) {
                subEnd = 80 - subStart
            }
            if (subEnd > data.size) {
                subEnd = data.size
            }
            if ((subEnd - subStart) < 80 && subStart > 0) {
                subStart = subStart - (80 - (subEnd - subStart))
            }
            if (subStart < 0) {
                subStart = 0
            }
        }

        var dataList = CopyOnWriteArrayList(data)
        var configuredPosition = -1
        // Only trims when the computed window lies inside the list and is not empty; otherwise the
        // whole list is cached.
        if (dataList.size > 80 && subStart != -1 && subEnd != -1 && subStart >= 0 && subEnd <= dataList.size && subStart < subEnd) {
            val totalSize = dataList.size
            // Position relative to the window, so it matches the indexes stored in IndexFeedItem;
            // 190 with window 120..200 gives 70.
            configuredPosition = position - subStart
            Logger.log(
                TAG,
                "currentPositon is【$position】 total size is【${totalSize}】" +
                        "subStart is【${subStart}】subEnd is【${subEnd}】" +
                        "realyPosition is 【${configuredPosition}】"
            )
            dataList = CopyOnWriteArrayList(dataList.subList(subStart, subEnd))
            if (configuredPosition >= 0) {
                // Replaces the absolute position written above, so the restored position in
                // loadWithCache indexes the cached list.
                MagaUsage.instance.usagePreferences.edit().putInt("index_position", configuredPosition)
                    .apply()
            }
        }

        // 1 post List
        // 2 cache item【80】
        for (index in 0..(dataList.size - 1)) {
            val item = dataList[index]
            cache.add(
                IndexFeedItem(
                    item.postId,
                    0,
                    item,
                    index,
                    tabItem?.index ?: HomeTabManager.defaultTabItem().index
                )
            )
        }

        FeedCacheManager.update(tabItem?.pageName() ?: HomeTabManager.defaultTabItem().pageName(), cache)
        flushing = false
    }

    private fun getLastRefreshKey(): String {
        // Keyed by the tab's filter, so each tab has its own refresh time.
        return "index_last_refresh_${(tabItem ?: HomeTabManager.defaultTabItem()).filter}"
    }

    @Volatile
    private var requesting = false

    private suspend fun requestIndexApi(
        bodyJson: JSONObject,
        canLoadMore: Boolean,
        listCallback: ListCallback<FeedItem>,
        notifyPopCallback: ((NotifyOpenPop) -> Unit)?
    ) {
        // Set only on cancellation, so finally leaves requesting as it is for a cancelled request.
        var cancelled = false
        try {
            Logger.debug("indexAPI-", "append=$canLoadMore")
            // While this flag is set, loadMore returns without doing anything. The finally block
            // clears it on every exit except cancellation.
            requesting = true
            if (tabItem == null) {
                // Requests without a tab are reported under the fixed page name "index-popular".
                AppCommonReport.instance.putPageFields(null, "index-popular", bodyJson)
            } else {
                AppCommonReport.instance.putPageFields(null, tabItem!!.pageName(), bodyJson)
            }
            val data = indexRepository.fetchIndex(bodyJson)

            // A missing response or an empty list is reported as EmptyResultException, and the
            // refresh time is not recorded.
            if (data == null || data.list.isNullOrEmpty()) {
                Logger.debug("indexAPI-", "error=EmptyResultException")
                return listCallback.onError(EmptyResultException(getString(R.string.error_is_empty)))
            } else {
                checkListEmpty(data.list)
            }

            val notifyPop = data.pushPop

            // Written only after a non-empty response, so isCacheExpired measures from the last
            // successful load.
            MagaUsage.instance.usagePreferences.edit()
                .putLong(getLastRefreshKey(), System.currentTimeMillis()).apply()

            // Pages appended by loadMore skip wrapList; a refresh result goes through it and is
            // sent with false.
            if (canLoadMore) {
                listCallback.onData(setTabPageNames(data.list!!)!!, true)
            } else {
                listCallback.onData(wrapList(setTabPageNames(data.list!!)!!), false)
            }

            // notify user push pop.
            if (notifyPop?.isValid() == true) {
                notifyPopCallback?.invoke(notifyPop)
            }
            // Sent posts are registered for exposure tracking; loadRemote later sends the ones
            // never shown as unexposed_pids.
            ExposureTracker.forPage(tabItem?.pageName())?.track(data.list!!)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of reporting an
            // error to the listener.
            if (e is CancellationException) {
                cancelled = true
                throw e
            }
            Logger.debug("indexAPI-", "error catch=${e}")
            e.printStackTrace()
            when (e) {
                is NoConnectivityException, is ConnectException, is IOException -> {
                    listCallback.onError(NoConnectivityException(getString(R.string.no_connection), e))
                }

                is ClientErrorException -> {
                    // Client errors pass the exception's own message through; any other failure
                    // gets the generic empty-result text.
                    listCallback.onError(EmptyResultException(e.message))
                }

                else -> {
                    listCallback.onError(EmptyResultException(getString(R.string.error_is_empty)))
                }
            }
        } finally {
            if (!cancelled) requesting = false
            // Posted on every exit, including errors and cancellation.
            EventBus.getDefault().post(FeedRefreshEvent())
        }
    }

    fun isCacheExpired(): Boolean {
        val lastRefreshTime = MagaUsage.instance.usagePreferences.getLong(getLastRefreshKey(), 0L)
        // True only when a refresh was recorded and more than one hour (3,600,000 ms) has passed;
        // a tab never refreshed reads 0 and counts as fresh.
        return (System.currentTimeMillis() - lastRefreshTime) > 60 * 60 * 1000 && lastRefreshTime > 0
    }

    fun isIdle() = !requesting

    // The fragment's names of the calls above. The feed has no end, so more can be asked
    // whenever no request runs.
    fun hasMore() = isIdle()

    /**
     * Auto-refresh follows the same one-hour rule as isCacheExpired.
     */
    fun shouldAutoRefresh() = isCacheExpired()

    fun saveCache(position: Int, list: List<Post>) = flushCache(position, list)

    fun clear() = cancelRemoteLoad()

    fun refresh(listener: ListCallback<FeedItem>, notifyPopCallback: ((NotifyOpenPop) -> Unit)?) =
        loadRemote(listener, notifyPopCallback)

    fun loadCache(listener: ListCallback<FeedItem>, stopFresh: suspend () -> Unit) =
        loadWithCache(listener, stopFresh)

    private suspend fun loadFeedCache(): List<IndexFeedItem>? {
        // Returns null when no tab is set or when FeedCacheManager.load throws.
        return CoroutineBuilders.withContext(DispatcherProvider.io()) {
            var cachedFeedItems: List<IndexFeedItem>? = null

            try {
                cachedFeedItems = tabItem?.let {
                    FeedCacheManager.load(it)
                }
            } catch (e: Exception) {
                // ignore
            }
            return@withContext cachedFeedItems
        }
    }

    companion object {
        private const val TAG = "IndexViewModel"
    }

    fun loadMore(
        listener: ListCallback<FeedItem>,
        notifyPopCallback: ((NotifyOpenPop) -> Unit)?
    ) {
        // Skipped while any request runs; the previous loadJob is not cancelled, only replaced.
        if (requesting) return
        loadJob = CoroutineBuilders.launch(this.viewModelScope) {
            val bodyJson = JSONObject().apply {
                // "up" asks for older items to append, unlike loadRemote's "down".
                put("direction", "up")
                if (UserInfoSelectorManager.isGenderSelected()) {
                    put("h_gender", UserInfoSelectorManager.selectedGender)
                }
                if (UserInfoSelectorManager.isAgeSelected()) {
                    put("h_age", UserInfoSelectorManager.selectedAge)
                }
                tabItem?.let {
                    put("filter", it.filter)
                    if (!it.bussName.isNullOrEmpty()) {
                        put("buss_name", it.bussName)
                    }
                }
            }
            requestIndexApi(bodyJson, true, listener, notifyPopCallback)
        }
    }

    fun loadRemote(
        listener: ListCallback<FeedItem>,
        notifyPopCallback: ((NotifyOpenPop) -> Unit)? = null
    ) {
        // Cancelling first means a stale refresh cannot deliver after a newer one.
        loadJob?.cancel()
        loadJob = CoroutineBuilders.launch(this.viewModelScope) {
            val bodyJson = JSONObject().apply {
                tabItem?.let {
                    put("filter", it.filter)
                    if (!it.bussName.isNullOrEmpty()) {
                        put("buss_name", it.bussName)
                    }
                }

                put("direction", "down")

                // 未展示完的pid
                var pids: JSONArray? = null
                // Takes the ids of posts received but not yet shown, then clears the tracker so
                // they are sent only once.
                if (ExposureTracker.forPage(tabItem?.pageName()) != null) {
                    pids = ExposureTracker.forPage(tabItem?.pageName())?.unexposedIds()
                    ExposureTracker.forPage(tabItem?.pageName())?.clear()
                }
                if (pids != null) {
                    put("unexposed_pids", pids)
                }

                if (UserInfoSelectorManager.isGenderSelected()) {
                    put("h_gender", UserInfoSelectorManager.selectedGender)
                }
                if (UserInfoSelectorManager.isAgeSelected()) {
                    put("h_age", UserInfoSelectorManager.selectedAge)
                }
            }
            requestIndexApi(bodyJson, false, listener, notifyPopCallback)
        }
    }

    fun loadWithCache(
        listener: ListCallback<FeedItem>,
        stopFresh: suspend () -> Unit
    ) {
        CoroutineBuilders.launch(this.viewModelScope) {
            val cachedFeedItems = loadFeedCache()
            // With no cache, a user whose login type is not none triggers a network load;
            // otherwise stopFresh ends the refresh indicator.
            if (cachedFeedItems.isNullOrEmpty()) {
                if (!AuthManager.instance.isLoginTypeNone()) {
                    loadRemote(listener)
                } else {
                    stopFresh()
                }
            } else {
                val position =
                    MagaUsage.instance.usagePreferences.getInt("index_position", 0)
                val postList = ArrayList<Post>()
                cachedFeedItems.forEach {
                    // Only posts with rank 0 are restored from the cache.
                    if (it.post.rank == 0) postList.add(it.post)
                }
                // The saved position refers to indexes in the cached window written by
                // updateFeedCache.
                listener.onCache(position, wrapList(postList))
            }
        }
    }
}
