/*
 * Keeps the scrolling child's bottom padding equal to the part of the app bar's scroll range still
 * on screen. On each dependency change it lets the standard behavior position the child first,
 * then adjusts the padding. It requests layout only when the padding differs.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixScrollingBehavior : AppBarLayout.ScrollingViewBehavior {
	private var appBarLayout: AppBarLayout? = null

	constructor()
	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	// Part of the app bar's scroll range that is still visible
	fun calculateOffset(dependency: AppBarLayout): Int {
		// With a scroll range of 200 and the app bar at top -50, the padding is 150. When fully
		// collapsed (top -200), it is 0.
		return dependency.getTotalScrollRange() + dependency.top
	}

	override fun onDependentViewChanged(
		parent: CoordinatorLayout,
		child: View,
		dependency: View
	): Boolean {
		if (appBarLayout == null) {
			// The first dependency seen is cast and cached, and later calls reuse it.
			appBarLayout = dependency as AppBarLayout
		}
		val changed = super.onDependentViewChanged(parent, child, dependency)
		val paddingBottom = appBarLayout?.let {
			calculateOffset(it)
		} ?: 0
		var paddingChanged = false
		if (paddingBottom != child.getPaddingBottom()) {
			paddingChanged = true
		}
		if (paddingChanged) {
			child.setPadding(
				child.getPaddingLeft(),
				child.getPaddingTop(),
				child.getPaddingRight(),
				paddingBottom
			)
			child.requestLayout()
		}
		// Reports a change if either the base behavior moved the child or the padding was updated.
		return paddingChanged || changed
	}
}
