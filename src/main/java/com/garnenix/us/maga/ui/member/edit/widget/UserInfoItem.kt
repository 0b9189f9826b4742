/*
 * A RelativeLayout row that inflates its item layout into itself when built. It offers setters for
 * a title, a content text and an in-review marker. The setters use safe calls, so they do nothing
 * if binding is set to null.
 */
package com.garnenix.us.maga.ui.member.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import unnamed.ItemUserInfoBinding

class UserInfoItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: ItemUserInfoBinding? = null

    init {
        binding = ItemUserInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(title: String?) {
        binding?.title?.text = title
    }

    fun setContent(content: String?) {
        binding?.content?.text = content
    }

    fun setInReview(inReview: Boolean) {
        // GONE rather than INVISIBLE, so a hidden marker takes no space in the row.
        binding?.inReview?.visibility = if (inReview) VISIBLE else GONE
    }

}
