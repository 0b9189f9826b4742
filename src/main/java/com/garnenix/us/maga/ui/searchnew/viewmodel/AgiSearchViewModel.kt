/*
 * Runs a role search screen with two result streams, tag results and keyword results, each paged
 * by a cursor returned from the server. Every request runs in viewModelScope and marks each
 * returned character with a search type and keyword. It then publishes a SearchRet on tagLiveData
 * or keywordLiveData, or an EmptyRet on emptyLiveData when the response is null or has no
 * characters. loadingLiveData doubles as the mode flag: it is true for tag mode and false for
 * keyword mode, and loadMore reads it to pick which stored result's key and cursor to continue
 * from.
 */
package com.garnenix.us.maga.ui.searchnew.viewmodel

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiSearchRoleListInfo
import com.garnenix.us.maga.ui.searchnew.service.RoleSearchServiceRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.ResettableLiveData

class AgiSearchViewModel : BaseViewModel() {
  /**
   * One published page of results; hasMore, isFirstInit and cursor are var so loadMore can update
   * the stored tagResult in place.
   */
  data class SearchRet(val ret: AiSearchRoleListInfo? = null,
                       val isRefresh: Boolean = false,
                       var hasMore: Boolean = false,
                       var isFirstInit: Boolean = false,
                       var cursor: String = "",
                       val searchKey: String = "",
  ) {
    val result: AiSearchRoleListInfo? get() = ret
  }
  /**
   * isRefresh is true when a first page came back empty and false when a later page did; hasMore
   * still carries the server's flag.
   */
  data class EmptyRet(val isRefresh: Boolean = false,
                      val hasMore: Boolean = false,
  )

  /**
   * The hash code keeps log lines from separate instances of this view model apart.
   */
  private val logTag = "搜索-${this.hashCode()}"

  private val repository = RoleSearchServiceRepository()

  val emptyLiveData = ResettableLiveData<EmptyRet>()
  val tagLiveData = ResettableLiveData<SearchRet>()
  val keywordLiveData = ResettableLiveData<SearchRet>()
  val loadingLiveData = ResettableLiveData(true)

  /**
   * The jobs are kept so a newer search can cancel an older request before its response is
   * published.
   */
  private var searchJob: Job? = null
  private var tagSearchJob: Job? = null
  private var loadMoreJob: Job? = null
  /**
   * Holds the tag list built up so far; reset republishes it.
   */
  var tagResult: SearchRet? = null
  var keywordResult: SearchRet? = null

   fun loadInitSearchInfo() {
     viewModelScope.launch {
       val response = repository.fetchSearchInitInfo()
       // more is true only when the server returns exactly 1, and a null response gives false.
       val more = response?.more == 1
       val data = response?.characters
       if (response == null || data.isNullOrEmpty()) {
         Logger.log(logTag, "获取数据接口成功，返回 空数据")
         emptyLiveData.value = EmptyRet(isRefresh = true, hasMore = more)
       } else {
         Logger.log(logTag, "获取数据接口成功，返回 ${data.size}条")
         data.forEach {
           // The initial list counts as tag results, and its searchKey stays at the default, so
           // the tag branch of loadMore requests the next page with that key and the stored
           // cursor.
           it.searchType = tagType
           it.keyWord = "全部"
         }
         tagResult = SearchRet(response,
           isRefresh = true,
           hasMore = more,
           isFirstInit = true,
           cursor = response.cursor)
         tagLiveData.value = tagResult
       }
     }
  }

