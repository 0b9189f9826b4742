package com.garnenix.us.maga.ui.discovery.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.search.model.SearchRepository
import com.garnenix.us.maga.ui.topic.model.TopicRepository
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.DiscoveryRecTopic
import unnamed.DiscoverySearchHot

/**
 * The discovery tab's list: the hot searches card on top, then the recommended topics card (topics
 * the viewer does not follow yet). The backend gives them in one page, so there is never more to load.
 */
class DiscoveryViewModel : BaseViewModel() {
    private val repository = SearchRepository()
    private val topicRepository = TopicRepository()

    fun hasMore(): Boolean = false

    fun refresh(success: (List<Any>) -> Unit, failed: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val hot = repository.fetchHotSearch()
                val items = ArrayList<Any>()
                hot.list?.takeIf { it.isNotEmpty() }?.let { items.add(DiscoverySearchHot(it)) }
                val rec = topicRepository.recAttTopics(JSONObject()).list
                rec?.takeIf { it.isNotEmpty() }?.let { items.add(DiscoveryRecTopic(it.toMutableList(), it.size)) }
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
