/*
 * Shows topic search results in a list that is filled only through load-more paging. onLoadMore
 * asks the host-scoped SearchViewModel for topics matching its current keyword. Its callback sends
 * a non-empty page to onSuccess to be appended, or an empty first page to onError, and both finish
 * the load animation on the RefreshLayout saved by onLoadMore. An item decoration reads
 * flowAdapter to reserve and paint a 6dp gap above each Post row not at position 0.
 */
package com.garnenix.us.maga.ui.search

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.search.holder.SearchMoreTopicHolder
import com.garnenix.us.maga.ui.search.holder.SearchResultTopicHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.HashMap
import unnamed.BaseFragment
import unnamed.ListRefreshBinding
import unnamed.LoadMoreState
import unnamed.ResultListener

class SearchResultFragment : BaseFragment(), ResultListener<Any>, OnRefreshLoadMoreListener, LoadMoreState {
    private lateinit var viewModel: SearchViewModel
    private lateinit var flowAdapter: FlowAdapter
    private var refreshLayout: RefreshLayout? = null
    private val stateMap = HashMap<Long, Boolean>()

    private lateinit var binding: ListRefreshBinding

    /**
     * flowAdapter is lateinit and set in setupRecyclerView, so calling this before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    override fun isEmpty() = flowAdapter.isEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.list_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ListRefreshBinding.bind(view)

        // The provider is keyed on the host context, so the SearchViewModel instance is shared
        // with anything else using that owner; the cast throws ClassCastException if the context
        // is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[SearchViewModel::class.java]
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // Pull-to-refresh stays off and onRefresh is empty, so results arrive only through
        // onLoadMore.
        binding.refreshLayout.setEnableRefresh(false)
        setupRecyclerView()
    }

    /**
     * show empty state
     */
    fun showEmptyState(isShow: Boolean) {
        if (isShow) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * 设置刷新功能是否可用
     */
    fun setRefreshEnabled(isEnabled: Boolean) {
        // Despite the method's name, this toggles load-more, which is the only fetch path here.
        binding.refreshLayout.setEnableLoadMore(isEnabled)
    }


    private val userId: Long? by lazy {
        // Reads the Long that newInstance stores under the same key; as? yields null when
        // arguments are missing or hold another type.
        arguments?.get("__arguments_data") as? Long
    }


    /**
     * 初始化recyclerView 数据
     */
    fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Resolved when the decoration is created; with no context attached, the fallback
            // colour below is used instead.
            private val dividerColor: Int? = context?.let { ContextCompat.getColor(it, R.color.maga_color_divider2) }

            private val dividerPaint: Paint? = Paint().apply {
                color = dividerColor ?: Color.parseColor("#FFF3F3F9")
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                if (pos == RecyclerView.NO_POSITION) return
                if (flowAdapter.getItem(pos) is Post) {
                    if (pos == 0) return

                    // Converts 6dp with the system density, e.g. 6 × 2.0 = 12px; toInt truncates,
                    // so at density 1.33 the result 7.98 becomes 7.
                    outRect.top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                }
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                // findViewByPosition returns null for rows that are not laid out, and those are
                // skipped, so only on-screen Post rows get a rectangle filling the gap that
                // getItemOffsets reserved above them.
                for (i in 0 until (parent.adapter?.itemCount ?: 0)) {
                    val child = binding.recyclerView.layoutManager?.findViewByPosition(i) ?: continue
                    if (flowAdapter.getItem(i) is Post) {
                        if (i == 0) continue
                        dividerPaint?.let {
                            canvas.drawRect(0f, child.top.toFloat() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics), parent.width.toFloat(), child.top.toFloat(), it)
                        }
                    }
                }
            }

        })
        // The decoration reads flowAdapter only inside its callbacks, which run after the adapter
        // is attached below, so the lateinit is set by then.
        flowAdapter = FlowAdapter.Builder()
                .add(SearchResultTopicHolder::class.java)
                .add(SearchMoreTopicHolder::class.java)
                .build()

        flowAdapter.addSugarHolderListener(SearchMoreTopicAdapterListener())
        flowAdapter.extend("__state_map", stateMap)

        binding.recyclerView.layoutManager = LinearLayoutManager(this@SearchResultFragment.context)
        binding.recyclerView.adapter = flowAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    private var loadMoreEnabled = true

    override fun isLoadMoreEnabled() = loadMoreEnabled

    /**
     * 异步操作
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Saved so that onSuccess and onError, which run from the view-model callback, can finish
        // this layout's load animation.
        this.refreshLayout = refreshLayout

        // A non-empty page is always appended. An empty page after earlier results only stops the
        // animation. Load-more is then switched on or off from the callback's isLoadMore flag.
        viewModel.searchTopics(viewModel.keyword().value.toString()) { isLoadMore, searchList ->
            if (!searchList.isNullOrEmpty()) {
                onSuccess(searchList, true)
            } else if (flowAdapter.isEmpty()) {
                // A null or empty first page is treated as an error and shows the empty view.
                onError(EmptyResultException(getString2(R.string.search_topic_empty_tip)))
            } else {
                UiConfig.finishRefreshOrLoad(refreshLayout)
            }
            binding.refreshLayout.setEnableLoadMore(isLoadMore)

        }
    }

    override fun onSuccess(list: List<Any>, isLoadMore: Boolean) {
        UiConfig.finishRefreshOrLoad(refreshLayout)

        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // From onLoadMore this is always true; false replaces the items, and the empty view is
        // shown for an empty list, overriding the visibility set just above.
        if (isLoadMore) {
            flowAdapter.itemsAppend(list)
        } else {
            showEmptyState(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
    }

    override fun onError(throwable: Throwable) {
        UiConfig.finishRefreshOrLoad(refreshLayout)
        when (throwable) {
            is EmptyResultException -> binding.emptyView.showEmpty(throwable.message, throwable)
            else -> showError(this, throwable)
        }
        // The list is cleared on every error, so a failed later page also discards the earlier
        // results.
        flowAdapter.itemsClear()
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        // Runs for every other error, so the empty view then ends with the post-empty tip.
        if (throwable !is EmptyResultException) binding.emptyView.showEmpty(getString2(R.string.search_post_empty_tip), throwable)
    }

    /**
     * Registered on the adapter in setupRecyclerView for the SearchMoreTopicHolder instances it
     * creates.
     */
    class SearchMoreTopicAdapterListener : FlowAdapter.SugarHolderListener<SearchMoreTopicHolder>() {
        override fun onHolderCreated(holder: SearchMoreTopicHolder) {
            super.onHolderCreated(holder)
            // the click is consumed without further action
            holder.itemView.setOnClickListener { }
        }
    }

    companion object {

        fun newInstance(userId: Long): SearchResultFragment {
            val fragment = SearchResultFragment()
            // Capacity of one for the single entry, kept under the key that the lazy userId reads.
            val bundle = Bundle(1)
            bundle.putLong("__arguments_data", userId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
