/*
 * A vertical layout that shows a caller-supplied mutable list of description items as one item
 * view each inside itemContainer, plus an add button capped at tagMaxCnt entries. setData stores
 * the list, the scroll view and the change callback, then calls refreshItems. refreshItems throws
 * away all item views and rebuilds them from the list. The add button appends an empty item. Each
 * item view's delete callback removes its item and queues a rebuild. Both paths change the shared
 * list in place and then fire changeListener, so the caller reads the result straight from its own
 * list.
 */
package com.garnenix.us.maga.ui.createrole.widget.publicdesc

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.core.view.isVisible

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem

import unnamed.AiCreateRolePublicDescViewBinding

class AiCreateRolePublicDescView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views become direct children of this
     * LinearLayout.
     */
    val binding: AiCreateRolePublicDescViewBinding =
        AiCreateRolePublicDescViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * setData assigns the caller's list by reference, so adds and removes here are visible to the
     * caller.
     */
    var publicDescDataList: MutableList<AiCreateRolePublicDescItem>? = null
    var changeListener: (() -> Unit)? = null
    var addListener: (() -> Unit)? = null
    var tagMaxCnt = 0
    var scrollView: ScrollView? = null

    init {
        tagMaxCnt = 10
        // If no list has been set, the add is a no-op, but the refresh and the change callback
        // still run.
        binding.addBtn.setThrottleClickListener {
            publicDescDataList?.add(AiCreateRolePublicDescItem.createEmpty())
            refreshItems()
            changeListener?.invoke()
        }
    }

    /**
     * Scans the children in display order and returns the first item view whose hasContent() is
     * false; returns null when every item has content or the container is empty.
     */
    fun findFirstEmptyItemView(): AiCreateRolePublicDescItemView? {
        for (i in 0 until binding.itemContainer.childCount) {
            val view = binding.itemContainer.getChildAt(i)
            if (view is AiCreateRolePublicDescItemView) {
                if (!view.hasContent()) {
                    return view
                }
            }
        }
        return null
    }

    fun refreshItems() {
        // Every call builds fresh item views from the list rather than updating the existing ones.
        binding.itemContainer.removeAllViews()
        // Example: with 10 items and a maximum of 10, 10 < 10 is false, so the button hides; a
        // null list counts as 0 items.
        binding.addBtn.isVisible = (publicDescDataList?.size ?: 0) < tagMaxCnt
        binding.addBtn.text =
            "+ 添加自定义内容（${publicDescDataList?.size ?: 0}/${tagMaxCnt}）"
        publicDescDataList?.forEach { dataItem ->
            val view =
                getPublicDescItemViewFun(dataItem)
            binding.itemContainer.addView(view)
            (view.layoutParams as MarginLayoutParams).apply {
                // The cast relies on addView having already given the view the container's layout
                // params; the 10dp gap is converted with the system display metrics.
                bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt()
            }.let {
                view.layoutParams = it
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun getPublicDescItemViewFun(dataItem: AiCreateRolePublicDescItem): AiCreateRolePublicDescItemView =
        AiCreateRolePublicDescItemView(context).apply {
            // The delete callback removes the item from the list and then posts the rebuild, so
            // the calling item view is not torn down from inside its own handler.
            bindData(dataItem, scrollView, changeListener) {
                publicDescDataList?.remove(it)
                post {
                    changeListener?.invoke()
                    refreshItems()
                }
            }
        }

    /**
     * Must be called before the add button does anything useful, because until then
     * publicDescDataList is null.
     */
    fun setData(
        descList: MutableList<AiCreateRolePublicDescItem>?,
        scrollView: ScrollView,
        changeCall: () -> Unit
    ) {
        this@AiCreateRolePublicDescView.publicDescDataList = descList
        this@AiCreateRolePublicDescView.scrollView = scrollView
        this@AiCreateRolePublicDescView.changeListener = changeCall
        refreshItems()
    }
}
