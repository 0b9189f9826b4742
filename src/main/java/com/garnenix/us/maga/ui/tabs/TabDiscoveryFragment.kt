/*
 * Shows the discovery feed in a vertical list with pull-to-refresh and load-more, fed by
 * DiscoveryViewModel, and keeps a pinned topic folder in sync with events from
 * DiscoveryObservable. onViewCreated binds the layout, wires the list and refresh listeners, opens
 * SearchActivity when the search area is tapped, and subscribes to topic events. The first load
 * starts from setUserVisibleHint once the page is visible and the list is empty. Refresh replaces
 * the items and load-more appends them. Both then settle the empty view and the loading dialog
 * through updateEmptyState.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryBannerCard
import com.garnenix.us.maga.ui.discovery.holder.DiscoveryRecTopicViewHolder
import com.garnenix.us.maga.ui.discovery.holder.DiscoverySearchHotViewHolder
import com.garnenix.us.maga.ui.discovery.holder.TopicHotCardItemHolder
import com.garnenix.us.maga.ui.discovery.holder.TopicHotHeaderHolder
import com.garnenix.us.maga.ui.discovery.model.DiscoveryViewModel
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.search.SearchActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.BaseFragment
import unnamed.DiscoveryObservable
import unnamed.ImageRecyclerPageBinding
import unnamed.LoadingDialog
import unnamed.TopicEvent
import unnamed.TopicFolder
import unnamed.fragmentFlowAdapter

class TabDiscoveryFragment : BaseFragment() {

    lateinit var binding: ImageRecyclerPageBinding
    private val adapter: FlowAdapter by fragmentFlowAdapter(
        DiscoverySearchHotViewHolder::class.java,
        DiscoveryBannerCard::class.java,
        DiscoveryRecTopicViewHolder::class.java,
        TopicHotCardItemHolder::class.java,
        TopicHotHeaderHolder::class.java,
        NoMoreDataHolder::class.java
    )
    private val viewModel by viewModels<DiscoveryViewModel>()

    private val discoveryObserver by lazy {
        DiscoveryObservable()
    }

    var initialLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_discovery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ImageRecyclerPageBinding.bind(view)
        setupViews()
        setupList()

        binding.frameLayout.setOnClickListener {
            activity?.let {
                val intent = Intent(it, SearchActivity::class.java)
                // A negative request code makes this act like a plain start, so no result comes
                // back to onActivityResult.
                it.startActivityForResult(intent, -1, null)
            }
        }


        // Starts with the list shown and the empty view hidden; this also dismisses any loading
        // dialog.
        updateEmptyState(false)
        discoveryObserver.observe(this){dataHolder->
            when(val data = dataHolder.data) {
                is TopicEvent -> {
                    // Type 1 adds the event's topic to the pinned folder and type 2 removes it;
                    // other types are ignored.
                    when(data.type()) {
                        1 -> {
                            // add topic to item
                            var pinned: TopicFolder? = null
                            var idx = -1
                            // If more than one pinned folder exists, the last one found wins, and
                            // idx holds its adapter position.
                            this.adapter.list.forEachIndexed { index, item ->
                                if(item is TopicFolder && item.isPinned()){
                                    pinned = item
                                    idx = index
                                }
                            }
                            if(pinned == null){
                                // With no pinned folder yet, one is created around this single
                                // topic and inserted as the first row.
                                pinned = TopicFolder(false, "",0,arrayListOf(data.topic), null)
                                this.adapter.itemInsert(0, pinned)
                            }else{
                                if (pinned?.topics==null){
                                    pinned?.topics = arrayListOf(data.topic)
                                }else{
                                    // The newest pinned topic goes to the front of the folder.
                                    pinned?.topics?.add(0, data.topic)
                                }
                                if (idx != -1) {
                                    this.adapter.list[idx] = pinned!!
                                    // The folder object was changed in place, so the row is
                                    // rebound with a non-null payload rather than reinserted.
                                    this.adapter.notifyItemChanged(idx, 0)
                                }
                            }
                        }
                        2->{
                            // remove topic from the pinned folder
                            var pinned: TopicFolder? = null
                            var idx = -1
                            this.adapter.list.forEachIndexed { index, item ->
                                if(item is TopicFolder && item.isPinned()){
                                    pinned = item
                                    idx = index
                                }
                            }
                            // With no pinned folder or an empty one there is nothing to remove, so
                            // the event is dropped.
                            if(pinned==null){
                                return@observe
                            }
                            if(pinned?.topics.isNullOrEmpty()){
                                return@observe
                            }
                            var index = -1
                            // Topics are matched by topicId; if several share the id, the last
                            // match is the one removed.
                            pinned?.topics?.forEachIndexed { i, topic ->
                                if(topic.topicId==data.topic.topicId){
                                    index = i
                                }
                            }
                            if (index == -1 || index >= pinned!!.topics!!.size) {
                                return@observe
                            }
                             pinned!!.topics!!.removeAt(index)
                            // When the last topic leaves, the whole folder row is removed instead
                            // of leaving an empty card.
                            if(pinned?.topics.isNullOrEmpty()){
                                adapter.itemRemoved(idx)
                            }else{
                                this.adapter.list[idx] = pinned!!
                                this.adapter.notifyItemChanged(idx, 0)
                            }
                        }
                    }
                }
            }
        }
        // Retry on the empty view calls autoRefresh, which fires onRefresh and so loadRefreshData.
        binding.emptyView.setOnRepeatListener {
            binding.refreshLayout.autoRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setupViews()
        }
        // The spinner shown here is dismissed by updateEmptyState, which both load callbacks reach
        // when the list is empty.
        if (isVisibleToUser && adapter.isEmpty()) {
            LoadingDialog.show(activity)
            loadRefreshData()
        }
    }

    private fun setupViews() {
    }

    /**
     * On success, the page is appended, and load-more stays on only while the view model reports
     * more data. On failure, the items already shown are kept, and the error view appears only if
     * nothing is listed.
     */
    private fun loadMoreData() {
        viewModel.loadMore({
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            adapter.itemsAppend(it)
            updateEmptyState(adapter.isEmpty())
            binding.refreshLayout.setEnableLoadMore(viewModel.hasMore())
        }, {
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            if (adapter.isEmpty()) {
                updateEmptyState(true, it)
            }
        })
    }

    /**
     * Unlike loadMoreData, this replaces every item, so the empty state follows the new page
     * alone. A failed refresh leaves old items in place.
     */
    private fun loadRefreshData() {
        viewModel.refresh({
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            adapter.itemsReset(it)
            updateEmptyState(it.isEmpty())
            binding.refreshLayout.setEnableLoadMore(viewModel.hasMore())
        }, {
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            if (adapter.isEmpty()) {
                updateEmptyState(true, it)
            }
        })
    }


    /**
     * The default EmptyContentException marks a genuinely empty result, while the callers pass the
     * load error instead. Every call dismisses the loading dialog, whatever the state.
     */
    private fun updateEmptyState(emptyState: Boolean, throwable: Throwable? = EmptyContentException()) {
        if (emptyState) {
            binding.emptyView.showEmpty(getString2(R.string.content_empty), throwable)
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        LoadingDialog.dismiss(activity)
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadRefreshData()
            }
        })
        // Load-more stays off until a successful refresh or page reports that more data exists.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pauses any video still playing from MockVideoProvider, so it does not keep running after
        // this view is gone.
        MockVideoProvider.pauseIfPlaying()
    }

    companion object
}
