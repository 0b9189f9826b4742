/*
 * Binds one inspiration suggestion into a bubble, switching its background and text colors between
 * a light (pure) mode and a dark mode.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem

import unnamed.InspirationItemBinding
import unnamed.SpanHighlighter

class InspirationItemView  : LinearLayout {

    val binding: InspirationItemBinding = InspirationItemBinding.inflate(LayoutInflater.from(context),this, true)

    /**
     * Defaults to the light look until applyPureMode runs.
     */
    var lastPureMode : Boolean = true

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

    }

    fun bindItem(data: InspirationItem,pureMode : Boolean){
        // Applied first because the highlight color below is picked from lastPureMode, which
        // applyPureMode updates.
        applyPureMode(pureMode)
        try {
            SpanHighlighter.setColoredText(binding.text,data.content,data.os, if (lastPureMode) R.color.color_333334 else R.color.color_fffb40)
        }catch (e:Throwable){
            // If highlighting throws, plain content is shown instead, or "..." when content is
            // null.
            binding.text.text = data.content ?: "..."
        }
    }

    fun applyPureMode(pureMode: Boolean) {
        listOf(binding.bubble).forEach {
            it.setBackgroundResource(if(pureMode) R.drawable.item_inspiration_bg else R.drawable.item_inspiration_bg_dark)
        }
        lastPureMode = pureMode
        binding.text.setTextColor((if(pureMode) R.color.black else R.color.white).getColorRes(context))
    }
}
