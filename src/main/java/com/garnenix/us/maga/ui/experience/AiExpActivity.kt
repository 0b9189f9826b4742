/*
 * Shows a member's AI experiences in a paged, pull-to-refresh list, where consecutive entries with
 * the same time value form one group. AIExpViewModel loads pages. Each result goes through
 * mergeList, which sets the isTop/isBottom group-border flags, and then replaces the adapter
 * contents. EventBus modify and delete events patch single items, and the whole list is rebuilt
 * only when a deleted row sits on a group border. After every result, error and event, the code
 * refreshes the header counts, the refresh indicators and the empty view.
 */
package com.garnenix.us.maga.ui.experience

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.experience.holder.NormalExpHolder
import com.garnenix.us.maga.ui.experience.holder.SummaryExpHolder
import com.garnenix.us.maga.ui.experience.service.AIExpViewModel
import com.garnenix.us.maga.ui.experience.service.AiExperience
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ActivityAiExpBinding
import unnamed.BaseActivity
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.ExpDelEvent
import unnamed.ExpModifyEvent
import unnamed.Logger2
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class AiExpActivity: BaseActivity() {

    /**
     * Read once from the launching intent. It is null when the extra is absent or is not a Member,
     * and every later use falls back to 0L for its ids.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    /**
     * Defaults to 0L when the extra is missing, so in practice this is never null despite its
     * type.
     */
    private val sessionId: Long? by lazy {
        (intent?.extras?.get("__intent_session") as? Long) ?: 0L
    }

    private val viewModel: AIExpViewModel by viewModels()

    private lateinit var binding: ActivityAiExpBinding

    /**
     * Only NormalExpHolder and SummaryExpHolder are registered, and ExpHolderDispatcher picks
     * between them for each item.
     */
    private val adapter: FlowAdapter by activityFlowAdapter(this, NormalExpHolder::class.java, SummaryExpHolder::class.java)

    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set on the delegate before super.attachBaseContext, so the
        // activity's resources follow NightModeManager rather than the system setting.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Builds the list the adapter will show and marks group borders on each item in place. For
     * example, times [A, A, B] give item 0 isTop, item 1 isBottom, and item 2 both flags, because
     * it starts a group and is also last.
     */
    private fun mergeList(
        refresh: Boolean,
        listNew: List<AiExperience>?
    ): List<AiExperience>? {
        // Null or empty input is handed back as given, and the current adapter items are not
        // consulted.
        if (listNew.isNullOrEmpty()) {
            return listNew
        }

        val list = arrayListOf<AiExperience>()
        if (refresh) {
            list.addAll(listNew)
        } else {
            // When appending a page, the cast assumes the adapter holds only AiExperience items.
            adapter.list.forEach {
                list.add(it as AiExperience)
            }
            list.addAll(listNew)
        }

        var currTime: String? = null
        // Flags are cleared first so stale borders from an earlier pass cannot survive. Because
        // the list holds the same objects as the adapter, the updated flags show on those items.
        list.forEachIndexed { index, exp ->
            exp.isTop = false
            exp.isBottom = false
            if (index == 0) {
                currTime = exp.time
                exp.isTop = true
            } else if (currTime != exp.time) {
                // 分割组的第一行
                exp.isTop = true

                // 分割组的最后一行
                list[index - 1].isBottom = true
                currTime = exp.time
            } else {
                exp.isTop = false
            }
            // The last item always closes its group; a single-item list gets both flags.
            if (index == list.size - 1) {
                exp.isBottom = true
            }
        }

        return list
    }

    /**
     * Both handlers match items by id and update the header from the event counts even when no
     * item matches.
     */
    private fun observeExpEvents() {
        EventBus.get().of("event_ai_exp_modify", ExpModifyEvent::class.java)
            .observe(this) { event ->
                // Find the matching item and update its importance, title and content.
                // Invoke adapter.itemUpdate.
                val index = event.expInfo.exp?.id
                val item = adapter.list.firstOrNull {
                    it is AiExperience && index == it.id
                }
                if (item != null) {
                    (item as AiExperience).apply {
                        importance = event.expInfo.exp?.importance ?: 0
                        title = event.expInfo.exp?.title ?: ""
                        content = event.expInfo.exp?.content ?: ""
                    }
                    // Only the matched row is redrawn. Its group flags stay valid because its time
                    // value is not changed.
                    adapter.itemUpdate(binding.recyclerView, item)
                }
                binding.importantHeader.setText("重要经历(${event.expInfo.importCnt}/${event.expInfo.importTotal})")
            }

        EventBus.get().of("event_ai_exp_del", ExpDelEvent::class.java)
            .observe(this) { event ->
                // Find the matching item; if found,
                // remove it from the adapter
                val index = event.expInfo.exp?.id
                val item = adapter.list.firstOrNull {
                    it is AiExperience && index == it.id
                }
                if (item != null) {
                    val exp = (item as AiExperience)
                    // Removing a middle row leaves every neighbour's flags correct, but a border
                    // row would leave its group without a top or bottom.
                    if (exp.isTop || exp.isBottom) {
                        // rebuild the list so the group borders are recomputed
                        val mutableList = mutableListOf<AiExperience>().apply {
                            adapter.list.forEach {
                                if (it is AiExperience) {
                                    add(it)
                                }
                            }
                        }
                        mutableList.remove(exp)
                        // The return value is ignored. The call is made only to recompute the
                        // flags on the shared objects in mutableList, which then becomes the
                        // adapter contents.
                        mergeList(refresh = true, mutableList)
                        adapter.itemsReset(mutableList)
                    } else {
                        adapter.itemRemoved(item)
                    }
                    // The delete may have removed the last item, so the empty view is checked
                    // again.
                    showEmptyState(adapter.isEmpty())
                }
                binding.importantHeader.setText("重要经历(${event.expInfo.importCnt}/${event.expInfo.importTotal})")
            }
    }

    private fun observeViewModel() {
        viewModel.run {
            // Observe emptyResult
            emptyResult.observe(this@AiExpActivity) { result ->
                binding.refresh.setEnableLoadMore(result.hasMore)
                // Both indicators are stopped because the result can answer either a refresh or a
                // load-more.
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()

                showEmptyState(adapter.isEmpty())
            }

            // Observe errorLiveData
            errorLiveData.observe(this@AiExpActivity) { error ->
                binding.refresh.finishRefresh()
                // Unlike the other two results, an error leaves the load-more setting as it was,
                // so the user can try paging again.
                binding.refresh.finishLoadMore()
                showEmptyState(adapter.isEmpty())
            }

            // Observe expDataResult
            expDataResult.observe(this@AiExpActivity) { result ->
                binding.importantHeader.setText("重要经历(${result.importCnt}/${result.importTotal})")

                // isRefresh decides whether the page replaces the list or is appended after the
                // current items.
                adapter.itemsReset(mergeList(refresh = result.isRefresh, result.list))
                result.hasMore()
                binding.refresh.apply {
                    finishRefresh()
                    finishLoadMore()
                    setEnableLoadMore(result.hasMore())
                }
                showEmptyState(adapter.isEmpty())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here before initUI and the observers, since they all read the
        // lateinit field.
        binding = ActivityAiExpBinding.inflate(layoutInflater).apply {
            setContentView(root)

            setupStatusBar(NightModeManager.isNightMode().not()) {
                // Pushes the top bar below the status bar by the inset reported by setupStatusBar.
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = it.topInset
                topBar.layoutParams = params
            }
        }

        initUI()
        observeViewModel()
        observeExpEvents()
        // The first load is a refresh, so mergeList starts from the new page alone.
        loadData(true)
    }

    override fun onResume() {
        super.onResume()

        // Sends an exposure event on every resume. A missing member is reported with ids of 0.
        EventTracker.track(
            "expose", "experience", "experience", mapOf(
                "character_id" to (member?.aiRoleId ?: 0L),
                "character_mid" to (member?.id ?: 0L)
            )
        )
    }

    private class ExpHolderDispatcher: FlowAdapter.HolderDispatcher<AiExperience>() {
        override fun dispatch(data: AiExperience): Class<out FlowHolder<*>> {
            // Summary experiences and normal ones use different row layouts.
            return if (data.isSummaryExp()) {
                SummaryExpHolder::class.java
            } else {
                NormalExpHolder::class.java
            }
        }
    }

    private fun setupRecyclerView() {
        adapter.run {
            addDispatcher(AiExperience::class.java, ExpHolderDispatcher())

            // Puts member on the adapter under ChatMessageActivity.memberExtendKey().
            extend(ChatMessageActivity.memberExtendKey(), member)
        }

        binding.recyclerView.run {
            this.adapter = this@AiExpActivity.adapter
            layoutManager = LinearLayoutManager(this@AiExpActivity, LinearLayoutManager.VERTICAL, false)
            // With no animator, itemUpdate and itemRemoved change rows without animation.
            itemAnimator = null
        }
    }

    private fun setupRefresh() {
        binding.refresh.apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                // A load-more appends, while pull-to-refresh replaces the list.
                loadData(refresh = false)
            }
            setEnableRefresh(true)
            setOnRefreshListener {
                Logger2.log(this@apply.getSimpleClassName(), "开始调用： setOnRefreshListener")
                loadData(refresh = true)
            }
        }
    }

    private fun initUI() {
        binding.run {
            back.setThrottleClickListener {
                this@AiExpActivity.onBackPressed()
            }

            importExp.setThrottleClickListener {
                Intent(this@AiExpActivity, AiImportExpActivity::class.java).apply {
                    putExtra("__intent_data", member)
                    putExtra("__intent_session", sessionId)
                    // A negative request code means no result is delivered back to this activity.
                    this@AiExpActivity.startActivityForResult(this, -1, null)
                }
            }
        }

        setupRefresh()
        setupRecyclerView()
    }

    private fun loadData(
        refresh: Boolean,
        finishRefresh: Boolean = false
    ) {
        Logger2.log(this.getSimpleClassName(), "走了 loadData")
        if (finishRefresh) {
            // Only plays the refresh animation; the actual request is the viewModel call below.
            binding.refresh.autoRefreshAnimationOnly()
        }
        Logger2.log(this.getSimpleClassName(), "加载一屏数据")
        // Each load also asks the viewModel to cache level info for the same member id.
        viewModel.loadExpList(member?.id ?: 0L, sessionId ?: 0L, refresh)
        viewModel.cacheExpLevelIntoInfo(member?.id ?: 0L)
    }

    private fun showEmptyState(empty: Boolean, e: Throwable? = null) {
        if (empty) {
            binding.run {
                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                // The empty view's retry button and text are hidden, leaving only the drawable.
                emptyView.setDrawable(R.drawable.icon_empty_exp)
                emptyView.retry.visibility = View.GONE
                emptyView.emptyText.visibility = View.GONE
            }
        } else {
            binding.run {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }
}
