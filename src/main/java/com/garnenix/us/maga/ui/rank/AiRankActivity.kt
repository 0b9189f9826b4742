/*
 * Shows a ranked list of AI role members with pull-to-refresh and a button that opens a rules page
 * in a browser screen. onCreate inflates the binding, pushes the top bar below the status bar,
 * wires the views, subscribes to the view model and then asks for the first page. Each list result
 * from the view model either replaces or extends the adapter's items, and RoleDispatcher picks a
 * big or small holder per member. Empty and error results only stop the refresh spinner and toggle
 * the empty view. The binding must be assigned before the lazy position dispatcher is first read,
 * because it wraps the binding's RecyclerView.
 */
package com.garnenix.us.maga.ui.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.postAfterLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.rank.holder.AiRankBigRoleHolder
import com.garnenix.us.maga.ui.rank.holder.AiRankSmallRoleHolder
import com.garnenix.us.maga.ui.rank.viewmodel.AiRankViewModel
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.AiRankBinding
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.NightModeManager
import unnamed.PositionDispatcher
import unnamed.UrlBuilder
import unnamed.activityFlowAdapter

class AiRankActivity : BaseActivity() {
        companion object {
            /**
             * Delegates to the Context extension below, so Java-style callers and Kotlin extension
             * callers share one launch path.
             */
            fun openAiRank(context: Context) = context.openRankActivity()

            fun Context.openRankActivity() {
                val intent = Intent(this, AiRankActivity::class.java)
                // Starting from a non-activity context requires a new task
                if (UiConfig.findActivity(this) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }

        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var binding: AiRankBinding

        /***
         * 页面传参输入
         */
        private val intentData: Long? by lazy {
            // Yields null when the extra is missing or is not a Long, and loadData then sends 0 as
            // the id.
            intent?.extras?.get("__intent_data") as? Long
        }

        private val viewModel: AiRankViewModel by viewModels()
        /**
         * Both holder classes are registered here so RoleDispatcher can return either of them.
         */
        private val adapter: FlowAdapter by activityFlowAdapter(this, AiRankBigRoleHolder::class.java, AiRankSmallRoleHolder::class.java)

        /**
         * Created on first use in initRecyclerView, after onCreate has set the binding.
         */
        private val autoPositionDispatcher by lazy {
            PositionDispatcher(binding.recyclerView)
        }

        /**
         * The local night mode is set on the delegate before the base context is attached, so it
         * follows NightModeManager rather than the system setting.
         */
        override fun attachBaseContext(newBase: Context) {
            if (NightModeManager.isNightMode()) {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            } else {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            }
            super.attachBaseContext(newBase)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = AiRankBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The light status bar flag is the inverse of night mode; the callback adds the status
            // bar height as the top bar's top margin.
            setupStatusBar(!NightModeManager.isNightMode()) {
                binding.topBar.layoutParams = (binding.topBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = it.statusBarHeight
                }
            }
            // Views, adapter and recycler are set up before observers and the first load, so the
            // first result always finds a ready adapter.
            initUI()
            initObservers()
            loadInitialData()
        }

        override fun onResume() {
            super.onResume()
            // Each resume marks the dispatcher visible and sends another exposure event.
            autoPositionDispatcher.setVisible(true)

            trackExpose()
        }

        private fun loadInitialData() {
            loadData(true, false)
        }

        private fun initObservers() {
            // Empty and error results are handled alike: the list is hidden only if the adapter
            // has no items, so a failed refresh keeps the earlier rows on screen.
            viewModel.emptyResult.observe(this) {
                binding.refreshLayout.finishRefresh()
                switchEmpty(adapter.isEmpty(), null)
            }
            viewModel.errorLiveData.observe(this) {
                binding.refreshLayout.finishRefresh()
                switchEmpty(adapter.isEmpty(), null)
            }
            viewModel.areaResult.observe(this) { areaRet ->
                binding.refreshLayout.finishRefresh()
                // A refresh result replaces all rows; otherwise the members are appended. With
                // load more disabled, appending happens only if the view model emits a non-refresh
                // result.
                if (areaRet.refresh) {
                    adapter?.itemsReset(areaRet.ret?.roleMembers)
                } else {
                    adapter?.itemsAppend(areaRet.ret?.roleMembers)
                }
                // Deferred until after layout so the dispatcher sees the positions of the newly
                // bound rows.
                binding.recyclerView.postAfterLayout {
                    autoPositionDispatcher.refresh(true, true)
                }
                switchEmpty(adapter.isEmpty(), null)
            }
        }
        private fun initRecyclerView() {
            adapter.addDispatcher(AiRoleMember::class.java, RoleDispatcher())
            binding.recyclerView.apply {
                adapter = this@AiRankActivity.adapter
                layoutManager = LinearLayoutManager(this@AiRankActivity, RecyclerView.VERTICAL, false)
                itemAnimator = null
            }
            // The same dispatcher also tracks scrolling, and start() is called only after it is
            // attached.
            binding.recyclerView.addOnScrollListener(autoPositionDispatcher)
            autoPositionDispatcher.start()
        }

        private fun initRefreshLayout() {
            binding.refreshLayout.apply {
                // A load-more listener is set but load more stays disabled, so only
                // pull-to-refresh and the initial load request data.
                setEnableLoadMore(false)
                setOnLoadMoreListener {
                    loadData(false, false)
                }
                setEnableRefresh(true)
                setOnRefreshListener {
                    Logger2.log(getSimpleClassName(binding.refreshLayout), "开始调用： setOnRefreshListener")
                    loadData(true, false)
                }
            }
        }

        private fun initUI() {
            listOf<View>(
                binding.back
            ).forEach {
                it.setThrottleClickListener {
                    onBackPressed()
                }
            }
            binding.ask.setThrottleClickListener {
                val intent = Intent(this@AiRankActivity, BrowserActivity::class.java)
                val url = UrlBuilder.rankRulesUrl
                intent.putExtra("url", url)
                startActivity(intent)
            }

            initRefreshLayout()
            initRecyclerView()
        }

        /**
         * With autoRefresh true the refresh layout's own refresh is started before the request.
         * Example: an extra of 5L with isRefresh true calls loadRecommendList(5, true).
         */
        private fun loadData(isRefresh : Boolean, autoRefresh: Boolean = false) {
            Logger2.log(getSimpleClassName(this), "走了 loadData")
            if (autoRefresh) {
                binding.refreshLayout.autoRefresh()
            }
            Logger2.log(getSimpleClassName(this), "加载一屏数据")
            viewModel.loadRecommendList(intentData ?: 0, isRefresh)
        }

        private fun trackExpose() {
            EventTracker.trackEvent("expose", "rank", "rank", params = linkedMapOf<String, Any>())
        }

        /**
         * In the empty state only the icon is shown, with the retry control and text hidden, and
         * the status bar is set up again.
         */
        private fun switchEmpty(isEmpty: Boolean, error: Throwable? = null) {
            if (isEmpty) {
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.emptyView.apply {
                    setDrawable(R.drawable.empty_icon)
                    getRetry().visibility = View.GONE
                    getEmptyText().visibility = View.GONE
                }
                setupStatusBar {}
                return
            }
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }


    /**
     * Members for which isRankInThree() is true get the big holder; every other member gets the
     * small one.
     */
    class RoleDispatcher : FlowAdapter.Dispatcher<AiRoleMember>() {
        override fun dispatch(data: AiRoleMember): Class<out FlowHolder<*>>? {
            return if (data.isRankInThree()) {
                AiRankBigRoleHolder::class.java
            } else {
                AiRankSmallRoleHolder::class.java
            }
        }
    }
}
