/*
 * Binds one Member row of a block list: the avatar and nick come from the member. Tapping the
 * content area passes the row position and member id to a listener that the adapter keeps in its
 * mExtend map.
 */
package com.garnenix.us.maga.ui.maga.feedback.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Member
import unnamed.ImageLoader
import unnamed.ItemBlockListUserBinding
import unnamed.OnItemClickListener

class BlockListUserHolder(view: View) : FlowHolder<Member>(view) {

    private val binding = ItemBlockListUserBinding.bind(view)

    override fun bindData(data: Member) {
        ImageLoader.instance.loadMemberAvatar(binding.avatar, data)
        binding.nickView.setNick(data)
        binding.contentView.setOnClickListener {
            onItemClick(data, it)
        }
    }

    private fun onItemClick(data: Member, view: View) {
        // If nothing is stored under "extent_listener", or the stored value has another type, the
        // tap does nothing.
        val listener = adapter.mExtend["extent_listener"] as? OnItemClickListener
        listener?.onItemClick(position, data.id)
    }

    override fun matchesData(data: Member): Boolean {
        return false
    }

}
