/*
 * Shows one tab built from an inflated binding with a title and a decoration image. The title's
 * selected flag is the tab's selected state: setSelectedThis sets it along with bold text and a
 * shown decoration, and getSelected and selected read it back.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * 带标题和装饰图的 tab 控件
 */
class TabItemView2(context: Context) : RelativeLayout(context) {
    val binding: TabItemBinding

    init {
        binding = TabItemBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setTextColorRes(@ColorRes id: Int) {
        val colorStateList: ColorStateList? = ColorResolver.getColorStateList(getContext(), id)
        binding.tvTitle.setTextColor(colorStateList)
    }

    fun setImageDecorRes(@DrawableRes id: Int) {
        binding.ivDecor.setImageResource(id)
    }

    fun setSelectedThis(selected: Boolean) {
        binding.tvTitle.setSelected(selected)
        if (selected) {
            binding.ivDecor.visibility = View.VISIBLE
            binding.tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        } else {
            // INVISIBLE rather than GONE keeps the decoration's space, so the layout does not
            // shift when selection changes.
            binding.ivDecor.visibility = View.INVISIBLE
            binding.tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
        }
    }

    // The indicators read it as a property.
    val selected: Boolean
        /**
         * The JVM name avoids clashing with the explicit getSelected().
         */
        @JvmName("selectedProperty") get() = getSelected()

    fun getSelected(): Boolean {
        return binding.tvTitle.isSelected
    }
}
