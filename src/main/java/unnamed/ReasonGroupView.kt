/*
 * Lays out one feedback category vertically. The title TextView is added once in init and stays
 * child 0. Each bind clears every later child and then adds one FeedBackReasonView per reason, so
 * a view bound again never keeps rows from an earlier category.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackCategory
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.widget.FeedBackReasonView

/** One feedback category: its name over a row per reason; a tap on a reason goes to the bound callback. */
class ReasonGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    init {
        orientation = VERTICAL
        addView(titleView)
    }

    fun bind(category: MsgFeedBackCategory, callBack: (MsgFeedBack?) -> Unit) {
        titleView.text = category.categoryName
        // Starting at index 1 keeps the title; with only the title present the count is 0 and
        // nothing is removed. A null reasonList leaves just the title.
        removeViews(1, childCount - 1)
        category.reasonList?.forEach { reason ->
            addView(FeedBackReasonView(context).apply { bind(reason) { callBack(it) } })
        }
    }
}
