/*
 * Builds a simpler settings row: it inflates its bound layout into itself, takes a title and
 * description from styled attributes once at construction, then lets callers replace the title,
 * description and status text through setters that act only while binding is non-null.
 */
package com.garnenix.us.maga.ui.widget.item

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garnenix.us.maga.R
import unnamed.SimpleSettingItemBinding

class SimpleSettingItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: SimpleSettingItemBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = SimpleSettingItemBinding.inflate(inflater, this, true)

        // Strings are read by index and copied out before recycle; empty or missing ones leave the
        // layout's default text.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleSettingItem)

        val title = typedArray.getString(1)
        val desc = typedArray.getString(0)
        typedArray.recycle()

        binding?.apply {

            if (!TextUtils.isEmpty(title)) {
                tvTitle.text = title
            }
            if (!TextUtils.isEmpty(desc)) {
                tvDesc.text = desc
            }
        }
    }

    fun setTitle(title: String?) {
        binding?.tvTitle?.text = title
    }

    fun setDesc(desc: String?) {
        binding?.tvDesc?.text = desc
    }

    /**
     * Unlike SettingItem.setStatus, this takes a non-null string and never changes the status
     * view's visibility.
     */
    fun setStatus(status: String) {
        binding?.tvStatus?.text = status
    }
}
