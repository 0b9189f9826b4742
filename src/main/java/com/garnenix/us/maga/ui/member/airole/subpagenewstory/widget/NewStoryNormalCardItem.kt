/*
 * Card that shows a story title and its full content text, with no truncation.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import unnamed.NewStoryNormalCardBinding

class NewStoryNormalCardItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: NewStoryNormalCardBinding = NewStoryNormalCardBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Passes the title to the title view's setTitle and sets the content text directly.
     */
    fun bind(data: AiRoleExtInfo) {
        binding.title.setTitle(data.title)
        binding.content.text = data.content
    }
    /**
     * Exposes the inflated content TextView so callers can work on it.
     */
    fun getContent(): TextView {
        return binding.content
    }
}
