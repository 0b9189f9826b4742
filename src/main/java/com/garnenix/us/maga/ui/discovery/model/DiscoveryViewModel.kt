package com.garnenix.us.maga.ui.discovery.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.search.model.SearchRepository
import kotlinx.coroutines.launch
import unnamed.DiscoverySearchHot

/**
 * The discovery tab's list: the hot searches card on top. The backend gives it in one page, so
 * there is never more to load.
 */
class DiscoveryViewModel : BaseViewModel() {
    private val repository = SearchRepository()

    fun hasMore(): Boolean = false

    fun refresh(success: (List<Any>) -> Unit, failed: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val hot = repository.fetchHotSearch()
                val items = ArrayList<Any>()
                hot.list?.takeIf { it.isNotEmpty() }?.let { items.add(DiscoverySearchHot(it)) }
                success(items)
            } catch (e: Throwable) {
                failed(e)
            }
        }
    }

    fun loadMore(success: (List<Any>) -> Unit, failed: (Throwable) -> Unit) {
        success(emptyList())
    }
}
