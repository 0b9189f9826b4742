/*
 * Top navigation bar with a back icon, a title, back text and an optional more icon. It is
 * configured from XML attributes when it is inflated and through setters afterwards. The back icon
 * hides the keyboard and then runs the host activity's back handling.
 */
package com.garnenix.us.maga.ui.widget.toolbar

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garnenix.us.maga.hideKeyboard
import unnamed.NavBarBinding
import unnamed.R

class CommonNavBar @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var binding: NavBarBinding

    init {
        binding = NavBarBinding.inflate(LayoutInflater.from(context), this, true)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CommonNavBar)

            // Indices into R.styleable.CommonNavBar
            val title = a.getString(3)
            if (!TextUtils.isEmpty(title)) {
                binding.title.text = title
            }

            val leftRes = a.getDrawable(0)
            if (leftRes != null) {
                binding.icLeft.setImageDrawable(leftRes)
            }
            val rightRes = a.getDrawable(1)
            if (rightRes != null) {
                // The more icon is made visible only when a drawable is supplied; otherwise it
                // keeps the visibility set in its layout.
                binding.icMore.apply {
                    visibility = VISIBLE
                    setImageDrawable(rightRes)
                }
            }

            // Index 2 controls whether the back icon is shown, and it defaults to shown when the
            // attribute is absent.
            if (a.getBoolean(2, true)) {
                binding.icLeft.visibility = View.VISIBLE
            } else {
                binding.icLeft.visibility = View.GONE
            }

            // The typed array is released only after all four indices have been read.
            a.recycle()
        }

        binding.icLeft.setOnClickListener {
            // Nothing happens when the view was created with a context that is not an Activity.
            if (context is Activity) {
                context.hideKeyboard()
                context.onBackPressed()
            }
        }
    }

    fun setBackTitle(text: String?) {
        binding.backText.text = text
    }

    fun setMoreRes(res: Int) {
        binding.icMore.apply {
            visibility = View.VISIBLE
            setImageResource(res)
        }
    }

    fun setOnMoreClickListener(onClickListener: OnClickListener?) {
        binding.icMore.setOnClickListener(onClickListener)
    }

    fun setTitle(title: String?) {
        // Unlike setBackTitle, a null title leaves the current text in place instead of clearing
        // it.
        title ?: return
        binding.title.text = title
    }
}
