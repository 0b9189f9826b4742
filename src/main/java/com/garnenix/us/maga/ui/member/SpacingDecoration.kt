/*
 * Spaces the history list's rows with the vertical divider that PostHistoryFragment sets on this
 * decoration. It looks up each row's item through the fragment's flowAdapter, so that adapter must
 * be assigned before the first layout, and setupRecycler does this.
 */
package com.garnenix.us.maga.ui.member

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.NoMoreData

/**
 * Uses the DividerItemDecoration offsets for every item except the NoMoreData footer, which gets no offsets at all.
 */
internal class SpacingDecoration(
    private val fragment: PostHistoryFragment,
    context: Context,
) :
    DividerItemDecoration(context, LinearLayoutManager.VERTICAL) {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The item is found by the view's adapter position in the fragment's flowAdapter.
        when (fragment.flowAdapter.getItem(position)) {
            is NoMoreData -> outRect[0, 0, 0] = 0
            else -> super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
