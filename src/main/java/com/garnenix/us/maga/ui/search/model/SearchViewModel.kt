package com.garnenix.us.maga.ui.search.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.search.entity.SearchHistoryList
import com.garnenix.us.maga.ui.search.entity.SearchHistorySp
import unnamed.JsonUtils
import unnamed.SearchHotItem
import kotlinx.coroutines.launch
import unnamed.Logger

/**
 * The state the search screen shares with its tabs and list holders: the keyword being searched,
 * the selected tab, and the paging of each result list. Each load passes back whether more pages
 * exist and the page's items; a failed load passes no items.
 */
class SearchViewModel : BaseViewModel() {
    private val repository = SearchRepository()

    /** The keyword searched; a history item or the search box sets it. */
    val keyword = MutableLiveData<String>()

    /** The tab the search screen shows (1: topics). */
    val tab = MutableLiveData<Int>()

    val history = History()

    private val params = Params()

    private var postCursor: String? = null
    private var topicCursor: String? = null
    private var memberCursor = ""
    private var contentPage = 1

    fun keyword(): MutableLiveData<String> = keyword

    fun searchKeyword(): MutableLiveData<String> = keyword

    /** The search screen starts a search for [word]: the result pages start over. */
    fun newSearch(word: String) {
        postCursor = null
        topicCursor = null
        memberCursor = ""
        contentPage = 1
        keyword.value = word
    }

    fun setTab(index: Int) {
        tab.value = index
    }

    fun searchParams() = params

    fun getParams() = params

    inner class Params {
        val keyword: String? get() = this@SearchViewModel.keyword.value
    }

    /**
     * The searched keywords, newest first, kept in preferences as a SearchHistoryList; searching
     * a kept keyword again moves it to the front with a new time.
     */
    inner class History {
        private val preferences get() = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.SearchHistory)

        /** Searches a keyword of the history again. */
        fun search(word: String?) {
            postCursor = null
            topicCursor = null
            memberCursor = ""
            contentPage = 1
            keyword.value = word
        }

        fun list(): List<SearchHistorySp> {
            val json = preferences.getString("search_history", null) ?: return emptyList()
            return try {
                JsonUtils.fromJson(json, SearchHistoryList::class.java)?.list.orEmpty()
            } catch (e: Throwable) {
                Logger.error("SearchViewModel", e)
                emptyList()
            }
        }

        fun record(word: String) {
            val kept = list().toMutableList()
            val entry = kept.firstOrNull { it.content == word } ?: SearchHistorySp(null, word, 0L)
            kept.remove(entry)
            entry.updateTime = System.currentTimeMillis()
            kept.add(0, entry)
            preferences.edit().putString("search_history", JsonUtils.toJson(SearchHistoryList(kept.take(10)))).apply()
        }
    }

    /** The hot searches shown before a search. */
    fun loadHot(result: (List<SearchHotItem>?) -> Unit) {
        viewModelScope.launch {
            try {
                result(repository.fetchHotSearch().list)
            } catch (e: Throwable) {
                Logger.error("SearchViewModel", e)
                result(null)
            }
        }
    }

    fun loadMorePosts(word: String, result: (hasMore: Boolean, list: List<Post>?) -> Unit) {
        viewModelScope.launch {
            try {
                val page = repository.searchPost(word, postCursor)
                postCursor = page.nextCursor
                result(page.more == 1, page.list)
            } catch (e: Throwable) {
                Logger.error("SearchViewModel", e)
                result(false, null)
            }
        }
    }

    fun loadTopics(word: String, result: (hasMore: Boolean, list: List<Topic>?) -> Unit) {
        viewModelScope.launch {
            try {
                val page = repository.searchTopic(word, topicCursor)
                topicCursor = page.cursor
                result(page.more == 1, page.list)
            } catch (e: Throwable) {
                Logger.error("SearchViewModel", e)
                result(false, null)
            }
        }
    }

    fun searchTopics(word: String, result: (hasMore: Boolean, list: List<Any>?) -> Unit) {
        viewModelScope.launch {
            try {
                val page = repository.searchContent(word, contentPage)
                contentPage++
                result(page.more == 1, page.list)
            } catch (e: Throwable) {
                Logger.error("SearchViewModel", e)
                result(false, null)
            }
        }
    }

    fun search(word: String, result: (hasMore: Boolean, list: List<Member>?) -> Unit) {
        viewModelScope.launch {
            try {
                val page = repository.searchMember(word, memberCursor)
                memberCursor = page.nextCb ?: ""
                result(page.more == 1, page.list)
            } catch (e: Throwable) {
                Logger.error("SearchViewModel", e)
                result(false, null)
            }
        }
    }
}
