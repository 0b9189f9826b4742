/*
 * Builds a vertical stack of styled tag labels from an AI role member's tag list. bindMember
 * forwards to bindTags, which clears the container on every call, so rebinding replaces the tags.
 * An empty or missing list leaves the container empty.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.ui.widget.font.FontTextView
import unnamed.VerticalTagBinding

class VerticalTagView : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val binding = VerticalTagBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    fun bindMember(data: AiRoleMember) = bindTags(data)

    fun bindTags(data: AiRoleMember) {
        binding.tagContainer.removeAllViews()

        if (data.tagList.isNullOrEmpty()) {
            return
        }

        // Each label is a FontTextView with 6dp side padding, 2dp bottom padding, no top padding
        // and 12sp text without font padding. Its background and text color come from resources,
        // and its text is the tag title prefixed with "#".
        val tagLabelBuilder = @SuppressLint("ResourceType") { tag: String ->
            val tagLabelView = FontTextView(context)
            tagLabelView.setPadding(
                TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(1, 0f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(1, 2f, Resources.getSystem().displayMetrics).toInt()
            )
            tagLabelView.textSize = 12f
            tagLabelView.setIncludeFontPadding(false)
            tagLabelView.background = getDrawableRes(R.drawable.member_bg_yellow_radius_8, context)
            tagLabelView.setTextColor(getColorRes(R.color.yellowbt, context))
            tagLabelView.text = "#" + tag
            tagLabelView
        }

        // The list was checked as non-empty above, so the non-null assertion holds here.
        data.tagList!!.forEachIndexed { index, tag ->
            if (index > 5) {
                return@forEachIndexed
            }
            val tagLabelView = tagLabelBuilder(tag.title)
            val layoutParams = MarginLayoutParams(
                MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT
            )
            // Every label except the first gets a 6dp top margin, which spaces the stack without a
            // gap above the first label.
            if (index > 0) {
                layoutParams.topMargin = TypedValue.applyDimension(1, 6f, Resources.getSystem().displayMetrics).toInt()
            }
            binding.tagContainer.addView(tagLabelView, layoutParams)
        }
    }
}
