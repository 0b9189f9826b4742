/*
 * Lets the user pick a topic for a post and hands it back to the calling screen. onCreate first
 * builds the classify menu, which also starts the cached-topic request, then the topic list, then
 * resets the search state. loadData then fetches the classifies, selects the first one and loads
 * its topics through loadClassify. Menu taps, pull-to-refresh, paging and request callbacks all
 * read and write classifyId, hasMore and selectedIds. Typing in the search box runs
 * viewModel.search, which reports back through onTopicsLoaded. A tap on a topic in any of the
 * three lists ends the screen through finishWithTopic.
 */
package com.garnenix.us.maga.ui.post

import android.app.Activity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ContextProvider
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.post.model.TopicSheetViewModel
import com.garnenix.us.maga.ui.post.topic.TopicCacheHolder
import com.garnenix.us.maga.ui.post.topic.TopicCardHolder
import com.garnenix.us.maga.ui.post.topic.TopicClassifyHolder
import unnamed.BaseActivity
import unnamed.KeyboardUtils
import unnamed.TopicClassify
import unnamed.TopicSheetBinding
import unnamed.TopicSheetCallback

/**
 * 发帖页-添加话题
 */
class TopicSheetActivity : BaseActivity(), TopicSheetCallback {
    private lateinit var binding: TopicSheetBinding
    private lateinit var listAdapter: FlowAdapter
    private lateinit var menuAdapter: FlowAdapter
    private lateinit var cacheTopicAdapter: FlowAdapter

    /**
     * Classify whose topics the main list shows; refresh and load-more reuse it. It is 0 until
     * loadData picks a first entry with a positive id.
     */
    private var classifyId = 0L
    /**
     * Set by searchWatcher. onTopicsLoaded uses it to drop results that arrive after the search
     * box was emptied.
     */
    private var searching = false

    private val viewModel by viewModels<TopicSheetViewModel>()

    /**
     * Ids of the selected menu entries. Each selection change clears it and adds one id, then
     * redraws the menu.
     */
    private val selectedIds = hashSetOf<Long>()
    /**
     * Taken from the last response's more == 1 flag. onLoadMore checks it before asking for
     * another page.
     */
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TopicSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBackEventCallback {
            // nothing
        }
        binding.clearButton.setOnClickListener { onClearClick(it) }
        binding.cancelButton.setOnClickListener { onBackOrClearClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        initClassifyMenu()
        initTopicList()
        // 执行一次search清空状态
        searchWatcher.afterTextChanged(binding.searchInput.text)
        // loadData sets classifyId back to 0 before it requests the classify menu.
        loadData()
    }

