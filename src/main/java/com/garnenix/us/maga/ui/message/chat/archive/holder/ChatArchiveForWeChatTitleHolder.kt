/*
 * Writes the group's title into the archive_title view. matchesData rebinds and returns true for
 * any item, so a title row is always refreshed in place.
 */
package com.garnenix.us.maga.ui.message.chat.archive.holder

import android.view.View
import android.widget.TextView
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.archive.service.WeChatBindArchiveData

/** The title over a group of archives in the WeChat-binding list. */
class ChatArchiveForWeChatTitleHolder(view: View) : FlowHolder<WeChatBindArchiveData>(view) {
    private val title: TextView = view.findViewById(R.id.archive_title)

    override fun bindData(data: WeChatBindArchiveData) {
        title.text = data.title
    }

    override fun matchesData(data: WeChatBindArchiveData): Boolean {
        bindData(data)
        return true
    }
}
