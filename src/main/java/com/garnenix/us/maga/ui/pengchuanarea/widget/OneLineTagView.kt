/*
 * Lays out an AiRoleMember's tags in a single row. It considers only the first four tags and drops
 * any tag that would push the row past the screen width minus a reserved margin in dp.
 * bindTagsNarrow and bindTagsWide, along with their aliases bindRole and bind, differ only in that
 * margin. updateTags clears the row and adds each tag in turn. After each add it measures the
 * whole row and removes the tag just added if the row has grown too wide. getTagView builds each
 * styled tag.
 */
package com.garnenix.us.maga.ui.pengchuanarea.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import unnamed.OneLineTagViewBinding
import unnamed.UIUtils

class OneLineTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = OneLineTagViewBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        // Reserved space in dp, subtracted from the screen width. The wide variant reserves 169 dp
        // against 144 dp, so fewer tags fit.
        const val NARROW_RESERVED_SPACE = 60 + 84
        const val WIDE_RESERVED_SPACE = 60 + 84 + 25
        const val TAG_INTERVAL = 6f
    }

    /**
     * 预留较窄位置
     */
    fun bindTagsNarrow(data: AiRoleMember) {
        updateTags(data, NARROW_RESERVED_SPACE)
    }

    /**
     * 预留较宽位置 缩短标签展示范围
     */
    fun bindTagsWide(data: AiRoleMember) {
        updateTags(data, WIDE_RESERVED_SPACE)
    }

    fun bindRole(data: AiRoleMember) = bindTagsNarrow(data)

    fun bind(data: AiRoleMember) = bindTagsWide(data)

    fun updateTags(data: AiRoleMember, reservedSpace: Int) {
        // Clearing first means repeated binds on a reused view start from an empty row. With a
        // null or empty tagList the row stays empty.
        binding.container.removeAllViews()
        if (!data.tagList.isNullOrEmpty()) {
            // 屏幕宽度 减掉预留位置
            val width = UIUtils.getScreenWidth(context)
                .minus(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    reservedSpace.toFloat(),
                    Resources.getSystem().displayMetrics
                ).toInt())
            var tagsWidthSum = 0
            data.tagList!!.forEachIndexed { index, labelData ->
                // 最多显示前4个标签
                if (index <= 3) {
                    // 标签View
                    val view = getTagView(labelData.title)

                    // 间隔
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Only tags after the first get the 6 dp left gap. dp values are converted
                    // with the system display metrics.
                    if (index > 0) {
                        params.leftMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            TAG_INTERVAL,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    }
                    binding.container.addView(view, params)
                    // 添加之后有宽度大于可用宽度 移除末尾标签
                    binding.container.measure(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    tagsWidthSum = binding.container.measuredWidth

                    // A tag that overflows is removed, but the loop keeps going, so a later,
                    // shorter tag can still fit. For example, with 300 px available: the row
                    // measures 120 px after the first tag, 320 px after the second (so the second
                    // is removed), and 200 px after the third (so the third is kept).
                    if (tagsWidthSum > width) {
                        binding.container.removeView(view)
                    }
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun getTagView(content: String): View {
        return TextView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            maxLines = 1
            setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
                ).toInt(),
            )
            textSize = 12f
            background = getDrawableRes(R.drawable.bg_ugc_tag, context)
            setTextColor(getColorRes(R.color.c_ffc346, context))
            text = content
        }
    }

}
