/*
 * A RelativeLayout settings row that inflates a switch-item layout into itself. It fills the icon
 * and title from the SwitchSettingItem XML attributes and exposes the switch view through
 * switcher.
 */
package com.garnenix.us.maga.ui.setting.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garnenix.us.maga.R
import unnamed.SettingSwitchItemBinding

class SettingSwitchSettingItem @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding = SettingSwitchItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchSettingItem)
        // Indices 0 and 1 are positions in the SwitchSettingItem styleable. A missing icon reads
        // as 0 and a missing name reads as null.
        val icon = typedArray.getResourceId(0, 0)
        val name = typedArray.getString(1)

        // The values are already copied into locals, so the TypedArray can go back to the pool
        // here.
        typedArray.recycle()

        if (icon != 0) {
            binding.icon.setImageResource(icon)
        } else {
            // GONE leaves no space for the icon, so the title shifts into its place.
            binding.icon.visibility = GONE
        }

        // A null or empty name keeps whatever title the layout defines.
        if (!TextUtils.isEmpty(name)) {
            binding.title.text = name
        }
    }

    val switcher: View
        get() = binding.switcher

}
