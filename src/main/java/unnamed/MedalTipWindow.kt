/*
 * Shows a medal's title and description in a rounded dark popup, centered above a target view,
 * that closes on a tap inside or outside it. init builds the content LinearLayout, and
 * showAtAnchor measures it to place the popup.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.garnenix.us.maga.api.entity.maga.member.Medal

private fun dp(value: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).toInt()

/**
 * The tip shown for a special medal: its title and description in a dark bubble above the medal.
 * A tap anywhere closes it.
 */
class MedalTipWindow(context: Context, medal: Medal) : PopupWindow(
    LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {

    init {
        isTouchable = true
        isOutsideTouchable = true
        // A transparent background, so only the rounded box drawn on the content shows.
        setBackgroundDrawable(ColorDrawable(0x0))
        val box = contentView as LinearLayout
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(dp(12f), dp(8f), dp(12f), dp(8f))
        box.background = GradientDrawable().apply {
            setColor(0xE6000000.toInt())
            cornerRadius = dp(8f).toFloat()
        }
        val title = medal.title
        // The title row is left out when the title is null or empty. The description row is always
        // added.
        if (!title.isNullOrEmpty()) {
            box.addView(TextView(context).apply {
                text = title
                setTextColor(Color.WHITE)
                textSize = 14f
            })
        }
        box.addView(TextView(context).apply {
            text = medal.desc
            setTextColor(Color.WHITE)
            textSize = 12f
        })
        box.setOnClickListener { dismiss() }
    }

    fun showAtAnchor(target: View) {
        // Measures with no size limit, so the tip's width and height are known before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // Centers the tip over the target and lifts it above by its own height plus 4dp. For
        // example, a target at x 100 with width 40 and a tip 120 wide give x 60.
        val x = location[0] + target.width / 2 - contentView.measuredWidth / 2
        val y = location[1] - contentView.measuredHeight - dp(4f)
        showAtLocation(target, Gravity.START or Gravity.TOP, x, y)
    }
}
