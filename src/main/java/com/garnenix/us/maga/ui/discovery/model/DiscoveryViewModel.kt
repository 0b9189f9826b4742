package com.garnenix.us.maga.ui.discovery.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.UserRepository
import com.garnenix.us.maga.ui.search.model.SearchRepository
import com.garnenix.us.maga.ui.topic.model.TopicRepository
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.DiscoveryBanner
import unnamed.DiscoveryRecTopic
import unnamed.DiscoverySearchHot

/**
 * The discovery tab's list: the banners first when there are any, the hot searches card, then the recommended topics card (topics
 * the viewer does not follow yet). The backend gives them in one page, so there is never more to load.
 */
class DiscoveryViewModel : BaseViewModel() {
    private val repository = SearchRepository()
    private val topicRepository = TopicRepository()
    private val userRepository = UserRepository()

    fun hasMore(): Boolean = false

    fun refresh(success: (List<Any>) -> Unit, failed: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                val banners = userRepository.service.fetchBanners(JSONObject()).list
                val hot = repository.fetchHotSearch()
                val items = ArrayList<Any>()
                banners?.takeIf { it.isNotEmpty() }?.let { items.add(DiscoveryBanner(it, true)) }
                // A new card: its items replace the ones the holder shows.
                hot.list?.takeIf { it.isNotEmpty() }?.let { items.add(DiscoverySearchHot(it, true)) }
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