   fun loadMore() {
    // While the tag list is shown the next page of the tag search is loaded, otherwise the keyword search
    if (loadingLiveData.value == true) {
      loadMoreJob = viewModelScope.launch {
        // If tagResult is null, both the key and the cursor fall back to the empty string.
        val response = repository.searchRoles(tagResult?.searchKey ?: "",
          tagResult?.cursor ?: "")

        val more = response?.more == 1
        val data = response?.characters
        if (response== null || data.isNullOrEmpty()) {
          Logger.log(logTag, "搜索tag下一屏tag ${tagResult?.searchKey}，获取数据接口成功，返回 空数据")
          emptyLiveData.value = EmptyRet(isRefresh = false, hasMore = more)
        } else {
          Logger.log(logTag, "搜索下一屏tag ${tagResult?.searchKey}，返回 ${data.size}条")
          data.forEach {
            // A response with associationCharacterInfo marks the whole page as recommendations
            // instead of direct matches.
            it.searchType = if (response.associationCharacterInfo == null) tagType else recommendType
            it.keyWord = tagResult?.searchKey ?: ""
          }
          // Appends the new page to the stored response, so tagResult holds every page loaded so
          // far. For example, 20 plus 20 gives 40 characters, which reset can later republish. The
          // cursor advance is what makes the next call continue from here.
          tagResult?.let {
            it.cursor = response.cursor ?: ""
            it.ret?.characters?.addAll(data)
            it.hasMore = more
            it.isFirstInit = false
          }
          // Observers receive only the new page, with isRefresh false, so they append it rather
          // than replace the list.
          val ret = SearchRet(response,
            isRefresh = false,
            hasMore = more,
            isFirstInit = false,
            searchKey = tagResult?.searchKey ?: "")
          tagLiveData.value = ret
        }
      }
    } else {
      loadMoreJob = viewModelScope.launch {
        val response = repository.searchRoles(keywordResult?.searchKey ?: "",
          keywordResult?.cursor ?: "")
        val more = response?.more == 1
        val data = response?.characters
        if (response== null || data.isNullOrEmpty()) {
          Logger.log(logTag, "搜索关键字${keywordResult?.searchKey}，返回 空数据")
          emptyLiveData.value = EmptyRet(isRefresh = false, hasMore = more)
        } else {
          Logger.log(logTag, "搜索关键字下一屏${keywordResult?.searchKey}，返回 ${data.size}条")
          data.forEach {
            it.searchType = if (response.associationCharacterInfo == null) keywordType else recommendType
            it.keyWord = keywordResult?.searchKey ?: ""
          }
          // Only the cursor of keywordResult advances; its character list stays the one from the
          // first page.
          keywordResult?.cursor = response.cursor ?: ""
          val ret = SearchRet(response,
            isRefresh = false,
            hasMore = more,
            isFirstInit = false,
            searchKey = keywordResult?.searchKey ?: "")
          keywordLiveData.value = ret
        }
      }
    }
  }

   fun searchByKeyWord(keyWord: String) {

    // Cancels an active keyword search or page load so its late response cannot overwrite this
    // search.
    listOf(searchJob, loadMoreJob).forEach {
      if (it != null && it.isActive) {
        it.cancel()
        Logger.log(logTag, "搜索tag $keyWord------> cancel some job")
      }
    }
    // Switching to keyword mode before the request makes any loadMore from now on page through
    // keyword results.
    loadingLiveData.value = false
    searchJob = viewModelScope.launch {
      val response = repository.searchRoles(keyWord, "")
      val more = response?.more == 1
      val data = response?.characters
      if (response == null || data.isNullOrEmpty()) {
        Logger.log(logTag, "搜索关键字${keyWord}，返回 空数据")
        emptyLiveData.value = EmptyRet(isRefresh = true, hasMore = more)
      } else {
        Logger.log(logTag, "搜索关键字$keyWord，返回 ${data.size}条")
        data.forEach {
          it.searchType = if (response.associationCharacterInfo == null) keywordType else recommendType
          it.keyWord = keyWord
        }
        // The first page's cursor is stored so loadMore can fetch the page after it.
        keywordResult = SearchRet(response,
          isRefresh = true,
          hasMore = more,
          isFirstInit = false,
          cursor = response.cursor,
          searchKey = keyWord)
        keywordLiveData.value = keywordResult
      }
    }
  }

   fun searchByTag(keyWord: String) {
     Logger.log(logTag, "搜索tag $keyWord")
    // Cancels all three kinds of request, including an earlier tag search.
    listOf(searchJob, tagSearchJob, loadMoreJob).forEach {
      if (it != null && it.isActive) {
        it.cancel()
        Logger.log(logTag, "搜索tag $keyWord------> cancel some job")
      }
    }

    loadingLiveData.value = true
    tagSearchJob = viewModelScope.launch {
      val response = repository.searchRoles(keyWord, "")
      val more = response?.more == 1
      val data = response?.characters
      if (response == null || data.isNullOrEmpty()) {
        Logger.log(logTag, "搜索tag $keyWord，获取数据接口成功，返回 空数据")
        emptyLiveData.value = EmptyRet(isRefresh = true, hasMore = more)
      } else {
        Logger.log(logTag, "搜索tag $keyWord，返回 ${data.size}条")
        data.forEach {
          it.searchType = if (response.associationCharacterInfo == null) tagType else recommendType
          it.keyWord = keyWord
        }
        tagResult = SearchRet(response,
          isRefresh = true,
          hasMore = more,
          isFirstInit = false,
          cursor = response.cursor,
          searchKey = keyWord)
        tagLiveData.value = tagResult
      }
    }
  }

   /**
    * Cancels keyword work, returns to tag mode and shows the last tag list, including any appended
    * pages. If no tag list was ever loaded, it publishes an empty refresh instead.
    */
   fun reset() {
    if (searchJob?.isActive == true) {
      searchJob?.cancel()
    }
    if (loadMoreJob?.isActive == true) {
      loadMoreJob?.cancel()
    }
    loadingLiveData.value = true
    if (tagResult != null) {
      tagLiveData.value = tagResult
    } else {
      emptyLiveData.value = EmptyRet(isRefresh = true, hasMore = false)
    }
  }

   /**
    * These values are written into each character's searchType.
    */
   companion object {
     val tagType = "tag"
     val keywordType = "keyword"
     val recommendType = "recommend"
  }
}
