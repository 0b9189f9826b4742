/*
 * Shows a paged, pull-to-refresh list of circles for one AI area, with a background image and
 * title that follow day or night mode. The launcher packs the area id, an optional top circle id
 * and the area object into the intent, and the lazy properties read them back. onCreate builds the
 * UI, subscribes to the view model's three LiveData streams and then asks for the first page. Each
 * load finishes in one of those streams: the stream stops the refresh indicators, resets or
 * appends adapter items, and switches between the list and the empty view.
 */
package com.garnenix.us.maga.ui.circle.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ContextUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiAreaInfo
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.circle.holder.AiBigCircleHolder
import com.garnenix.us.maga.ui.circle.viewmodel.AiCircleViewModel
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ActivityAiAreaCircleBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.NightModeManager
import unnamed.UrlBuilder
import unnamed.activityFlowAdapter

class AiAreaCircleActivity : BaseActivity() {

    lateinit var binding: ActivityAiAreaCircleBinding

    override fun attachBaseContext(newBase: Context) {
        // The night mode is set on the delegate before super.attachBaseContext, so the chosen mode
        // is already in place when the base context is attached.
        if (NightModeManager.isNightMode()) delegate.setLocalNightMode(2) else delegate.setLocalNightMode(1)

        super.attachBaseContext(newBase)
    }

    /**
     * A missing extra, or one that is not a Long, gives null here, and loadData then sends 0L in
     * its place.
     */
    private val areaId by lazy { intent?.extras?.get("__intent_data") as? Long }

    private val circleId by lazy { intent?.extras?.get("__intent_extra") as? Long }

    private val areaInfo by lazy { intent?.extras?.get("__area_data") as? AiAreaInfo }

    private val adapter by activityFlowAdapter(AiBigCircleHolder::class.java)

    private val viewModel by viewModels<AiCircleViewModel>()

    private fun observeViewModel() = viewModel.run {
        // An empty result still turns load-more on or off from hasMore, and it shows the empty
        // view only when the adapter already holds no items.
        emptyLiveData.observe(this@AiAreaCircleActivity) {
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            updateEmptyView(adapter.isEmpty())
        }

        errorLiveData.observe(this@AiAreaCircleActivity) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            updateEmptyView(adapter.isEmpty())
        }

