/*
 * Lays out a row of text tags inside the binding's container. Each call to setTags clears the old
 * tags first, then hides the container for a null or empty list. Otherwise it adds one text layout
 * per tag, with a small gap before every tag except the first.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import unnamed.HorizontalTagBinding
import unnamed.InflatedTextLayout

class HorizontalTagView : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val binding =
        HorizontalTagBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTags(tags: List<String>?) {
        binding.container.removeAllViews()

        // The views were already removed above, so a hidden container holds no stale tags.
        if (tags.isNullOrEmpty()) {
            binding.container.visibility = View.GONE
            return
        }

        binding.container.visibility = VISIBLE

        val tagLabelBuilder = @SuppressLint("ResourceType") { tag: String ->
            val tagLabelView = InflatedTextLayout(context)
            tagLabelView.setText(tag)
            tagLabelView
        }

        tags.forEachIndexed { index, tag ->
            val tagLabelView = tagLabelBuilder(tag)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )

            // The gap sits only to the left of the second and later tags: three tags get two 4dp
            // gaps and no leading space.
            if (index > 0) {
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt()

                layoutParams.leftMargin = margin
            }

            binding.container.addView(tagLabelView, layoutParams)
        }
    }
}
