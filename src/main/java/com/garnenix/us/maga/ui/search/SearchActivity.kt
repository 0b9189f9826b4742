package com.garnenix.us.maga.ui.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.discovery.holder.SearchHotItemHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.garnenix.us.maga.ui.search.view.TagView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import unnamed.ActivitySearchBinding
import unnamed.BaseActivity

/**
 * The search the discovery tab opens: a search box; before a search, the kept history (TagViews;
 * tapping one searches it again) and the hot searches; after one, the tabs of the results: all
 * (SearchResultFragment, whose "more topics" row switches to the topic tab through the view
 * model), topics, posts and users. Each result page reads the keyword from this screen's
 * SearchViewModel and loads its first page when shown. Every search is kept in the history.
 */
class SearchActivity : BaseActivity() {
    private lateinit var binding: ActivitySearchBinding

    private val viewModel: SearchViewModel by viewModels()

    private val hotAdapter by lazy { FlowAdapter.Builder().add(SearchHotItemHolder::class.java).build() }

    private val tabViews by lazy {
        listOf(
            findViewById<View>(R.id.search_tab_all), findViewById<View>(R.id.search_tab_topic),
            findViewById<View>(R.id.search_tab_post), findViewById<View>(R.id.search_tab_user),
        )
    }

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
        tabViews.forEachIndexed { index, tab -> tab.setOnClickListener { viewModel.setTab(index) } }
        binding.searchHot.layoutManager = LinearLayoutManager(this)
        binding.searchHot.adapter = hotAdapter
        showHistory()
        viewModel.loadHot { hotAdapter.itemsReset(it.orEmpty()) }
        viewModel.keyword.observe(this) { showResults(it) }
        viewModel.tab.observe(this) { showTab(it) }
    }

    private fun search(text: String?) {
        val word = text?.trim().orEmpty()
        if (word.isEmpty()) return
        viewModel.newSearch(word)
    }

    /** The kept keywords, newest first. */
    private fun showHistory() {
        binding.searchHistory.removeAllViews()
        for (entry in viewModel.history.list()) {
            binding.searchHistory.addView(TagView(this).apply { setData(entry) })
        }
    }

    /** A search for [word]: kept in the history, then its results from the first tab. */
    private fun showResults(word: String?) {
        if (word.isNullOrEmpty()) return
        if (binding.searchInput.text?.toString() != word) binding.searchInput.setText(word)
        viewModel.history.record(word)
        showHistory()
        binding.searchStart.visibility = View.GONE
        binding.searchTabs.visibility = View.VISIBLE
        binding.searchResultContainer.visibility = View.VISIBLE
        showTab(0)
    }

    /** A new result page of tab [index]; it loads its first page at once. */
    private fun showTab(index: Int?) {
        val word = viewModel.keyword.value
        if (index == null || word.isNullOrEmpty()) return
        tabViews.forEachIndexed { i, tab -> tab.isSelected = i == index }
        val fragment: Fragment = when (index) {
            1 -> SearchTopicFragment.newInstance(0L)
            2 -> SearchPostFragment.newInstance(0L)
            3 -> SearchMemberFragment.newInstance(0L)
            else -> SearchResultFragment.newInstance(0L)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.search_result_container, fragment)
            .commitNow()
        val refreshLayout = fragment.view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout) ?: return
        (fragment as? OnLoadMoreListener)?.onLoadMore(refreshLayout)
    }
}
