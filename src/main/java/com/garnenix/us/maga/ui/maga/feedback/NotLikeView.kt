package com.garnenix.us.maga.ui.maga.feedback

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ItemData

/**
 * One "not interested" block of the report dialog: its title and desc, then one row per reason.
 * A tap on a reason hands the block and that reason to the callback.
 */
class NotLikeView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun setData(data: ReportNotLikeReason, onSelect: (ReportNotLikeReason, ItemData) -> Unit) {
        removeAllViews()
        addView(row(data.title ?: "", 15f))
        if (!data.desc.isNullOrEmpty()) {
            addView(row(data.desc ?: "", 12f))
        }
        data.reasons?.forEach { reason ->
            val view = row(reason.text ?: "", 14f)
            view.setOnClickListener { onSelect(data, reason) }
            addView(view)
        }
    }

    private fun row(text: String, sizeSp: Float): TextView {
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        return TextView(context).apply {
            this.text = text
            textSize = sizeSp
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad, pad, pad)
        }
    }
}
