/*
 * Shows a vertical, horizontally centred retry prompt with a title, a hint and a retry control;
 * callers fill it in through the three setters.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import unnamed.LayoutCommonRetryBinding

class CommonRetryLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutCommonRetryBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setOnRetryListener(listener: View.OnClickListener?) {
        // A null listener is ignored, so any listener set earlier stays on the retry view.
        listener?.let { binding.retry.setOnClickListener(listener) }
    }

    fun setTitle(t: String?) {
        // Null keeps the current title; setRetryHint treats null the same way.
        t?.let { binding.title.text = it }
    }

    fun setRetryHint(h2: String?) {
        h2?.let { binding.retryHint.text = it }
    }

}
