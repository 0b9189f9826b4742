/*
 * Shows a simple error message whose text comes from a layout attribute, or from a built-in
 * default when that attribute is absent.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.Styleable
import unnamed.ViewEmptySimpleBinding

class EmptySimpleView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = ViewEmptySimpleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = getContext().obtainStyledAttributes(attrs, Styleable.EmptySimpleview)
        // Index 0 is the first attribute in the EmptySimpleview styleable; the TypedArray is
        // recycled right after it is read.
        binding.errorText.text = typedArray.getString(0)
            ?: "加载数据失败"
        typedArray.recycle()
    }

    fun setTextError(errText: String) {
        binding.errorText.text = errText
    }

}
