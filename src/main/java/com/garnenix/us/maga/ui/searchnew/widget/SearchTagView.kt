/*
 * Builds one styled TextView per string inside the inflated container and keeps exactly one text
 * value shown as selected. setData clears and rebuilds the children, preselects the first string
 * without firing the callback, and wires each view's throttled click to selectTag. selectTag
 * records the tag, notifies selectCallBack, then restyles every child by comparing its text with
 * the tag. The binding is inflated and attached while the view is constructed, so the container
 * exists before either method runs.
 */
package com.garnenix.us.maga.ui.searchnew.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import unnamed.SearchTagViewLayoutBinding

class SearchTagView : LinearLayout {

    /**
     * Both shorter constructors chain to the three-argument one with defStyleAttr 0.
     */
    constructor(context: Context) : this(context, null, 0) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {

    }

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child as soon as
     * construction finishes.
     */
    val binding = SearchTagViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Fired only by selectTag, meaning a user click; setData's preselection never triggers it.
     */
    var selectCallBack: ((tag:String) -> Unit)? = null

    /**
     * Stays empty until setData receives a non-empty list, which sets it to the first element.
     */
    var currentSelectTag: String = ""

    fun selectTag(tag: String) {
        currentSelectTag = tag
        selectCallBack?.invoke(tag)
        // Relies on every container child being a TextView, which holds for the views setData
        // adds; matching is by text, so duplicate strings would all show as selected.
        binding.container.children.forEach {
            it as TextView
            if (it.text == tag) {
                it.background = getDrawableRes(R.drawable.bg_search_tag_selected,context)
                it.setTextColor(getColorRes(R.color.white,context))
            } else {
                it.background = getDrawableRes(R.drawable.bg_search_tag_normal,context)
                it.setTextColor(getColorRes(R.color.color_text,context))
            }
        }
    }

    fun setData(list: List<String>?) {
        binding.container.removeAllViews()

        // A null or empty list leaves the container hidden and empty, and currentSelectTag keeps
        // its previous value.
        if (list.isNullOrEmpty()) {
            binding.container.visibility = View.GONE
            return
        }
        binding.container.visibility = View.VISIBLE
        // Preselects the first entry silently; for ["a","b"], "a" is styled selected and
        // selectCallBack is not called.
        currentSelectTag = list[0]
        list.forEachIndexed { index, s ->
            val tv = TextView(context)
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The padding is 14dp horizontally and 6dp vertically, converted with the system
            // display metrics; at density 2.0 this gives 28px and 12px.
            tv.setPadding(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
            )
            tv.textSize = 14f
            tv.gravity = Gravity.CENTER
            tv.background = getDrawableRes(R.drawable.bg_search_tag_normal,context)
            tv.setTextColor(getColorRes(R.color.color_text,context))
            tv.text = s
            if (currentSelectTag == s) {
                tv.background = getDrawableRes(R.drawable.bg_search_tag_selected,context)
                tv.setTextColor(getColorRes(R.color.white,context))
            }
            // The first tag gets a 16dp left margin and later tags an 8dp gap; the last tag also
            // gets an 8dp right margin, so a single tag has 16dp on the left and 8dp on the right.
            if (index!= 0) {
                layoutParams.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
            } else {
                layoutParams.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
            }
            if (index == list.size - 1) {
                layoutParams.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
            }
            binding.container.addView(tv,layoutParams)
            // Clicks go through selectTag, so restyling and the callback happen together.
            tv.setThrottleClickListener {
                selectTag(s)
            }
        }
    }

}
