/*
 * Shows one area as a header row followed by a paged list of role members, inside a
 * pull-to-refresh layout. The area id arrives as an intent extra. onCreate inflates the binding,
 * wires the refresh layout and the list, subscribes to the view model's three LiveData streams,
 * and then requests the first page. Data results either reset or append the adapter and run the
 * position dispatcher after layout, while empty and error results only stop the spinner and switch
 * the empty view. The scroll distance fades the top bar in and changes the inset style.
 */
package com.garnenix.us.maga.ui.pengchuanarea

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.postAfterLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.pengchuanarea.holder.AiAreaHolder
import com.garnenix.us.maga.ui.pengchuanarea.holder.AiAreaRoleHolder
import com.garnenix.us.maga.ui.pengchuanarea.viewmodel.AgiAreaViewModel
import com.garnenix.us.maga.ui.searchnew.holder.AiSearchRoleHolder
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import unnamed.AiAreaBinding
import unnamed.AutoPositionDispatcher
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.Logger
import unnamed.NightModeManager
import unnamed.NoMoreData
import unnamed.UIUtils
import unnamed.activityFlowAdapter

class AiAreaActivity : BaseActivity() {


    companion object {
        fun openAiArea(context: Context, areaId: Long?) = context.openAiAreaActivity(areaId)

        /**
         * A null areaId opens nothing. NEW_TASK is added only when findActivity finds no activity
         * for this context, because starting an activity from a non-activity context requires that
         * flag.
         */
        fun Context.openAiAreaActivity(areaId: Long?) {
            if (areaId == null) {
                return
            }
            val intent = Intent(this, AiAreaActivity::class.java)
            intent.putExtra("__intent_data", areaId)
            if (UiConfig.uiHelper.findActivity(this) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent, null)
        }
    }

    /**
     * Reads back the Long stored by openAiAreaActivity under the same key. A missing or non-Long
     * extra gives null, and every use below then falls back to 0L.
     */
    private val areaIdLazy by lazy {
        intent?.extras?.get("__intent_data") as? Long
    }

    private val viewModelLazy by viewModels<AgiAreaViewModel>()

    private val adapterLazy by activityFlowAdapter(
        this,
        AiAreaRoleHolder::class.java,
        AiAreaHolder::class.java,
        NoMoreDataHolder::class.java
    )

    /**
     * Lazy because binding is lateinit, so it must first be touched after onCreate assigns
     * binding; initRecyclerView does this through start().
     */
    private val autoPositionDispatcher by lazy {
        AutoPositionDispatcher(
            binding.recyclerView
        )
    }

    private lateinit var binding: AiAreaBinding


