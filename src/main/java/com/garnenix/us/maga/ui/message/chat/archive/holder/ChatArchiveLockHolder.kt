/*
 * Uses the same item layout as the other archive rows but always shows the locked image, whatever
 * the archive's state. The name still falls back from remark name to archive name, and the
 * description shows the last chat time.
 */
package com.garnenix.us.maga.ui.message.chat.archive.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import unnamed.ChatArchiveItemBinding

/** A locked archive slot: the lock mark, and the unlock hint as its text. */
class ChatArchiveLockHolder(view: View) : FlowHolder<ChatArchiveData>(view) {
    val binding = ChatArchiveItemBinding.bind(view)

    override fun bindData(data: ChatArchiveData) {
        binding.archiveName.text = data.remarkName.ifEmpty { data.archiveName }
        binding.archiveDesc.text = data.lastChatTimeStamp
        binding.archiveState.setImageResource(R.drawable.chatextra_archive_locked)
        binding.archiveState.visibility = View.VISIBLE
    }

    override fun matchesData(data: ChatArchiveData): Boolean {
        bindData(data)
        return true
    }
}
