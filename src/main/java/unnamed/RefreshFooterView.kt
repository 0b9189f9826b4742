/*
 * Keeps one centered TextView in step with the load-more state the refresh layout reports.
 * setNoMoreData switches between the end-of-list text and the pull prompt. onStateChanged picks a
 * text for each RefreshState. The noMoreData flag is shared between the two, so later state
 * changes cannot overwrite the end-of-list text.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The default load-more footer of every SmartRefreshLayout (UiConfig.initSmartRefresh): one line
 * of text telling the load state.
 */
class RefreshFooterView(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {
    private val textView = TextView(context)
    private var noMoreData = false

    init {
        textView.gravity = Gravity.CENTER
        textView.textSize = 13f
        // Converts 16dp of vertical padding to pixels; toInt truncates, so at density 1.5 this is
        // 24 px and at 2.0 it is 32 px.
        val pad = (context.resources.displayMetrics.density * 16).toInt()
        textView.setPadding(0, pad, 0, pad)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textView.text = "上拉加载更多"
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        textView.text = if (noMoreData) "没有更多了" else "上拉加载更多"
        // Returning true tells the refresh layout that this footer shows the no-more-data state
        // itself.
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // While no more data is flagged, state changes leave the text alone until
        // setNoMoreData(false) restores the prompt.
        if (noMoreData) return
        // Loading and LoadReleased share the loading text, ReleaseToLoad shows the release prompt,
        // and every other state falls back to the pull prompt.
        textView.text = when (newState) {
            RefreshState.Loading, RefreshState.LoadReleased -> "加载中…"
            RefreshState.ReleaseToLoad -> "释放加载"
            else -> "上拉加载更多"
        }
    }
}
