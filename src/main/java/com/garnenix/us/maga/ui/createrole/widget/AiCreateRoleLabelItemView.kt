/*
 * Shows one tag chip: a removable tag with a close button, or an add chip with no close button.
 * bindLabel sets hideClose, and setAddListener reads it at click time, so only add chips call add.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.throttleClick
import unnamed.LayoutAiCreateRoleLabelItemBinding

class AiCreateRoleLabelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

	val binding = LayoutAiCreateRoleLabelItemBinding.inflate(LayoutInflater.from(context), this, true)
	var hideClose = false

	fun bindLabel(label: String, isAddNew: Boolean) {
		binding.text.text = label
		binding.close.visibility = if (isAddNew) {
			View.GONE
		} else {
			View.VISIBLE
		}
		hideClose = isAddNew
	}

	fun setDeleteListener(delete: () -> Unit) {
		binding.close.throttleClick {
			delete()
		}
	}

	fun setAddListener(add: () -> Unit) {
		var lastTime = 0L
		binding.text.throttleClick {
			// Example: after an accepted click at time t, a click at t+1000 is dropped and one at
			// t+1300 runs add.
			if (hideClose && System.currentTimeMillis() - lastTime > 1200L) {
				add()
				lastTime = System.currentTimeMillis()
			}
		}
	}

}
