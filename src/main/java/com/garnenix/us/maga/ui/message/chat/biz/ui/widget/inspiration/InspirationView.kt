/*
 * A LinearLayout panel that shows a vertical list of inspiration reply suggestions for a chat and
 * lets the user pick one. The host calls bind and setOtherMember before anything else, because the
 * refresh and selection paths read the view model, the activity and the member id from those
 * fields. refreshDataByShow first shows a cached or loading state, then awaits the view model's
 * loop call in a coroutine and passes the result to updateView, which chooses the loading, list or
 * error state. Tapping a row goes through selectOneItem, which posts a selection event and reports
 * the choice, then redraws the token description from the reply. inspirationData is the state
 * shared by all these paths.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.holder.InspirationItemHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatEventBus
import unnamed.ChatEventTracker
import unnamed.InspirationSelectEvent
import unnamed.InspirationViewBinding
import unnamed.LoadingDialog
import unnamed.Logger3
import unnamed.MagaImageLoader

class InspirationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by bind; while null, selectOneItem launches nothing and the loading dialog has no
     * host.
     */
    private var activity: ChatMessageActivity? = null
    private var otherMember: Member? = null

    /**
     * Stays 0 until bind runs, so selection events posted earlier would carry 0.
     */
    private var conversationId: Long = 0
    private var viewModel: ChatMessageViewModel? = null
    val binding: InspirationViewBinding =
        InspirationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the one running loop request so a new refresh can cancel the previous one before
     * starting.
     */
    private var refreshJob: Job? = null

    private val adapter =
        FlowAdapter.Builder().add(InspirationItemHolder::class.java).build()

    // 当前灵感项目的引用
    private var inspirationData: InspirationData? = null

    // 选中的当前Item
    var selectItem: InspirationItem? = null
        private set

    init {
        binding.recyclerView.apply {
            adapter = this@InspirationView.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
        }

        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<InspirationItemHolder>() {
            override fun onSugarHolderBindData(holder: InspirationItemHolder) {
                super.onSugarHolderBindData(holder)

                // Both the text and its container on each row route to the same selection, so a
                // tap on either picks the row's data.
                listOf(holder.binding.inspirationView.binding.text, holder.binding.inspirationView.binding.container)
                    .forEach { view ->
                        Logger3.d("灵感点击", "------> call click")
                        view.setThrottleClickListener {
                            selectOneItem(holder.data)
                        }
                    }
            }
        })

        binding.faq.setThrottleClickListener {
            // The default tip is used both when there is no data yet and when the data has no
            // faqTip.
            val tip = inspirationData?.let {
                it.faqTip ?: "更换回复不扣次数/软糖"
            } ?: "更换回复不扣次数/软糖"
            tip.showMessage()
        }
    }

    fun clear() {
        inspirationData = null
        selectItem = null
        adapter.itemsReset(null)
    }

    private fun showData(data: InspirationData) {
        binding.recyclerView.isVisible = true
        binding.failedView.isVisible = false

        binding.loadingView.stopLoading()

        // Checked before the reset, since afterwards the adapter is no longer empty when data
        // arrives.
        val wasEmpty = adapter.isEmpty()
        adapter.itemsReset(data.inspirationList)
        // 首次填充数据时滚动到顶部
        if (wasEmpty) {
            // The 100dp offset is converted with the system display metrics, so at a density of
            // 3.0 the row at position 0 sits 300px from the top.
            UiConfig.scrollToPositionWithOffset(
                binding.recyclerView, 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    Resources.getSystem().displayMetrics
                ).toInt(), false
            )
        }
    }

    fun refreshDataByShow(msgId: Long) {

        // Cached data is reused only when it is OK and belongs to the same message; in every other
        // case the list is emptied and the loading spinner shows while the request runs.
        if (inspirationData?.isOK != true) {
            clear()
            hideContent()
        } else {

            if (msgId == inspirationData?.bindMsgId) {

                updateView(inspirationData)

            } else {

                clear()
                hideContent()

            }
        }

        refreshJob?.cancel()
        refreshJob = getScope().launch {

            // With no member set, the request is made with id 0.
            val ret = viewModel?.chatInspirationLoop(otherMember?.id ?: 0)
            if (ret?.isFailed == true) {
                ChatEventTracker.trackRecommendCreateFailed(
                    ret.generatingStatus,
                    ret.recordErrorMsg
                )
            }

            withContext(Dispatchers.Main) {
                // 已有正常数据时只替换引用，不刷新界面
                if (inspirationData == null || inspirationData?.isOK != true) {
                    inspirationData = ret
                    updateView(ret)
                }

                // The reference is replaced in every case, so the next refreshDataByShow for the
                // bound message draws this newer result.
                inspirationData = ret
            }
        }
    }

    fun selectOneItem(inspirationItem: InspirationItem) {
        activity?.lifecycleScope?.launch {
            // When tokenLess is 1, the user waits behind a loading dialog and the event is posted
            // only after a non-null reply. Otherwise the event is posted at once and the reply
            // only updates the token description.
            if (inspirationData?.tokenConfig?.tokenLess == 1) {
                LoadingDialog.show(activity)

                val ret = viewModel?.selectOneInspirationOnce(
                    otherMember?.id ?: 0,
                    inspirationItem
                )

                if (ret != null) {
                    ChatEventBus.post(InspirationSelectEvent(conversationId, inspirationItem))

                    if (ret.inspirationConfig != null) {
                        if (inspirationData != null) {
                            inspirationData?.tokenConfig = ret.inspirationConfig

                            // Redraws the description and icon from the token config that the
                            // reply returned.
                            bindTokenConfig(inspirationData!!)
                        }
                    }
                }

                LoadingDialog.dismiss(activity)
            } else {

                ChatEventBus.post(InspirationSelectEvent(conversationId, inspirationItem))

                val ret = viewModel?.selectOneInspiration(
                    otherMember?.id ?: 0,
                    inspirationItem
                )

                Log.d("灵感选择", "-----》call ret $ret")

                if (ret != null) {
                    if (ret.inspirationConfig != null) {
                        if (inspirationData != null) {
                            inspirationData?.tokenConfig = ret.inspirationConfig

                            bindTokenConfig(inspirationData!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run before refresh or selection. Until then, viewModel is null, both view-model calls
     * yield null, and no work is done.
     */
    fun bind(
        chatMessageActivity: ChatMessageActivity,
        conversationId: Long,
        viewModel: ChatMessageViewModel
    ) {
        this.activity = chatMessageActivity
        this.conversationId = conversationId
        this.viewModel = viewModel
    }

    private fun showError(data: InspirationData?) {
        binding.recyclerView.isVisible = false
        binding.failedView.isVisible = true

        binding.loadingView.stopLoading()

        binding.errorText.text = data?.generateErrTip ?: "生成失败，点击重新生成"
        // The listener is replaced on each error. Passing 0 means cached data is kept only if its
        // bindMsgId is also 0.
        binding.retryBtn.setThrottleClickListener {
            refreshDataByShow(0)
        }
    }

    private fun hideContent() {
        binding.loadingView.startLoading()
        binding.failedView.isVisible = false
        binding.recyclerView.isVisible = false
    }

    fun setPureMode(pure: Boolean) {
        binding.loadingView.setPureMode(pure)
        // The flag is stored on the adapter under "PURE_MODE", and notifyDataSetChanged rebinds
        // every row so that the holders can read it.
        adapter.extend("PURE_MODE", pure)
        adapter.notifyDataSetChanged()
    }

    /**
     * The generating state wins over OK, and OK wins over error. A null result shows the error
     * view with its default text. The token config is bound first in every non-null case.
     */
    fun updateView(data: InspirationData?) {

        if (data != null) {
            bindTokenConfig(data)

            if (data.isGenerating) {
                hideContent()
            } else {
                if (data.isOK) {
                    showData(data)
                } else {
                    showError(data)
                }
            }
        } else {
            showError(null)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Frees the loading animation when the panel leaves the window.
        binding.loadingView.release()
    }

    fun bindTokenConfig(data: InspirationData) {
        // With no token config, the text is set to null and the icon is hidden.
        binding.descText.text = data.tokenConfig?.tokenDesc

        binding.descIcon.isVisible = data.tokenConfig?.rightIcon != null

        data.tokenConfig?.rightIcon?.let { icon ->
            MagaImageLoader.loadEasyImage(
                binding.descIcon, icon
            )
        }
    }

    /**
     * Only the member's id is used, for the loop and selection requests.
     */
    fun setOtherMember(member: Member?) {
        this.otherMember = member
    }

    companion object

}