    /**
     * The local night mode is set on the delegate before super.attachBaseContext, so this activity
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
        binding = AiAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // push the top bar and the close button below the status bar inset
        setOnInsetsChanged(!NightModeManager.isNightMode()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.topInset
            }
            binding.closeBlack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.topInset
            }
        }
        // The adapter and listeners are set up before any LiveData can deliver, and the first load
        // is requested last.
        initUI()
        initObservers()
        loadInitialData()
    }

    override fun onResume() {
        super.onResume()
        autoPositionDispatcher.setActive(true)
        EventTracker.report(
            "expose",
            "area",
            "area",
            params = mutableMapOf(
                "area_id" to (areaIdLazy ?: 0L)
            )
        )
    }

    private fun loadInitialData() {
        loadData(refresh = true)
    }

    private fun initObservers() {
        // An empty result keeps any rows already shown. The empty view appears only when the
        // adapter holds no items at all.
        viewModelLazy.emptyLiveData.observe(this) {
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.finishRefresh()
            switchEmpty(adapterLazy.isEmpty())
        }
        viewModelLazy.errorLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()
            switchEmpty(adapterLazy.isEmpty())
        }
        viewModelLazy.dataLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.titleText.text = it.ret?.areaInfo?.areaName
            // Every data delivery resets the header visuals to the unscrolled state: a transparent
            // bar background and a fully opaque dark close button.
            binding.topBarBackground.alpha = 0f
            binding.closeBlack.alpha = 1f
            setOnInsetsChanged(false) {}
            if (it.isRefresh) {
                val list = arrayListOf<Any>()
                // A refresh rebuilds the whole list. The areaInfo object, carrying the circle list
                // and a flag for whether roles exist, becomes the first item, followed by the role
                // members. If areaInfo is null, the list holds only roles.
                it.ret?.areaInfo?.circleList = it.ret?.circleList
                it.ret?.areaInfo?.apply {
                    roleListNotEmpty = !it.ret?.roleMembers.isNullOrEmpty()
                    list.add(this)
                }
                if (it.ret?.roleMembers != null) {
                    list.addAll(it.ret?.roleMembers!!)
                }
                adapterLazy.itemsReset(list)
            } else {
                // A later page appends only its role members and leaves the header row untouched.
                adapterLazy.itemsAppend(it.ret?.roleMembers)
            }
            // The footer is added only when paging has ended and this page carried roles. For
            // example, a final page with 3 roles gives 3 rows plus the footer, while an empty
            // final page adds nothing.
            if (!it.hasMore && !it.ret?.roleMembers.isNullOrEmpty()) {
                adapterLazy.itemsAppend(listOf(NoMoreData("没有更多角色")))
            }
            // The dispatch waits until the RecyclerView has laid out the new items, so it sees
            // their real positions.
            binding.recyclerView.postAfterLayout {
                autoPositionDispatcher.dispatch(true, true)
            }
            switchEmpty(adapterLazy.isEmpty())
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.also { mBinding ->
            mBinding.adapter = adapterLazy
            mBinding.layoutManager = LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
            mBinding.itemAnimator = null
            // scrollDy is a running sum of dy, standing for the distance scrolled from the top of
            // the list.
            var scrollDy = 0
            val limit = UIUtils.getScreenWidth(this) / 2
            mBinding.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // fade the top bar in over the first half screen of scrolling
                    scrollDy += dy
                    // For example, with a screen width of 1080 the limit is 540. A scrollDy of 270
                    // gives an alpha of 0.5, and 500 gives about 0.93, which is past 0.8 and
                    // switches the inset style. Values clamp to 0 and 1 outside the range.
                    val alpha = scrollDy.coerceIn(0, limit).toFloat() / limit.toFloat()
                    if (alpha > 0.8f) {
                        setOnInsetsChanged(!NightModeManager.isNightMode()) {}
                    } else {
                        setOnInsetsChanged(false) {}
                    }
                    binding.topBarBackground.alpha = alpha
                    binding.closeBlack.alpha = 1 - alpha
                }
            })

            // Extras are registered on the adapter under holder UUIDs. Role exposure callbacks go
            // to exposeRole, and the header holder receives headerContainer.
            adapterLazy.extend(
                AiSearchRoleHolder.UUID, object : AiSearchRoleHolder.ExposeListener {

                    override fun onExpose(data: AiRoleMember, position: Int) {
                        exposeRole(data, position)
                    }
                })
            adapterLazy.extend(AiAreaHolder.UUID, binding.headerContainer)
            // The dispatcher also listens to scrolling, and it is started before any data arrives.
            mBinding.addOnScrollListener(autoPositionDispatcher)
            autoPositionDispatcher.start()
        }
    }

    private fun initSmartRefresh() {
        binding.refreshLayout.also { mBinding ->
            mBinding.setEnableLoadMore(true)
            mBinding.setOnLoadMoreListener { loadData(refresh = false) }
            mBinding.setEnableRefresh(true)
            mBinding.setOnRefreshListener {
                Logger.info(mBinding.getSimpleClassName(), "开始调用： setOnRefreshListener")
                loadData(refresh = true)
            }
            mBinding.setOnMultiListener(object : SimpleMultiListener() {
                override fun onHeaderMoving(
                    header: RefreshHeader?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    Logger.debug("下拉滚动", "----> $offset   $headerHeight   $maxDragHeight")
                    runCatching {
                        // The header is scaled only while adapter position 0 is bound as an
                        // AiAreaHolder. The scale is 1 + offset / maxDragHeight × 0.3, so an
                        // offset of 150 with a maximum of 300 gives 1.15, and a full drag gives
                        // 1.3. Any exception from this is swallowed by runCatching.
                        val vh = binding.recyclerView.findViewHolderForAdapterPosition(0)
                        if (vh is AiAreaHolder) {
                            var scale = 1 + offset * 1f / maxDragHeight * 0.3
                            vh.applyScale(scale.toFloat(), offset)
                        }
                    }
                }
            })
        }
    }

    private fun initUI() {
        binding.apply {
            listOf(closeButton, closeBlack).forEach {
                // Both close buttons, the one on the bar and the dark one, act as a throttled back
                // press.
                it.setThrottleClickListener {
                    onBackPressed()
                }
            }
            initSmartRefresh()
            initRecyclerView()
        }
    }

    /**
     * With showLoading set, the refresh header is shown first. The request always goes out with
     * the area id, or 0L when the id is missing.
     */
    private fun loadData(refresh: Boolean = false, showLoading: Boolean = false) {
        Logger.info(getSimpleClassName(), "走了 loadData")
        if (showLoading) {
            binding.refreshLayout.autoRefresh()
        }
        Logger.info(getSimpleClassName(), "加载一屏数据")
        viewModelLazy.loadRecommendList(areaIdLazy ?: 0L, refresh)
    }

    private fun exposeRole(model: AiRoleMember, position: Int) {
        // Roles without a valid position are not reported.
        if (position < 0) {
            return
        }
        // Each role exposure is reported with the role's aiId, its mid and the area id.
        EventTracker.report(
            "expose",
            "area",
            "role_cell",
            params = mutableMapOf(
                "character_id" to model.aiId,
                "character_mid" to model.mid,
                "area_id" to (areaIdLazy ?: 0L)
            )
        )
    }

    private fun switchEmpty(empty: Boolean, error: Throwable? = null) {
        // The empty state hides the list and shows only the drawable, with both the retry button
        // and the text hidden.
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(R.drawable.round_orca)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
            setOnInsetsChanged { }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }

    }

}
