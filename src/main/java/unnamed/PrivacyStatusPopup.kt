/*
 * A focusable popup with two tappable text rows stacked on a white background, shown below an
 * anchor view and aligned to its end edge. Each row holds its own choice flag. A tap passes that
 * flag to the listener set by setOnSelected and then dismisses the popup.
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
 * The two-choice popup of a privacy switch: visible to everyone, or to the member only. The
 * selection callback gets true when "only me" is picked; the popup closes on a pick.
 */
class PrivacyStatusPopup(private val context: Context) : PopupWindow(context) {
    private var onSelected: ((Boolean) -> Unit)? = null
    /**
     * Built in declaration order before init runs, so both rows exist when init adds them; the
     * public row comes first and sits on top.
     */
    private val publicOption = option(R.string.str_all_maga_like, false)
    private val privateOption = option(R.string.str_only_you, true)

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)
        content.addView(publicOption)
        content.addView(privateOption)
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun option(textRes: Int, onlyMe: Boolean): TextView {
        val view = TextView(context)
        view.setText(textRes)
        // 12dp in pixels, e.g. 24 at density 2; the left and right sides get twice that.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        view.setPadding(padding * 2, padding, padding * 2, padding)
        view.setOnClickListener {
            // With no listener set, the tap only dismisses.
            onSelected?.invoke(onlyMe)
            dismiss()
        }
        return view
    }

    fun selectPublic() {
        publicOption.isSelected = true
        privateOption.isSelected = false
    }

    fun selectPrivate() {
        publicOption.isSelected = false
        privateOption.isSelected = true
    }

    fun setOnSelected(listener: (Boolean) -> Unit) {
        onSelected = listener
    }

    fun show(anchor: View) {
        // Gravity.END aligns the popup's end edge with the anchor's end edge, directly under the
        // anchor with no offset.
        showAsDropDown(anchor, 0, 0, Gravity.END)
    }
}
