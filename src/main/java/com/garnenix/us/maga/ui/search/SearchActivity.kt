package com.garnenix.us.maga.ui.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.ActivitySearchBinding
import unnamed.BaseActivity

/**
 * The search the discovery tab opens: a search box over the results (SearchResultFragment), which
 * reads the keyword from this screen's SearchViewModel and loads a page each time its list asks
 * for more. A history item sets the keyword the same way.
 */
class SearchActivity : BaseActivity() {
    private lateinit var binding: ActivitySearchBinding

    private val viewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.searchBack.setOnClickListener { finish() }
        binding.searchAction.setOnClickListener { search(binding.searchInput.text?.toString()) }
        binding.searchInput.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text?.toString())
                true
            } else {
                false
            }
        }
        viewModel.keyword.observe(this) { showResults(it) }
    }

    private fun search(text: String?) {
        val word = text?.trim().orEmpty()
        if (word.isEmpty()) return
        viewModel.newSearch(word)
    }

    /** A new result page for [word]; it loads its first page at once. */
    private fun showResults(word: String?) {
        if (word.isNullOrEmpty()) return
        if (binding.searchInput.text?.toString() != word) binding.searchInput.setText(word)
        val fragment = SearchResultFragment.newInstance(0L)
        supportFragmentManager.beginTransaction()
            .replace(R.id.search_result_container, fragment)
            .commitNow()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoLoadMore()
    }
}
