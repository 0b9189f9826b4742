/*
 * Shows a single-line label over a gradient background that is set once at construction. setText
 * and setContent do the same thing, and a null text shows as empty.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setGradientBackground
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import unnamed.CharacterOneLineBinding

class CharacterOneLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = CharacterOneLineBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The colors run edge, main, main, edge, so both ends use the edge color and the middle
        // the main color.
        val gradientColors = intArrayOf(
            getColorRes(R.color.characEdge, context),
            getColorRes(R.color.charac, context),
            getColorRes(R.color.charac, context),
            getColorRes(R.color.characEdge, context)
        )
        binding.bg.setGradientBackground(gradientColors)
    }

    fun setText(text: String?) {
        binding.labelText.setText(text ?: "")
    }

    fun setContent(text: String?) = setText(text)
}
