/*
 * Inflates a row with optional left and right icons and a title, all read from the
 * AiCreateRoleSubTitle XML attributes at construction.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import unnamed.AiCreateRoleSubTitleBinding
import com.garnenix.us.maga.R
import unnamed.SpanHighlighter

class AiCreateRoleSubTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: AiCreateRoleSubTitleBinding? = null

    init {
        binding = AiCreateRoleSubTitleBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        val useArr = context.obtainStyledAttributes(attrs, R.styleable.AiCreateRoleSubTitle)
        // Attributes are read by index, and 0 is the default, so an icon with no attribute keeps
        // whatever the layout sets.
        val leftImage = useArr.getResourceId(0, 0)
        val rightImage = useArr.getResourceId(1, 0)
        val title = useArr.getString(2)

        if (leftImage != 0) {
            binding?.leftIcon?.setImageResource(leftImage)
        }
        if (rightImage != 0) {
            binding?.rightIcon?.setImageResource(rightImage)
        }
        if (title != null) {
            // A title from XML goes through SpanHighlighter with the asterisk token; setTitle
            // below sets plain text, so later titles get no highlighting.
            SpanHighlighter.highlight(binding?.titleText!!, title, listOf("*"), R.color.native_light_text_blick_4)
        }
        // Recycled only after every attribute has been read.
        useArr.recycle()
    }

    fun setTitle(title: String) {
        binding?.titleText?.text = title
    }

}
