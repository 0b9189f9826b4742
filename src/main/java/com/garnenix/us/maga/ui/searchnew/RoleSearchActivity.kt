/*
 * A search screen for roles. It loads the initial search info, then runs a tag search when a tag
 * is chosen or a keyword search when text is typed. Results come back through LiveData observers
 * that drop stale replies, then reset or append the list, insert an association item at the top
 * and toggle the empty view. In onCreate the binding must be inflated before initViews, because
 * the lazy dispatcher reads it. Holders report exposures to this screen, which sends each one at
 * once and also batches them on a main-thread handler, flushing after a short quiet period.
 */
package com.garnenix.us.maga.ui.searchnew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.postAfterLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.analytic.reporternew.RealtimeReporter
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.searchnew.holder.AiSearchRecommendHeaderHolder
import com.garnenix.us.maga.ui.searchnew.holder.AiSearchRoleHolder
import com.garnenix.us.maga.ui.searchnew.viewmodel.AgiSearchViewModel
import org.json.JSONObject
import unnamed.ActivityRoleSearchBinding
import unnamed.AutoPositionDispatcher
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.KeyboardUtils
import unnamed.Logger2
import unnamed.NightModeManager
import unnamed.SearchTracker
import unnamed.activityFlowAdapter

class RoleSearchActivity : BaseActivity() {
    val logTag = "搜索-RoleSearchActivity"

    // 通过 ViewBinding 获取控件
    private lateinit var binding: ActivityRoleSearchBinding

    // ViewModel 提供搜索数据
    private val viewModel: AgiSearchViewModel by viewModels()

    // RecyclerView 的适配器
    private val adapter: FlowAdapter by
        activityFlowAdapter(this, AiSearchRoleHolder::class.java, AiSearchRecommendHeaderHolder::class.java)

    // 自动位置分发器，作为 RecyclerView 的滚动监听
    private val autoPositionDispatcher by lazy {
        // Lazy, so its first use must come after binding is assigned in onCreate; setupRecycler is
        // the first place it is touched.
        AutoPositionDispatcher(
            binding.recyclerView
        )
    }

    // 待上报的曝光埋点
    private val pendingExposeReports = ArrayList<JSONObject>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single runnable instance, so removeCallbacks can cancel a pending flush before a new one
     * is scheduled.
     */
    private val flushExposeRunnable = Runnable { flushExposeReports() }

    companion object {
        /** The form the home pages call. */
        fun start(context: Context) = launch(context)

        /**
         * 启动当前 Activity，若不在 Activity 中则添加 FLAG_ACTIVITY_NEW_TASK。
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, RoleSearchActivity::class.java).apply {
                // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android.
                if (UiConfig.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null)
        }
    }

    /**
     * 根据夜间模式设置本地主题模式。
     */
    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set before super.attachBaseContext, so it is already in place
        // when the base context is attached.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoleSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Asks for a light status bar only in day mode, and pushes the top bar down by the status
        // bar height.
        setupStatusBar(!NightModeManager.isNightMode()) {
            val lp = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = it.statusBarHeight()
            binding.topBar.layoutParams = lp
        }
        // The list and listeners are set up before observers are registered and before the first
        // load, so the first result has an adapter to fill.
        initViews()
        observeViewModel()
        loadInitialData()
    }

    override fun onResume() {
        super.onResume()
        // The dispatcher is switched on again on every resume, not only on the first one.
        autoPositionDispatcher.setActive(true)
        SearchTracker.trackSearchPage()
    }

