/*
 * A vertical row with an optional icon, an optional title and content text. Its initial values
 * come from the InspireEventDialogItem XML attributes at inflation, and the setters can change
 * them later.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import unnamed.InspireEventDialogItemBinding

class InspireEventDialogItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        InspireEventDialogItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        // Attributes are read into locals and the typed array is recycled before any setter runs.
        // A missing icon reads as 0, which hides the icon. The tint is applied only when
        // ityle_icon_color is present, so getColor's default of 0 is never set as a filter.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.InspireEventDialogItem)
        val iconRes = typedArray.getResourceId(R.styleable.InspireEventDialogItem_ityle_icon, 0)
        val titleText = typedArray.getString(R.styleable.InspireEventDialogItem_ityle_title)
        val hasIconColor = typedArray.hasValue(R.styleable.InspireEventDialogItem_ityle_icon_color)
        val iconColor = typedArray.getColor(R.styleable.InspireEventDialogItem_ityle_icon_color, 0)
        typedArray.recycle()

        setIcon(iconRes)
        setTitle(titleText)
        if (hasIconColor) {
            setIconTint(iconColor)
        }
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
        // A null, empty or blank title hides the view, so "  " collapses it; content text has no
        // such rule and stays visible.
        binding.title.isVisible = !text.isNullOrBlank()
    }

    fun setContent(text: CharSequence?) {
        binding.content.text = text
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        // Resource id 0 means no icon and hides the view; any other id loads the image and shows
        // the view again.
        if (iconRes == 0) {
            binding.icon.isVisible = false
        } else {
            binding.icon.setImageResource(iconRes)
            binding.icon.isVisible = true
        }
    }

    fun setIconTint(@ColorInt color: Int) {
        binding.icon.setColorFilter(color)
    }
}
