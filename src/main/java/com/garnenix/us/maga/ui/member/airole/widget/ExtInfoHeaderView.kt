/*
 * Stacks a bold 15sp title over a 13sp body in a vertical layout, and setData fills both from an
 * AiRoleExtInfo.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.garnenix.us.maga.api.entity.AiRoleExtInfo

/** The head of a role's info card in the new-story profile: the card's title and its text. */
class ExtInfoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        textSize = 15f
        typeface = Typeface.DEFAULT_BOLD
    }
    private val contentView = TextView(context).apply { textSize = 13f }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(contentView)
    }

    /**
     * Each text is hidden when its value is null or empty, so an info with only content shows no
     * blank title row and takes no space for it.
     */
    fun setData(data: AiRoleExtInfo) {
        titleView.text = data.title
        titleView.isGone = data.title.isNullOrEmpty()
        contentView.text = data.content
        contentView.isGone = data.content.isNullOrEmpty()
    }
}