    override fun onDestroy() {
        // Pending view-model requests are cancelled before the activity is torn down, so their
        // callbacks no longer reach a destroyed binding.
        viewModel.cancelRequests()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The watcher is attached only while the activity is resumed. Text changes made while
        // paused start no search.
        binding.searchInput.removeTextChangedListener(searchWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.searchInput.addTextChangedListener(searchWatcher)
    }

    /**
     * Emptying the text fires searchWatcher while resumed. That sets searching to false, hides the
     * buttons and clears the view-model search.
     */
    private fun onClearClick(view: View) {
        binding.searchPanel.isVisible = false
        binding.searchInput.setText("")
        KeyboardUtils.hideSoftInput(binding.searchInput)
    }

    /**
     * While the search panel is open, the cancel button only closes the search. Otherwise it acts
     * as back.
     */
    private fun onBackOrClearClick(view: View) {
        if (binding.searchPanel.isVisible) {
            binding.searchPanel.isVisible = false
            binding.searchInput.setText("")
            KeyboardUtils.hideSoftInput(binding.searchInput)
        } else {
            onBackPressed()
        }
    }

    // 点击关闭按钮
    private fun onCloseClick(view: View) {
        binding.searchPanel.isVisible = false
        KeyboardUtils.hideSoftInput(binding.searchInput)
        onBackPressed()
    }

    /**
     * Built when the activity is constructed, so it exists before onCreate calls it directly. It
     * touches binding only when a callback runs.
     */
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // TextUtils.isEmpty treats null and "" alike, so both go down the reset branch.
            if (TextUtils.isEmpty(editable)) {
                searching = false
                binding.clearButton.isVisible = false
                binding.searchPanel.isVisible = false
                binding.cancelButton.isVisible = false
                viewModel.clearSearch()
            } else {
                searching = true
                binding.clearButton.isVisible = true
                binding.cancelButton.isVisible = true
                // The activity itself is passed as the TopicSheetCallback, so results come back to
                // onTopicsLoaded.
                viewModel.search(editable.toString(), this@TopicSheetActivity)
            }
        }

    }

    private fun initTopicList() {
        listAdapter = FlowAdapter.Builder()
            .holder(TopicCardHolder::class.java).build()
        binding.topicListView.layoutManager = LinearLayoutManager(
            ContextProvider.get(),
            LinearLayoutManager.VERTICAL, false
        )
        binding.topicListView.adapter = listAdapter
        listAdapter.addSugarHolderListener(object :
            FlowAdapter.HolderListener<TopicCardHolder>() {
            override fun onBind(holder: TopicCardHolder) {
                super.onBind(holder)
                holder.itemView.setOnClickListener {
                    // holder.data may be null. finishWithTopic then does nothing and the page
                    // stays open.
                    finishWithTopic(holder.data)
                }
            }
        })
        listAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Only the full-change onChanged callback is overridden, so the empty view follows
                // notifyDataSetChanged-style updates only.
                binding.emptyView.isVisible = listAdapter.isEmpty
            }
        })
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reloads the current classify from its first page and turns paging back
                // on.
                loadClassify(classifyId)
                binding.refreshLayout.setEnableLoadMore(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (hasMore) {
                    loadMoreClassify(classifyId)
                    binding.refreshLayout.setEnableLoadMore(true)
                } else {
                    // With no more pages, the footer is closed and load-more is turned off until
                    // the next refresh.
                    binding.refreshLayout.finishLoadMore()
                    binding.refreshLayout.setEnableLoadMore(false)
                }
            }
        })
    }

    /**
     * 搜索到话题列表
     */
    override fun onTopicsLoaded(
        adds: Map<String, Topic>?,
        topicList: MutableList<Topic>,
        refresh: Boolean,
        hasMore: Boolean
    ) {
        // The search box was emptied while the request was in flight, so the late result is hidden
        // and thrown away.
        if (!searching) {
            binding.searchPanel.isVisible = false
            return
        }
        binding.searchPanel.isVisible = true
        binding.searchEmptyView.setTitle(getString2(R.string.no_result))
        // Only topicList is used here. Each result replaces the whole search list.
        binding.searchEmptyView.isVisible = topicList.isEmpty()

        // The search adapter is built once, on the first result, and reused by later searches.
        if (binding.searchResultListView.adapter == null) {
            val searchAdapter = FlowAdapter.Builder()
                .holder(TopicCardHolder::class.java).build()
            searchAdapter.addSugarHolderListener(object :
                FlowAdapter.HolderListener<TopicCardHolder>() {
                override fun onBind(holder: TopicCardHolder) {
                    super.onBind(holder)
                    holder.itemView.setOnClickListener {
                        finishWithTopic(holder.data)
                    }
                }
            })
            binding.searchResultListView.layoutManager = LinearLayoutManager(
                ContextProvider.get(),
                LinearLayoutManager.VERTICAL, false
            )
            binding.searchResultListView.adapter = searchAdapter
        }

        val adapter = binding.searchResultListView.adapter as FlowAdapter
        adapter.itemsReset(topicList)
    }

    /**
     * 搜索出错
     */
    override fun onLoadFailed(e: Exception) {
    }

    /**
     * Fills the horizontal cached-topic strip. An empty result hides the strip. Both success and
     * failure end any refresh or load animation.
     */
    private fun loadCacheClassify() {
        viewModel.requestClassify(getSimpleClassName(this), 0L, {
            // The cache request uses classify id 0, so its "more" flag sets hasMore only while the
            // main list also shows classify id 0.
            if (classifyId == 0L) {
                hasMore = it.more == 1
            }
            if (it.list.isNullOrEmpty()) {
                binding.cacheTopicContainer.isVisible = false
            } else {
                // initCacheAdapter runs on every non-empty result, so each reload builds a new
                // adapter before the items are reset.
                initCacheAdapter()
                cacheTopicAdapter.itemsReset(it.list)
            }
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        }, {
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        })
    }

    /**
     * 切换classify
     */
    private fun loadClassify(cId: Long) {
        // Replaces the main list with the first page of classify cId and updates hasMore from the
        // response.
        viewModel.requestClassify(getSimpleClassName(this), cId, {
            hasMore = it.more == 1
            if (it.list.isNullOrEmpty()) {
                listAdapter.itemsReset(mutableListOf<Topic>())
                // When a classify comes back empty and the first menu entry is named "latest",
                // that entry is removed. This happens whichever cId was requested.
                if (menuAdapter.itemCount >= 1) {
                    val classify = menuAdapter.getItem(0) as TopicClassify
                    if (classify.name == getString2(R.string.latest)) {
                        menuAdapter.itemRemoved(0)
                    }
                }
            } else {
                listAdapter.itemsReset(it.list)
            }
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        }, {
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        })
    }

    private fun loadData() {
        classifyId = 0L
        viewModel.requestData({
            // While the topic list is still empty, entries named "latest" are left out. For
            // example, [Latest, Sports, Music] becomes [Sports, Music], and the full list is used
            // once topics exist.
            if (listAdapter.itemCount == 0) {
                val list = mutableListOf<TopicClassify>()
                it.forEachIndexed { index, item ->
                    if (item.name != getString2(R.string.latest)) {
                        list.add(item)
                    }
                }
                menuAdapter.itemsReset(list)
            } else {
                menuAdapter.itemsReset(it)
            }
            // This checks the unfiltered response size. With exactly one classify the menu
            // container is hidden.
            if (it.size == 1) {
                binding.classifyContainer.isVisible = false
            } else {
                binding.classifyContainer.isVisible = true
            }
            // The first menu entry is selected automatically only when its classifyId is positive.
            // Otherwise classifyId stays 0 and no topic page is requested here.
            if (menuAdapter.itemCount > 0 && (menuAdapter.getItem(0) as TopicClassify).classifyId > 0) {
                val cId: Long = (menuAdapter.getItem(0) as TopicClassify).classifyId
                selectedIds.clear()
                selectedIds.add(cId)
                menuAdapter.notifyDataSetChanged()
                UiConfig.finishRefreshOrLoad(binding.refreshLayout)
                classifyId = cId
                loadClassify(cId)
            }
        }, {})
    }

    /**
     * Appends the next page of classify cId to the main list, and hasMore decides whether another
     * page may be asked for.
     */
    private fun loadMoreClassify(cId: Long) {
        viewModel.requestMoreClassify(getSimpleClassName(this), cId, {
            hasMore = it.more == 1
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            listAdapter.itemsAppend(it.list)
        }, {
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        })
    }

    /**
     * 结束页面，返回数据
     */
    private fun finishWithTopic(addTopic: Topic?) {
        // A null topic is ignored, so the activity neither sets a result nor finishes.
        addTopic?.apply {
            val data = Intent()
            // The chosen topic goes back to the caller with RESULT_OK under the "__intent_data"
            // key.
            data.putExtra(
                "__intent_data", addTopic.also {
                    it.categoryId = addTopic.categoryId
                }
            )
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun initCacheAdapter() {
        cacheTopicAdapter = FlowAdapter.Builder()
            .holder(TopicCacheHolder::class.java).build().apply {
                // Stable ids are set before the adapter is attached, because RecyclerView.Adapter
                // refuses this change once it has observers.
                setHasStableIds(true)
            }
        binding.cacheTopicListView.layoutManager = LinearLayoutManager(
            ContextProvider.get(),
            LinearLayoutManager.HORIZONTAL, false
        )
        // Each call adds a TopicSpacingDecoration to the same RecyclerView.
        binding.cacheTopicListView.addItemDecoration(TopicSpacingDecoration())
        binding.cacheTopicListView.adapter = cacheTopicAdapter
        cacheTopicAdapter.addSugarHolderListener(object :
            FlowAdapter.HolderListener<TopicCacheHolder>() {
            override fun onBind(holder: TopicCacheHolder) {
                super.onBind(holder)
                holder.itemView.setOnClickListener {
                    finishWithTopic(holder.data)
                }
            }
        })
    }

    private fun initClassifyMenu() {
        menuAdapter = FlowAdapter.Builder()
            .holder(TopicClassifyHolder::class.java).build().apply {
                setHasStableIds(true)
            }
        binding.classifyListView.layoutManager = LinearLayoutManager(
            ContextProvider.get(),
            LinearLayoutManager.VERTICAL, false
        )
        binding.classifyListView.adapter = menuAdapter
        menuAdapter.addSugarHolderListener(object :
            FlowAdapter.HolderListener<TopicClassifyHolder>() {
            override fun onBind(holder: TopicClassifyHolder) {
                super.onBind(holder)
                holder.itemView.setOnClickListener {
                    val cId = holder.classifyId()
                    // Tapping the classify that is already selected triggers autoRefresh. That
                    // runs onRefresh, which reloads the classify from its first page.
                    if (classifyId == cId) {
                        UiConfig.finishRefreshOrLoad(binding.refreshLayout)
                        binding.refreshLayout.autoRefresh()
                        return@setOnClickListener
                    }
                    // A new classify moves the selection to that one id, redraws the menu and
                    // loads its first page.
                    classifyId = cId
                    selectedIds.clear()
                    selectedIds.add(classifyId)
                    menuAdapter.notifyDataSetChanged()
                    UiConfig.finishRefreshOrLoad(binding.refreshLayout)
                    loadClassify(classifyId)
                }
            }
        })
        menuAdapter.extend("RV_TRACKER", selectedIds)
        // Id 0 is marked selected before any menu data arrives, which matches the initial
        // classifyId of 0.
        selectedIds.add(0)

        // The cached-topic request starts here, during menu setup, so it is issued before
        // loadData's classify request.
        loadCacheClassify()
    }

    /**
     * Adds 10dp horizontal padding at both ends of the cached-topic strip.
     */
    class TopicSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // The first item gets 10dp on its left and the last adapter item gets 10dp on its
            // right.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = dpToPx(10f)
            } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                // With 5 items, position 0 gets 10dp on the left and position 4 gets 10dp on the
                // right. With a single item only the left side is padded, because the first branch
                // matches first.
                outRect.right = dpToPx(10f)
            }
        }
    }

    companion object
}
