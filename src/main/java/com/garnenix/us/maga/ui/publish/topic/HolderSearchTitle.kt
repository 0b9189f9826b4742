/*
 * Holder for a search title row whose bindData changes no view and whose matchesData always
 * returns false.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.SearchTitleItem

internal class HolderSearchTitle(view: View) : FlowHolder<SearchTitleItem>(view) {

    override fun bindData(data: SearchTitleItem) {

    }

    override fun matchesData(data: SearchTitleItem): Boolean {
        return false
    }
}