        // The title from the server replaces the one taken from the intent. A refresh replaces the
        // items, and any other page is appended to them.
        circleLiveData.observe(this@AiAreaCircleActivity) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.title.text = it.ret?.areaInfo?.areaName
            if (it.isRefresh) {
                adapter.itemsReset(it.ret?.circleList)
            } else {
                adapter.itemsAppend(it.ret?.circleList)
            }
            updateEmptyView(adapter.isEmpty())
        }
    }

    private fun loadFirstPage() {
        loadData(true)
    }

    private fun initRecyclerView() = binding.recyclerView.run {
        // These values are attached to the adapter before it is set on the list. circleId and
        // areaId may be null here.
        this@AiAreaCircleActivity.adapter.extend("FROM", "area")
        this@AiAreaCircleActivity.adapter.extend("circle_id", circleId)
        this@AiAreaCircleActivity.adapter.extend("area_id", areaId)

        this.adapter = this@AiAreaCircleActivity.adapter
        layoutManager = LinearLayoutManager(this@AiAreaCircleActivity, RecyclerView.VERTICAL, false)
        itemAnimator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAiAreaCircleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callback pushes the top bar down by the status bar height that the event reports.
        setPageBackEnable(!NightModeManager.isNightMode()) { event ->
            binding.topBar.layoutParams = (binding.topBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = event.statusBarHeight
            }
        }

        // The adapter and the refresh listeners are set up before the observers and the first
        // load, so the first result has a list to fill.
        initUI()
        observeViewModel()
        loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the rules page records another exposure.
        trackExpose()
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.run {
            setEnableLoadMore(true)
            setOnLoadMoreListener { onLoadMore(it) }
            setEnableRefresh(true)
            // Inside run, this is the SmartRefreshLayout itself, and it is passed on to onRefresh.
            setOnRefreshListener { layout -> onRefresh(this, layout) }
        }
    }

    private fun onLoadMore(layout: RefreshLayout) {
        loadData(false)
    }

    private fun onRefresh(refreshLayout: SmartRefreshLayout, layout: RefreshLayout) {
        Logger.log(refreshLayout.getSimpleClassName(), "开始调用： setOnRefreshListener")
        loadData(true)
    }

    private fun initUI() {
        //背景图根据昼夜模式分别使用不同的图
        val defaultBgUrl = areaInfo?.backgroundImage?.url

        defaultBgUrl?.let { it ->
            //根据白昼还是夜间模式来最终确定
            val bgUrl = if (NightModeManager.isNightMode()) {
                if (!areaInfo?.backgroundImage?.nightUrl.isNullOrEmpty()) {
                    areaInfo?.backgroundImage?.nightUrl
                } else {
                    areaInfo?.backgroundImage?.url
                }
            } else {
                areaInfo?.backgroundImage?.url
            }
            ImageLoader.instance.loadUrl(binding.bgImg, bgUrl ?: it)
        }

        binding.title.text = areaInfo?.areaName
        binding.ask.setThrottleClickListener {
            val intent = Intent(this@AiAreaCircleActivity, BrowserActivity::class.java)
            intent.putExtra("url", UrlBuilder.groupRulesUrl)
            // Because the request code is negative, no result comes back to this activity.
            startActivityForResult(intent, -1, null)
        }
        listOf(binding.back).forEach {
            it.setThrottleClickListener {
                onBackPressed()
            }
        }
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * When withRefreshLayout is true, the refresh header is animated before the request is made.
     */
    private fun loadData(isRefresh: Boolean, withRefreshLayout: Boolean = false) {
        Logger.log(getSimpleClassName(), "走了 loadData")
        if (withRefreshLayout) {
            binding.refreshLayout.autoRefresh()
        }
        Logger.log(getSimpleClassName(), "加载一屏数据")
        viewModel.loadCircleByArea(areaId ?: 0L, circleId ?: 0L, isRefresh)
    }

    private fun trackExpose() {
        val params = LinkedHashMap<String, Any>()
        // A circle id of null or 0 leaves top_circle_id out. For example, 42 adds top_circle_id =
        // 42.
        if ((circleId ?: 0L) > 0L) params["top_circle_id"] = circleId!!
        EventTracker.trackEvent(
            "expose", "circle", "area_circle", params = params
        )
    }

    /**
     * When the list is empty, the guide image is shown without the retry button or the text, and
     * setPageBackEnable is called again with a no-op callback.
     */
    private fun updateEmptyView(isEmpty: Boolean, e: Throwable? = null) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(R.drawable.maga_read_guide)

            //不显示重试和空白文字
            binding.emptyView.let {
                it.retry.visibility = View.GONE
                it.emptyText.visibility = View.GONE
            }

            setPageBackEnable { }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    companion object {
        /** The form the area's circle strip calls. */
        @JvmName("openAiAreaCircle")
        fun openAiAreaCircleActivity(context: Context, areaInfo: AiAreaInfo?, circleId: Long? = 0) =
            context.openAiAreaCircleActivity(areaInfo, circleId)

        fun Context.openAiAreaCircleActivity(areaInfo: AiAreaInfo? = null, circleId: Long? = 0) {
            // A null area opens nothing. Otherwise the area's own id becomes the extra that the
            // areaId property reads back.
            if (areaInfo == null) return
            val intent = Intent(this, AiAreaCircleActivity::class.java)
            intent.putExtra("__intent_data", areaInfo.areaId)
            intent.putExtra("__intent_extra", circleId)
            intent.putExtra("__area_data", areaInfo)
            // Outside an activity context a new task is required
            if (ContextUtils.findActivity(this) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent, null)
        }
    }
}
