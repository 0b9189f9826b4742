/*
 * Shows a paged list of circles for one AI role: a view model loads the pages and a flow adapter
 * renders them inside a pull-to-refresh layout. onCreate inflates the layout, moves the top bar
 * below the status bar, wires the UI, registers the observers and then asks for the first page.
 * Refresh and load-more both go through the same loadData path. Three LiveData streams (circle
 * results, empty results and errors) each stop the refresh animations and switch between the list
 * and the empty view depending on what the adapter holds. Other screens launch it through the
 * companion helpers, which put the role, its aiId and a circle id into extras that are read back
 * lazily.
 */
package com.garnenix.us.maga.ui.circle.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.circle.holder.AiBigCircleHolder
import com.garnenix.us.maga.ui.circle.viewmodel.AiCircleViewModel
import com.garnenix.us.maga.ui.webview.BrowserActivity
import cn.melbezo.android.adapter.FlowAdapter
import unnamed.ActivityAiRoleCircleBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.NightModeManager
import unnamed.UrlBuilder
import unnamed.activityFlowAdapter

class AiRoleCircleActivity : BaseActivity() {

    /**
     * Each extra is read from the intent on first access; a missing key or a value of another type
     * gives null.
     */
    private val intentData: Long? by lazy {
        intent?.extras?.get("__intent_data") as? Long
    }

    private val intentExtra: Long? by lazy {
        intent?.extras?.get("__intent_extra") as? Long
    }

    private val areaData: AiRoleMember? by lazy {
        intent?.extras?.get("__area_data") as? AiRoleMember
    }

    private val viewModel: AiCircleViewModel by viewModels()

    private val adapter: FlowAdapter by activityFlowAdapter(this, AiBigCircleHolder::class.java)

    private lateinit var binding: ActivityAiRoleCircleBinding

    /**
     * The local night mode comes from NightModeManager and is chosen before
     * super.attachBaseContext runs.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityAiRoleCircleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar(!NightModeManager.isNightMode()){ info ->
            //设置头部占位高度
            val view = binding.topBar
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Adds the reported status bar height to the top margin, so the header starts below
            // the status bar.
            layoutParams.topMargin = info.statusBarHeight
            view.layoutParams = layoutParams
        }
        // Order matters: the adapter is attached in initUI and the observers are registered before
        // the first request, so the first result lands on a ready list.
        initUI()
        initObservers()
        loadInitialData()
    }

    override fun onResume() {
        super.onResume()
        trackExpose()
    }

    /**
     * 配置刷新器
     */
    private fun setupRefresh() {
        binding.refreshLayout.apply {
            // Load-more asks for the next page (isRefresh false) and refresh reloads from the
            // start; the observers later re-enable or disable load-more from hasMore.
            setEnableLoadMore(true) //尾部加载刷新
            setOnLoadMoreListener { //尾部刷新
                loadData(false)
            }
            setEnableRefresh(true)
            setOnRefreshListener { //加载
                Logger2.debug(getSimpleClassName(), "开始调用： setOnRefreshListener")
                loadData(true)
            }
        }
    }

    /**
     * 初始数据加载
     */
    private fun loadInitialData() {
        loadData(true)
    }

    /**
     * 配置 RecyclerView
     */
    private fun setupRecyclerView() = binding.recyclerView.apply {

        // These values are set on the adapter before it is attached to the list.
        this@AiRoleCircleActivity.adapter.apply {
            extend("FROM", "role")
            extend("role", areaData)
            extend("circle_id", intentExtra)
        }
        adapter = this@AiRoleCircleActivity.adapter
        layoutManager = LinearLayoutManager(this@AiRoleCircleActivity, LinearLayoutManager.VERTICAL, false)
        // A null item animator turns off item change animations.
        itemAnimator = null
    }

    /**
     * 初始化 UI 相关
     */
    private fun initUI() {
        binding.title.text = areaData?.name

        binding.ask.setThrottleClickListener {
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", UrlBuilder.groupRulesUrl)
            // A negative request code means no result comes back, so this acts like a plain start
            // of the browser on the group rules URL.
            startActivityForResult(intent, -1, null)
        }

        binding.back.setThrottleClickListener {
            onBackPressed()
        }

        // 配置刷新器
        setupRefresh()

        // 配置 RecyclerView
        setupRecyclerView()
    }