    private fun initViews() {
        // 返回按钮
        binding.back.setThrottleClickListener { onBackPressed() }

        // 标签点击
        binding.tagView.selectCallBack = { tag ->
            binding.refreshLayout.finishLoadMore()
            adapter.itemsClear()
            viewModel.searchByTag(tag)
            SearchTracker.trackSearchInput(tag, true)
        }

        // 搜索输入逻辑
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                binding.refreshLayout.finishLoadMore()
                // The emptiness check trims the text, but the search sends the text untrimmed; the
                // keyword observer compares against that same untrimmed text.
                if (binding.edit.text.trim().isNotEmpty()) {
                    adapter.itemsClear()
                    viewModel.searchByKeyWord(binding.edit.text.toString())
                    binding.searchClear.visibility = View.VISIBLE
                    Logger2.debug(getSimpleClassName(this), "文字变化----》 搜索关键字：$s")
                    SearchTracker.trackSearchInput(binding.edit.text.toString(), false)
                } else {
                    adapter.itemsClear()
                    viewModel.reset()
                    Logger2.debug(getSimpleClassName(this), "文字变化----》 置空，显示默认tag 页面")
                    binding.searchClear.visibility = View.GONE
                }
            }
        })

        // 输入框旁的清除按钮
        binding.searchClear.setThrottleClickListener {
            // Setting empty text runs afterTextChanged's else branch, which clears the list,
            // resets the view model and hides this button.
            binding.edit.setText("")
        }
        binding.searchClear.visibility = View.GONE

        // 刷新相关初始化
        setupRefresh()

        // RecyclerView 初始化及适配器注册
        setupRecycler()
    }

    /**
     * 监听 ViewModel 中的数据，包括空状态、加载中、搜索结果等。
     */
    private fun observeViewModel() {
        // 空态显示逻辑：在无内容时展示空视图
        viewModel.emptyLiveData.observe(this) {
            // Load-more follows hasMore, while the empty view depends on what the adapter holds,
            // not on the payload.
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.finishLoadMore()
            showEmptyState(adapter.isEmpty())
        }

        // 标签栏的显示状态
        viewModel.loadingLiveData.observe(this) {
            // The same value also picks the page source in getAiRolePageSource.
            binding.tagView.isVisible = it
        }

        // 标签搜索结果回调
        viewModel.tagLiveData.observe(this) { result ->
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(result.hasMore)
            // 获取 tag 数据，初始化tag
            if (result.isFirstInit) {
                binding.tagView.setData(result.result?.tags)
            }
            //tag 变化了,设置hint
            result.result?.searchHint?.let {
                if (it.isNotEmpty()) {
                    binding.edit.hint = it
                }
            }
            Logger2.debug(
                logTag,
                "搜索tag回调数据-------> ${result.searchKey}  当前：${binding.tagView.currentSelectTag}"
            )
            // Tag results are ignored while a keyword is typed. Otherwise rows change only if the
            // key is empty or matches the selected tag, which drops replies for a tag the user has
            // left. The position dispatch and empty-state update still run when the key does not
            // match.
            if (binding.edit.text.trim().isEmpty()) {
                if (result.searchKey.isNullOrEmpty() || result.searchKey == binding.tagView.currentSelectTag) {
                    Logger2.debug(
                        logTag,
                        "搜索tag回调数据-------> ${result.searchKey}  刷新数据"
                    )
                    // A refresh replaces the rows; otherwise the page is appended after the
                    // existing rows.
                    if (result.isRefresh) {
                        adapter.itemsReset(result.result?.characters)

                        // 关联信息有效时插入到列表顶部
                        val firstView =
                            result.result?.associationCharacterInfo?.image?.isValid() == true
                        if (firstView) {
                            adapter.itemInsert(0, result.result?.associationCharacterInfo)
                        }
                    } else {
                        adapter.itemsAppend(result.result?.characters)
                        adapter.notifyDataSetChanged()
                    }
                }
                binding.recyclerView.postAfterLayout {
                    // Posted after layout, so the dispatcher sees the rows of the new data.
                    autoPositionDispatcher.dispatchPosition(true, true)
                }
                showEmptyState(adapter.isEmpty())
            }
        }

        // 输入框关键字搜索回调
        viewModel.keywordLiveData.observe(this) { result ->
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(result.hasMore)
            Logger2.debug(
                logTag,
                "搜索关键字回调数据-------> ${result.searchKey}  当前输入框：${binding.edit.text}"
            )
            // A reply is used only if its key equals the exact current input. If "ab" is quickly
            // followed by "abc", a late reply for "ab" is dropped.
            if (binding.edit.text.toString() == result.searchKey) {
                if (result.isRefresh) {
                    adapter.itemsReset(result.result?.characters)

                    // 关联信息有效时插入到列表顶部
                    val firstView =
                        result.result?.associationCharacterInfo?.image?.isValid() == true
                    if (firstView) {
                        adapter.itemInsert(0, result.result?.associationCharacterInfo)
                    }
                } else {
                    adapter.itemsAppend(result.result?.characters)
                    adapter.notifyDataSetChanged()
                }
                binding.recyclerView.postAfterLayout {
                    autoPositionDispatcher.dispatchPosition(true, true)
                }
                showEmptyState(adapter.isEmpty())
            }
        }
    }

    /**
     * 初始化 RecyclerView 及其适配器和上报逻辑。
     */
    private fun setupRecycler() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With no item animator, resets and inserts redraw without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag hides the soft keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftInput(binding.edit)
                }
            }
        })
        // Registers the exposure callback under the holder's key, so role holders route each
        // exposure into reportExpose.
        adapter.extend(
            AiSearchRoleHolder.extendKey(),
            object : AiSearchRoleHolder.ExposeListener {
                override fun onExpose(data: AiRoleMember, position: Int) {
                    this@RoleSearchActivity.reportExpose(data, position)
                }
            })
        binding.recyclerView.addOnScrollListener(autoPositionDispatcher)
        // The dispatcher is attached as a scroll listener first, then started.
        autoPositionDispatcher.start()
    }

    /**
     * 刷新控件初始化
     */
    private fun setupRefresh() {
        // Load-more stays off until a result reports hasMore, and pull-to-refresh is off for good.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            // 加载更多数据
            viewModel.loadMore()
        }
        binding.refreshLayout.setEnableRefresh(false)
    }

    /**
     * 根据空态标志显示/隐藏内容或空占位。
     */
    private fun showEmptyState(isEmpty: Boolean, e: Throwable? = null) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            // The empty view shows only the no-data icon, with its retry button and text hidden.
            binding.emptyView.setDrawable(R.drawable.ic_no_data)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * 实际执行的初始化加载逻辑。
     */
    private fun loadInitialData() {
        refreshData(true)
    }

    private fun refreshData(isNeedUi: Boolean) {
        if (isNeedUi) {
            // isNeedUi only controls the refresh animation; the request for the initial search
            // info is made either way.
            binding.refreshLayout.autoRefreshAnimationOnly()
        }
        viewModel.loadInitSearchInfo()
    }

    private fun reportExpose(data: AiRoleMember, position: Int) {
        // A row without a valid position adds nothing to the batch. It only schedules a flush of
        // whatever is already pending.
        if (position < 0) {
            handler.postDelayed(flushExposeRunnable, 20)
            return
        }
        val extData = mutableMapOf<String, Any>()
        extData["character_id"] = data.aiId
        extData["character_mid"] = data.mid
        extData["search_type_str"] = data.searchType
        extData["keyword"] = data.keyWord
        // Each exposure cancels the pending flush and schedules a new one 200 ms later. Exposures
        // at 0, 100 and 150 ms are sent together as one batch of three at 350 ms.
        handler.removeCallbacks(flushExposeRunnable)
        pendingExposeReports.add(
            RealtimeReporter.buildEventJson(
                "expose",
                "search",
                "role_cell",
                extData
            )
        )
        handler.postDelayed(flushExposeRunnable, 200)
        // Besides the batch, each exposure is also sent on its own to EventTracker right away.
        EventTracker.report(
            "expose",
            "search",
            "role_cell",
            extData
        )
    }

    private fun flushExposeReports() {
        // An empty batch makes no call, and the list is cleared only after reportMultiEvent
        // returns.
        if (pendingExposeReports.isNotEmpty()) {
            RealtimeReporter.reportMultiEvent(pendingExposeReports)
            pendingExposeReports.clear()
        }
    }

    val pageSource get() = getAiRolePageSource()

    /**
     * 当前页面来源。
     */
    fun getAiRolePageSource(): String = if (viewModel.loadingLiveData.value == true) {
        AiRoleMemberActivity.sourceSearchTag()
    } else {
        AiRoleMemberActivity.sourceSearch()
    }

    override fun onBackPressed() {
        // 先收起键盘，再执行 super
        hideKeyboard()
        super.onBackPressed()
    }
}
