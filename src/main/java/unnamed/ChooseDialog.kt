/*
 * Builds, in code, a white vertical list of tappable text rows inside an untitled dialog with a
 * transparent window background, and shows it either centered or just below a given view. Builder
 * collects the rows in call order, and build passes a copy of them to the private constructor,
 * whose init creates one TextView per row. Tapping a row dismisses the dialog first and then calls
 * that row's action with the row view. Tapping outside the list cancels the dialog.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * A list of choices in a dialog; a tap closes it and runs that choice's action with the tapped
 * row. A choice may carry an icon (a drawable resource) on the left of its text.
 */
class ChooseDialog private constructor(context: Context, items: List<Item>) : AppCompatDialog(context) {

    private class Item(val id: Int, val icon: Int, val text: CharSequence, val onClick: (View) -> Unit)

    init {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        /**
         * 16 dp converted to pixels and truncated; at density 2.0 this gives 32 px of padding and
         * 16 px between icon and text.
         */
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        items.forEach { item ->
            list.addView(TextView(context).apply {
                // Zero and negative IDs, including the 0 that addItem stores for icons, get a
                // generated view ID.
                id = if (item.id > 0) item.id else View.generateViewId()
                text = item.text
                setTextColor(Color.parseColor("#222222"))
                textSize = 15f
                setPadding(pad, pad, pad, pad)
                if (item.icon != 0) {
                    setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                    compoundDrawablePadding = pad / 2
                }
                setOnClickListener { v ->
                    dismiss()
                    item.onClick(v)
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        /**
         * Window features must be requested before content is set, so this call has to stay ahead
         * of setContentView.
         */
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        setContentView(list)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(true)
    }

    fun showCentered() {
        window?.setGravity(Gravity.CENTER)
        show()
    }

    fun showAnchoredTo(anchor: View) {
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        window?.let { w ->
            w.setGravity(Gravity.TOP or Gravity.START)
            val lp = w.attributes
            lp.x = loc[0]
            // Puts the dialog's top-left corner at the anchor's bottom-left in screen coordinates;
            // an anchor at (100, 400) with height 60 places it at x 100, y 460.
            lp.y = loc[1] + anchor.height
            w.attributes = lp
        }
        show()
    }

    class Builder(private val context: Context) {
        private val items = ArrayList<Item>()

        /** first is a drawable resource when it names one (an icon), else the choice's own number. */
        fun addItem(first: Int, text: CharSequence, onClick: (View) -> Unit) = apply {
            // Tests the top 8 bits: 0x7f010001 ushr 24 is 0x7f, giving Item(id 0, icon
            // 0x7f010001), while 5 gives Item(id 5, icon 0). Any value with that top byte is taken
            // as an icon, so use addOptionWithIcon to set such a value as the ID.
            val isIcon = first ushr 24 == 0x7f
            items.add(Item(if (isIcon) 0 else first, if (isIcon) first else 0, text, onClick))
        }

        fun addOptionWithIcon(id: Int, icon: Int, text: CharSequence, onClick: (View) -> Unit) = apply {
            items.add(Item(id, icon, text, onClick))
        }

        /**
         * toList copies the items, so rows added after build do not change dialogs that were
         * already built.
         */
        fun build(): ChooseDialog = ChooseDialog(context, items.toList())
    }
}
