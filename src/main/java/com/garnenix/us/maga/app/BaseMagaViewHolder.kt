package com.garnenix.us.maga.app

import android.view.View
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

/**
 * Keeps the constructor's view reachable as a public property for subclasses and callers. The
 * holders override their binding under several names: bind (binding a new item), and bindContent,
 * updateBackground, bindExtra, updateContent, bindTime or bindView (rebinding the same item); each name calls
 * the next.
 */
abstract class BaseMagaViewHolder<T : Any> (val view: View) : FlowHolder<T>(view) {
    val mAdapter: FlowAdapter get() = adapter

    /** The adapter the row belongs to. */
    val holderAdapter: FlowAdapter get() = adapter

    /** The context of the row's view. */
    val holderContext: android.content.Context get() = context

    /** The row's view (the screens add their long-press to it). */
    val containerView: View get() = view
    @JvmName("viewCall") fun getView(): View = view

    override fun bindData(data: T) = bind(data)

    open fun bind(data: T) = onBindData(data)

    override fun matchesData(data: T): Boolean = bindContent(data)

    open fun bindContent(data: T): Boolean = updateBackground(data)

    open fun updateBackground(data: T): Boolean = bindExtra(data)

    open fun bindExtra(data: T): Boolean = updateContent(data)

    open fun updateContent(data: T): Boolean = bindTime(data)

    open fun bindTime(data: T): Boolean = bindView(data)

    open fun bindView(data: T): Boolean = onUpdateData(data)

    /** Whether the item can be picked when the list is in multi-select mode. */
    open fun isItemSelectable(data: T): Boolean = true
}
