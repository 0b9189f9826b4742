/*
 * Shows a paged list of AI experiences for one member and session, marking where each run of
 * entries with the same time starts and ends. loadData asks AIExpViewModel for a page, and the
 * expDataResult, emptyResult and errorLiveData observers merge it into the adapter, stop the
 * refresh spinner and switch the empty view. Event bus listeners update an item in place when it
 * is edited, and drop it when it is deleted or finally modified without being imported. Edge flags
 * are recomputed whenever an item at the start or end of a run goes away. onCreate sets up the
 * list and its dispatcher before observers and listeners, and only then loads the first page.
 */
package com.garnenix.us.maga.ui.experience

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.experience.dlg.ExpLevelIntroDlg
import com.garnenix.us.maga.ui.experience.holder.NormalExpHolder
import com.garnenix.us.maga.ui.experience.holder.SummaryExpHolder
import com.garnenix.us.maga.ui.experience.service.AIExpViewModel
import com.garnenix.us.maga.ui.experience.service.AiExperience
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.AiImportExpBinding
import unnamed.BaseActivity
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.ExpDeleteEvent
import unnamed.ExpModifyEvent
import unnamed.ExpModifyFinalEvent
import unnamed.Logger
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class AiImportExpActivity : BaseActivity() {

    /**
     * Null when the extra is missing or not a Member; every use of its ids falls back to 0.
     */
    private val member: Member? by lazy { intent?.extras?.get("__intent_data") as? Member }
    /**
     * Falls back to 0 when the extra is absent or not a Long.
     */
    private val sessionId: Long by lazy { intent?.extras?.get("__intent_session") as? Long ?: 0L }
    private lateinit var binding: AiImportExpBinding
    /**
     * Both holder types are registered here; AiExperienceDispatcher picks one per item.
     */
    private val adapter: FlowAdapter by activityFlowAdapter(NormalExpHolder::class.java, SummaryExpHolder::class.java)
    private val viewModel by viewModels<AIExpViewModel>()

    /**
     * Routes summary experiences to SummaryExpHolder and every other experience to
     * NormalExpHolder.
     */
    class AiExperienceDispatcher : FlowAdapter.Dispatcher<AiExperience>() {
        override fun dispatch(data: AiExperience): Class<out FlowHolder<*>> {
            return when (data.isSummaryExp()) {
                true -> SummaryExpHolder::class.java
                else -> NormalExpHolder::class.java
            }
        }
    }

    /**
     * The local night mode is set on the delegate before super.attachBaseContext, so this screen's
     * theme follows NightModeManager.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Null or empty input is returned as is, so the caller resets the adapter to that. On refresh
     * the result holds only the new page; otherwise it holds the current adapter items followed by
     * the page. Every adapter item is cast, so the adapter must hold only AiExperience.
     */
    private fun mergeExperiences(refresh: Boolean, listNew: List<AiExperience>?): List<AiExperience>? {
        if (listNew.isNullOrEmpty()) {
            return listNew
        }
        val aiExperienceList: MutableList<AiExperience> = ArrayList<AiExperience>()
        if (refresh) {
            aiExperienceList.addAll(listNew)
        } else {
            for (`object` in this.adapter.list) {
                aiExperienceList.add((`object` as AiExperience))
            }
            aiExperienceList.addAll(listNew)
        }
        // Example: times A, A, B give item 0 top, item 1 bottom (set when B arrives), item 2 top
        // and bottom. A single item is both top and bottom.
        var currentTime: String? = null
        for ((index, aiExperience) in aiExperienceList.withIndex()) {
            // Flags are cleared first because old items are reused from the adapter; without this,
            // the former last item would keep a stale bottom flag.
            aiExperience.isTop = false
            aiExperience.isBottom = false
            if (index == 0) {
                currentTime = aiExperience.time
                aiExperience.isTop = true
            } else if (currentTime != aiExperience.time) {
                aiExperience.isTop = true
                // A time change closes the previous run, so the item before it becomes that run's
                // bottom.
                aiExperienceList[index-1].isBottom = true
                currentTime = aiExperience.time
            } else {
                aiExperience.isTop = false
            }
            // The last item always ends its run.
            if (index == aiExperienceList.lastIndex) {
                aiExperience.isBottom = true
            }
        }
        return aiExperienceList
    }

    // 注册事件监听器
    private fun registerEventListeners() {
        // Matches the edited experience by id and copies importance, title and content onto the
        // shown item, using 0 or empty text when the event carries no experience. Only that row is
        // redrawn.
        EventBus.get().of("event_ai_exp_modify", ExpModifyEvent::class.java)
                .observe(this, Observer { event ->
                    val exp = event.expInfo.exp
                    val aiExpNeedModify = adapter.list.firstOrNull {
                        it is AiExperience && exp?.id == it.id
                    } as? AiExperience
                    aiExpNeedModify?.let {
                        it.importance = exp?.importance ?: 0
                        it.title = exp?.title ?: ""
                        it.content = exp?.content ?: ""
                        adapter.itemUpdate(binding.recyclerView, it)
                    }
                })

        // Removing an interior item leaves its neighbours' flags correct, so it is dropped
        // directly. Removing a top or bottom item moves the run's edges, so the flags are
        // recomputed over the remaining items and the whole list is reset.
        EventBus.get().of("event_ai_exp_del", ExpDeleteEvent::class.java)
                .observe(this, Observer { event ->
                    val exp = event.expInfo.exp
                    val aiExpNeedModify = adapter.list.firstOrNull {
                        it is AiExperience && exp?.id == it.id
                    } as? AiExperience
                    aiExpNeedModify?.let {
                        if (!it.isTop && !it.isBottom) {
                            adapter.itemRemoved(it)
                        } else {
                            val remainItems = adapter.list.filterIsInstance<AiExperience>().toMutableList()
                            remainItems.remove(aiExpNeedModify)
                            // The return value is not needed: mergeExperiences sets the flags on
                            // the same objects held in remainItems.
                            mergeExperiences(true, remainItems)
                            adapter.itemsReset(remainItems)
                        }
                        // Deleting the last item switches to the empty view.
                        showEmptyState(adapter.isEmpty())
                    }

                })

        // Uses the same removal as a delete, but skips experiences whose final state is imported,
        // so those stay in the list.
        EventBus.get().of("event_ai_exp_modify_final", ExpModifyFinalEvent::class.java)
                .observe(this, Observer { event ->
                    val exp = event.expInfo.exp
                    // 如果是已导入状态，不做处理
                    if (exp?.isImport() == true) {
                        return@Observer
                    }

                    val aiExpNeedModify = adapter.list.firstOrNull {
                        it is AiExperience && exp?.id == it.id
                    } as? AiExperience
                    aiExpNeedModify?.let {
                        if (!it.isTop && !it.isBottom) {
                            adapter.itemRemoved(it)
                        } else {
                            val remainItems = adapter.list.filterIsInstance<AiExperience>().toMutableList()
                            remainItems.remove(aiExpNeedModify)
                            mergeExperiences(true, remainItems)
                            adapter.itemsReset(remainItems)
                        }
                        showEmptyState(adapter.isEmpty())
                    }
                })
    }

    // 初始化观察者
    private fun initObservers() {
        // A load with no items leaves the list untouched. It only updates load-more from hasMore
        // and stops the spinner.
        viewModel.emptyResult.observe(this, { ret ->
            binding.refreshLayout.setEnableLoadMore(ret.hasMore)
            binding.refreshLayout.finishRefresh()
            showEmptyState(adapter.isEmpty())
        })

        // On error the current list is kept; only the spinner stops and the empty view is
        // re-evaluated.
        viewModel.errorLiveData.observe(this, {
            binding.refreshLayout.finishRefresh()
            showEmptyState(adapter.isEmpty())
        })

        viewModel.expDataResult.observe(this, { ret ->
            val mergeExp = mergeExperiences(ret.isRefresh, ret.list)
            adapter.itemsReset(mergeExp)

            ret.hasMore()

            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setEnableLoadMore(ret.hasMore())
            showEmptyState(adapter.isEmpty())
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AiImportExpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Dark status bar icons are used outside night mode, and the top inset becomes the top
        // bar's margin so it sits below the status bar.
        initStatusBar(!NightModeManager.isNightMode()) {
            val layoutParams = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = it.topInset()
            binding.topBar.layoutParams = layoutParams
        }

        // initUI must run first so the dispatcher and recycler view exist before any observer
        // delivers data.
        initUI()
        initObservers()
        registerEventListeners()
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        // An exposure event is reported on every resume, with 0 for ids when no member was passed.
        val extra = LinkedHashMap<String, Any>()
        extra["character_id"] = member?.aiRoleId ?: 0L
        extra["character_mid"] = member?.id ?: 0L
        EventTracker.report("expose", "experience", "important", extra)
    }

    private fun initRecyclerView() {
        val dispatcher = AiExperienceDispatcher()
        adapter.addDispatcher(AiExperience::class.java, dispatcher)
        // Gives the holders the member under the chat screen's extend key.
        adapter.extend(ChatMessageActivity.memberExtendKey(), member)
        binding.recyclerView.run {
            this.adapter = this@AiImportExpActivity.adapter
            layoutManager = LinearLayoutManager(this@AiImportExpActivity, LinearLayoutManager.VERTICAL, false)
            // With no animator, item updates, removals and resets redraw without animation.
            itemAnimator = null
        }
    }

    private fun initRefreshLayout() {
        val refreshLayout: SmartRefreshLayout = binding.refreshLayout
        refreshLayout.setEnableLoadMore(true)
        // Load more requests the next page with false, while pull-to-refresh requests with true.
        refreshLayout.setOnLoadMoreListener {
            loadData(false)
        }
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener {
            Logger.log(refreshLayout.getSimpleClassName(), "开始调用： setOnRefreshListener")
            loadData(true)
        }
    }

    private fun initUI() {
        binding.back.setThrottleClickListener {
            this@AiImportExpActivity.onBackPressed()
        }
        binding.opView.setThrottleClickListener {
            ExpLevelIntroDlg(this@AiImportExpActivity).show()
        }
        initRefreshLayout()
        initRecyclerView()
    }

    /**
     * withShimmerLoad only plays the refresh animation; the request is sent either way. Each call
     * also asks the view model to cache the experience level intro info for the same member.
     */
    private fun loadData(append: Boolean, withShimmerLoad: Boolean = false) {
        Logger.log(getSimpleClassName(), "走了 loadData")
        if (withShimmerLoad) {
            binding.refreshLayout.autoRefreshAnimationOnly()
        }
        Logger.log(getSimpleClassName(), "加载一屏数据")
        viewModel.getAiExpList(member?.id ?: 0L, sessionId, append, 1)
        viewModel.cacheExpLevelIntoInfo(member?.id ?: 0L)
    }

    /**
     * The empty view shows only the no-result image, with its retry button and text hidden, and
     * replaces the list rather than overlaying it.
     */
    private fun showEmptyState(isEmpty: Boolean, err: Throwable? = null) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(R.drawable.png_search_no_result)
                .also {
                    binding.emptyView.retry.visibility = View.GONE
                    binding.emptyView.emptyText.visibility = View.GONE
                }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }
}
