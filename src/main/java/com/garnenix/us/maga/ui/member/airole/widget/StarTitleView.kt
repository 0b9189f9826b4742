/*
 * Shows one title in a horizontal row centered vertically; a null title shows as empty text.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.StarTitleBinding

class StarTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This runs before the binding below is inflated, because Kotlin runs initializers in
     * declaration order.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    val binding = StarTitleBinding.inflate(LayoutInflater.from(context), this)

    fun setTitle(title: CharSequence?) {
        binding.titleText.text = title ?: ""
    }
}
