/*
 * A list row that shows one past search keyword and, when tapped, passes that keyword to the
 * shared SearchViewModel's history.search. The view model is resolved lazily from the holder's
 * context. That context must be a ViewModelStoreOwner, or the cast fails on first use. Every row
 * under the same owner gets the same instance.
 */
package com.garnenix.us.maga.ui.search.holder

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.ItemSearchHistoryBinding
import unnamed.SearchHistoryItem

class SearchHistoryHolder(view: View) : BaseMagaViewHolder<SearchHistoryItem>(view) {

    private val _viewModel: SearchViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
    }

    fun getViewModel(): SearchViewModel {
        return _viewModel
    }

    var binding = ItemSearchHistoryBinding.bind(view)

    private fun onItemClick(data: SearchHistoryItem, view: View) {
        getViewModel().history.search(data.keyword)
    }

    override fun bindData(data: SearchHistoryItem) {
        // A null or empty keyword leaves whatever text the bound view already had.
        if (!data.keyword.isNullOrEmpty()) {
            binding.content.text = data.keyword
        }
        itemView.setOnClickListener {
            onItemClick(data, it)
        }
    }

    override fun matchesData(data: SearchHistoryItem): Boolean {
        return false
    }
}
