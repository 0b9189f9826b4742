/*
 * A LinearLayoutManager that lays out rows beyond the visible area, turns off predictive item
 * animations, and logs layout exceptions instead of letting them escape. The extraSpace field
 * controls how far ahead rows are laid out.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.Logger

open class PreCacheLayoutManager(context: Context?) : LinearLayoutManager(context) {
    companion object {
        private const val TAG = "PreCacheLayoutManager"
    }

    /**
     * Any value of 0 or below, including the initial -1, falls back to the 800px default in
     * getExtraLayoutSpace.
     */
    var extraSpace = -1

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // If the super layout throws, the error is printed and logged, and that layout pass ends
        // without rethrowing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.error(TAG, e)
        }
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return if (extraSpace <= 0) {
            // default extra space when none has been set
            800
        } else extraSpace
    }
}
