/*
 * Shows a titled block of descriptive text; setInfo fills both labels from plain strings, and
 * calling it again overwrites them.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.BasicDesInfoBinding

class BasicDesInfoView : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val binding = BasicDesInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(title: String, content: String) {
        binding.titleText.text = title
        binding.contentText.text = content
    }
}
