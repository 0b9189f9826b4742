/*
 * A footer row under the topic results whose "more" button calls setTab on the shared
 * SearchViewModel. The view model is resolved lazily from the context, which must be a
 * ViewModelStoreOwner.
 */
package com.garnenix.us.maga.ui.search.holder

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.ItemSearchMoreTopicBinding
import unnamed.SearchMoreTopicItem

class SearchMoreTopicHolder(view: View) : BaseMagaViewHolder<SearchMoreTopicItem>(view) {

    private val _viewModel: SearchViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
    }

    fun getViewModel(): SearchViewModel {
        return _viewModel
    }

    var binding = ItemSearchMoreTopicBinding.bind(view)

    private fun onMoreClick(view: View) {
        // Always passes tab index 1. The bound row data plays no part in which tab is chosen.
        getViewModel().setTab(1)
    }

    override fun bindData(data: SearchMoreTopicItem) {
        binding.more.setOnClickListener {
            onMoreClick(it)
        }
    }

    override fun matchesData(data: SearchMoreTopicItem): Boolean {
        return false
    }
}
