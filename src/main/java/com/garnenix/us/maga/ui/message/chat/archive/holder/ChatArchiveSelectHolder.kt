/*
 * Binds one archive row of the half-screen picker. The name shows the remark name when it is
 * non-empty, otherwise the archive name, and the description shows the last chat time. The
 * selected mark is visible only while isLocalSelectEd is set.
 */
package com.garnenix.us.maga.ui.message.chat.archive.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import unnamed.ChatArchiveItemBinding

/** An archive row of the half-screen picker: the row picked locally carries a mark. */
class ChatArchiveSelectHolder(view: View) : FlowHolder<ChatArchiveData>(view) {
    val binding = ChatArchiveItemBinding.bind(view)

    override fun bindData(data: ChatArchiveData) {
        binding.archiveName.text = data.remarkName.ifEmpty { data.archiveName }
        binding.archiveDesc.text = data.lastChatTimeStamp
        binding.archiveState.setImageResource(R.drawable.chatextra_archive_selected)
        binding.archiveState.visibility = if (data.isLocalSelectEd) View.VISIBLE else View.GONE
    }

    /**
     * Each call rebinds the row from the given data and then answers that it matches.
     */
    override fun matchesData(data: ChatArchiveData): Boolean {
        bindData(data)
        return true
    }
}
