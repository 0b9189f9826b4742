package com.garnenix.us.maga.ui.member

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of the member list: each row after the first keeps 1dp from the row above. */
class ScrollListener : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = (view.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
