/*
 * Fills the shared archive item layout: the name prefers a non-empty remark name, and the
 * description shows the last chat time. The in-use image is set on each bind but shown only when
 * isInUse is true.
 */
package com.garnenix.us.maga.ui.message.chat.archive.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import unnamed.ChatArchiveItemBinding

/** An archive row of the archive list: the archive in use carries a mark. */
class ChatArchiveHolder(view: View) : FlowHolder<ChatArchiveData>(view) {
    val binding = ChatArchiveItemBinding.bind(view)

    override fun bindData(data: ChatArchiveData) {
        binding.archiveName.text = data.remarkName.ifEmpty { data.archiveName }
        binding.archiveDesc.text = data.lastChatTimeStamp
        binding.archiveState.setImageResource(R.drawable.chatextra_archive_in_use)
        binding.archiveState.visibility = if (data.isInUse()) View.VISIBLE else View.GONE
    }

    /**
     * Accepts every item after rebinding it.
     */
    override fun matchesData(data: ChatArchiveData): Boolean {
        bindData(data)
        return true
    }
}
