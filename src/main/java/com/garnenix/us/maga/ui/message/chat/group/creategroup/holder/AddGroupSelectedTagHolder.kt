/*
 * Shows the member of a selected item as a tag, binding the view lazily on first use and hiding
 * the tag when the item's story has no member.
 */
package com.garnenix.us.maga.ui.message.chat.group.creategroup.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.AddGroupSelectedItem
import unnamed.AddGroupSelectedTagBinding

/**
 * 已选 tag 卡片：展示对应成员
 */
class AddGroupSelectedTagHolder(view: View) : BaseMagaViewHolder<AddGroupSelectedItem>(view) {

    /**
     * Created on first access, so the view is bound once and reused by every later bind.
     */
    val binding: AddGroupSelectedTagBinding by lazy {
        AddGroupSelectedTagBinding.bind(view)
    }

    override fun bind(data: AddGroupSelectedItem) {
        bindContent(data)
    }

    override fun bindContent(data: AddGroupSelectedItem): Boolean {
        // A null member hides the tag rather than rebinding it.
        val member = data.story.member
        binding.memberTag.visibility = if (member != null) View.VISIBLE else View.GONE
        member?.let { binding.memberTag.bindMember(it, true) }
        return false
    }
}
