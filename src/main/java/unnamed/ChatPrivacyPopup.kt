/*
 * Builds a drop-down PopupWindow that lists three text options in a white vertical column, each
 * tied to a status number. The options are created during property initialization, before init
 * lays them out. Each click reports its status through the stored callback and then dismisses the
 * popup. show marks the option that matches the current status and anchors the popup to a view.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.garnenix.us.maga.R

/**
 * Who may send the member private messages: 1 everyone, 2 mutual followers only, 3 nobody. The
 * selection callback gets the picked status; the popup closes on a pick.
 */
class ChatPrivacyPopup(private val context: Context) : PopupWindow(context) {
    private var onSelected: ((Int) -> Unit)? = null
    /**
     * Declared after onSelected and before init, so the views are ready when init adds them. Click
     * handlers read onSelected at click time, so setOnSelected may be called after construction.
     */
    private val options = listOf(
        1 to R.string.str_chat_privacy_everyone,
        2 to R.string.str_chat_privacy_friends_only,
        3 to R.string.str_chat_privacy_nobody
    ).map { (status, textRes) -> status to option(textRes, status) }

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)
        options.forEach { content.addView(it.second) }
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun option(textRes: Int, status: Int): TextView {
        val view = TextView(context)
        view.setText(textRes)
        // 12dp converted to pixels. At density 2.0 this is 24, which gives 24px top and bottom and
        // 48px left and right.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        view.setPadding(padding * 2, padding, padding * 2, padding)
        view.setOnClickListener {
            onSelected?.invoke(status)
            // The callback runs before dismiss, so the listener sees the popup still showing.
            dismiss()
        }
        return view
    }

    fun setOnSelected(listener: (Int) -> Unit) {
        onSelected = listener
    }

    /** Shows the popup under [anchor] with [current] marked. */
    fun show(anchor: View, current: Int) {
        // A current value outside 1 to 3 leaves every option unselected.
        options.forEach { (status, view) -> view.isSelected = status == current }
        showAsDropDown(anchor, 0, 0, Gravity.END)
    }
}
