/*
 * A text view that can hand all its touch events to a LinkTouchListener. Once a listener is set,
 * every event goes to it and is consumed; without one, the normal TextView handling applies.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class LinkTextView : AppCompatTextView {
	private var movementListener: LinkTouchListener? = null

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
		context, attrs, defStyle
	)

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// performClick runs for every touch event, whether or not a listener is set.
		performClick()
		if (movementListener != null) {
			movementListener!!.onLinkTouch(this, event)
			return true
		}
		return super.onTouchEvent(event)
	}

	override fun performClick(): Boolean {
		return super.performClick()
	}

	fun setMySetMovementMethod(listener: LinkTouchListener) {
		movementListener = listener
	}

	interface LinkTouchListener {
		fun onLinkTouch(
			view: View,
			event: MotionEvent?
		)
	}
}
