/*
 * A RelativeLayout row for the signature entry that inflates the sign item layout into itself when
 * built. It has setters for the title, the content and the in-review marker. Each setter writes to
 * the binding created in init.
 */
package com.garnenix.us.maga.ui.member.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import unnamed.ItemSignBinding

class UserSignInfoItem  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: ItemSignBinding? = null

    init {
        binding = ItemSignBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(title: String?) {
        binding?.title?.text = title
    }

    fun setContent(content: String?) {
        binding?.content?.text = content
    }

    fun setInReview(inReview: Boolean) {
        // GONE removes the marker from the layout entirely, so neighbouring views can take its
        // space.
        binding?.inReview?.visibility = if (inReview) VISIBLE else GONE
    }

}
