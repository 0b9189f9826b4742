/*
 * Renders a story card for group creation: a header with character name, story title, an arrow
 * that flips when expanded and member tags, plus one row per archive when expanded. The host
 * supplies three callbacks. The header click reports the group, and a row click reports that
 * archive and its group. onSessionCheck is called during binding to mark selected rows and to dim
 * the card, so it must be set before bind for that state to show. The click callbacks are read
 * only when a click happens.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.holder

import android.view.LayoutInflater
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.GroupChatStoryGroup
import unnamed.AddGroupArchiveRowBinding
import unnamed.AddGroupStoryCardBinding
import unnamed.AddGroupStoryCardItem
import unnamed.ImageLoader

/**
 * 剧本卡片：展开/收起 + 对应身份卡列表
 */
class AddGroupStoryCardHolder(view: View) : BaseMagaViewHolder<AddGroupStoryCardItem>(view) {

    var onStoryClick: ((GroupChatStoryGroup) -> Unit)? = null
    var onArchiveClick: ((ChatArchiveData, GroupChatStoryGroup) -> Unit)? = null
    var onSessionCheck: ((Long) -> Boolean)? = null

    // The group-creation page sets the three callbacks through these calls.
    @JvmName("storyClickListener")
    fun setOnStoryClick(listener: (GroupChatStoryGroup) -> Unit) {
        onStoryClick = listener
    }

    @JvmName("archiveClickListener")
    fun setOnArchiveClick(listener: (ChatArchiveData, GroupChatStoryGroup) -> Unit) {
        onArchiveClick = listener
    }

    @JvmName("sessionCheckListener")
    fun setOnSessionCheck(listener: (Long) -> Boolean) {
        onSessionCheck = listener
    }

    val binding: AddGroupStoryCardBinding by lazy {
        AddGroupStoryCardBinding.bind(view)
    }

    override fun bind(data: AddGroupStoryCardItem) {
        bindContent(data)
    }

    override fun bindContent(data: AddGroupStoryCardItem): Boolean {
        val group = data.group

        binding.characterName.text = group.characterName
        binding.storyTitle.text = group.storyTitle
        // 180 degrees turns the arrow over for the expanded state; 0 leaves it as drawn.
        binding.expandArrow.rotation = if (data.expanded) 180f else 0f
        // A null member hides the tags so none from the previous item show.
        binding.memberTags.visibility = if (group.member != null) View.VISIBLE else View.GONE
        group.member?.let { binding.memberTags.bindMember(it, true) }

        // The listener is replaced on each bind, so a recycled holder reports the group it
        // currently shows.
        binding.storyHeader.setThrottleClickListener { onStoryClick?.invoke(group) }

        bindArchives(group, data.expanded)
        updateMaskAlpha(group)

        return true
    }

    fun bindArchives(group: GroupChatStoryGroup, expanded: Boolean) {
        binding.archiveContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        // Old rows are cleared before the early return, so a collapsed or recycled card keeps no
        // stale rows; rows are rebuilt on every call, e.g. three archives inflate three new rows.
        binding.archiveContainer.removeAllViews()
        if (!expanded) return

        val inflater = LayoutInflater.from(binding.root.context)
        // Null archives count as an empty list, so an expanded card shows an empty container.
        val archives = group.archives ?: emptyList()
        archives.forEach { data ->
            val row = AddGroupArchiveRowBinding.inflate(inflater, binding.archiveContainer, false)
            row.archiveName.text = data.archiveName
            // With identity "A" and timestamp "10:00" this gives "身份卡：A · 10:00 "; with no
            // timestamp the separator is dropped.
            row.subtitle.text = if (data.lastChatTimeStamp.isNotEmpty()) {
                "身份卡：${data.identity?.name ?: ""} · ${data.lastChatTimeStamp} "
            } else {
                "身份卡：${data.identity?.name ?: ""}"
            }
            ImageLoader.loadImageSized(
                row.relationIcon,
                data.relation?.relationIcon ?: "",
                size = 0,
                withPlaceholder = false,
                useBuiltin = true,
                errorRes = R.drawable.ic_character_default_avatar
            )
            // Comparing with true means a missing callback counts as unchecked.
            val checked = onSessionCheck?.invoke(data.bindSessionId) == true
            row.selectedIndicator.isSelected = checked
            row.root.setThrottleClickListener { onArchiveClick?.invoke(data, group) }
            binding.archiveContainer.addView(row.root)
        }
    }

    // 任一身份卡已选中时半透明显示
    fun updateMaskAlpha(group: GroupChatStoryGroup) {
        val archives = group.archives ?: emptyList()
        // Checks all archives, even when the card is collapsed. With no callback nothing counts as
        // selected and the mask stays at 1.
        val hasSelected = archives.any { onSessionCheck?.invoke(it.bindSessionId) == true }
        binding.dimMask.alpha = if (hasSelected) 0.5f else 1f
    }
}
