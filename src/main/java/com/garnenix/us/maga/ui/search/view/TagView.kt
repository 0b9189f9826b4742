/*
 * A tag view that shows the text of a search-history entry. When clicked, it pushes that text into
 * the shared SearchViewModel's keyword value. setData is the path that stores the entry and
 * attaches the click listener, while setContent only changes the label.
 */
package com.garnenix.us.maga.ui.search.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.ui.search.entity.SearchHistorySp
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import unnamed.TagViewBinding

class TagView(
    context: Context
) : FrameLayout(context) {

    private lateinit var binding: TagViewBinding

    private var searchHistory: SearchHistorySp? = null

    /**
     * The context must be a ViewModelStoreOwner or the cast throws on first use; using its store
     * gives this view the same SearchViewModel as the hosting screen.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)
            .get(SearchViewModel::class.java)
    }

    init {
        binding = TagViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setContent(content: String) {
        binding.tagText.text = content
    }

    fun setData(searchHistory: SearchHistorySp) {
        this.searchHistory = searchHistory
        val nickname = searchHistory.content

        binding.tagText.text = nickname

        bindClickListener()
    }

    fun bindClickListener() {
        binding.root.setOnClickListener { onTagClick() }
    }

    private fun onTagClick() {
        // This is null if setData was never called, and that null is then passed to setValue.
        val value = searchHistory?.content
        viewModel.searchKeyword().setValue(value)
    }
}
