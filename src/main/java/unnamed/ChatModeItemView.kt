package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TokenBalanceMode

/**
 * A row of the chat-mode dialog: the mode's title, its description and what a round costs (free,
 * free rounds left today, or tokens). A mode that cannot be used is drawn dimmed; the selected row
 * is drawn selected.
 */
class ChatModeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var data: TokenBalanceMode? = null
        private set

    private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val descView = TextView(context)
    private val costView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(descView)
        addView(costView)
    }

    fun setTokenData(mode: TokenBalanceMode) {
        data = mode
        titleView.text = mode.title
        descView.text = mode.desc
        costView.text = when {
            mode.showSpecialPerRound.isNotEmpty() -> mode.showSpecialPerRound
            mode.isAllFree() -> ""
            mode.isFreeLimit() -> "${mode.leftLimitRound}/${mode.limitTotalRound}"
            else -> mode.perTokens.toString()
        }
        alpha = if (mode.canUse()) 1f else 0.5f
    }

    /** The mode of the row (1 normal, 2 deep), 0 before data is set. */
    fun getChatMode(): Int = data?.mode ?: 0

    fun setSelect(select: Boolean) {
        isSelected = select
    }
}