    /**
     * 加载数据
     */
    private fun loadData(isRefresh: Boolean, showRefreshUI: Boolean = false) {
        Logger2.debug(getSimpleClassName(), "走了 loadData")
        if (showRefreshUI) {
            binding.refreshLayout.autoRefresh()
        }
        Logger2.debug(getSimpleClassName(), "加载一屏数据")
        // Missing ids fall back to 0L; for example, an intent without __intent_extra requests
        // circles with circle id 0.
        viewModel.loadCircleByRole(intentData ?: 0L, intentExtra ?: 0L, isRefresh)
    }

    /**
     * 初始化观察者
     */
    private fun initObservers() {
        // 观察空数据
        viewModel.emptyLiveData.observe(this) { empty ->
            binding.refreshLayout.setEnableLoadMore(empty.hasMore)

            // 停止刷新动画
            binding.refreshLayout.finishRefresh()
            // Both animations are finished whichever one was running, because this observer does
            // not know which request produced the result.
            binding.refreshLayout.finishLoadMore()

            // 更新空视图
            updateEmptyView(adapter.isEmpty())
        }

        // 观察错误
        viewModel.errorLiveData.observe(this) {
            // 停止刷新动画
            binding.refreshLayout.finishRefresh()
            // On error the loaded items stay, and the empty view appears only if the adapter has
            // nothing.
            binding.refreshLayout.finishLoadMore()

            // 更新空视图
            updateEmptyView(adapter.isEmpty())
        }

        // 观察圈子数据
        viewModel.circleLiveData.observe(this) { circle ->
            // 停止刷新动画
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            // 更新刷新视图
            binding.refreshLayout.setEnableLoadMore(circle.hasMore)
            val data = circle.ret
            // 检查是否为刷新操作
            if ((circle.isRefresh)) {
                // A refresh replaces the whole list, while a later page is appended; if ret is
                // null, null is passed to the adapter.
                adapter.itemsReset(data?.circleList)
            } else {
                adapter.itemsAppend(data?.circleList)
            }

            // 更新空视图
            updateEmptyView(adapter.isEmpty())
        }
    }

    /**
     * 埋点数据上报
     */
    private fun trackExpose() {
        val ext: Map<String, Any>  = buildMap {
            // top_circle_id is added only for a positive id; 0 or null sends an empty map. This
            // runs on every onResume, so each return to the screen reports again.
            if ((intentExtra?:0L) > 0L) {
                this["top_circle_id"] = intentExtra!!
            }
        }
        EventTracker.track("expose", "circle", "character_circle", ext)
    }

    /**
     * 更新空视图
     * @param isEmpty 是否显示空视图
     * @param data 错误信息（如果有）
     */
    private fun updateEmptyView(isEmpty: Boolean, data: Throwable? = null) {
        if (isEmpty) {
            binding.emptyView.apply {
                visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                setDrawable(R.drawable.empty_moment)
                retry.visibility = View.GONE
                emptyText.visibility = View.GONE
                setupStatusBar {}
            }

        } else {
            binding.emptyView.apply {
                visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * The JvmName keeps this method from clashing on the JVM with the extension below, which
         * compiles to the same parameter list.
         */
        @JvmName("openAiRoleCircleActivityFrom")
        fun openAiRoleCircleActivity(context: Context, roleMember: AiRoleMember?, circleId: Long? = 0L) =
            context.openAiRoleCircleActivity(roleMember, circleId)

        /**
         * Uses the default circle id of 0.
         */
        fun openAiRoleCircle(context: Context, roleMember: AiRoleMember) = context.openAiRoleCircleActivity(roleMember)

        fun Context.openAiRoleCircleActivity(roleMember: AiRoleMember? = null, circleId: Long? = 0L) {
            // A null role returns without launching anything.
            roleMember?: return
            val intent = Intent(this, AiRoleCircleActivity::class.java).apply {
                // aiId becomes the id used for loading, circleId the circle extra, and the role
                // object supplies the title and adapter data.
                putExtra("__intent_data", roleMember.aiId)
                putExtra("__intent_extra", circleId)
                putExtra("__area_data", roleMember)
            }
            if (UiConfig.findActivity(this) == null) {
                //非 Activity 上下文启动时需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent, null)
        }
    }
}
