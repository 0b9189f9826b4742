/*
 * Shows a row of emoji group icons with one highlighted selection and reports taps as adapter
 * positions. The parent pushes data through updateGroups and moves the highlight with
 * selectPosition. That redraws only the old and new rows, and onBindViewHolder derives each row's
 * look by comparing its position with selectedPosition.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiGroup
import unnamed.ImageLoader
import unnamed.PhoneEmojiGroupBinding
import unnamed.toImageSource

class PhoneEmojiGroupAdapter(
    private val onGroupClick: (Int) -> Unit,
) : RecyclerView.Adapter<PhoneEmojiGroupAdapter.GroupHolder>() {
    private var groups: List<PhoneEmojiGroup> = emptyList()
    /**
     * Starts as NO_POSITION, so no row is highlighted until a valid index arrives.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    inner class GroupHolder(
        private val binding: PhoneEmojiGroupBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(group: PhoneEmojiGroup, selected: Boolean) {
            binding.container.setBackgroundResource(
                if (selected) 2131231005 else android.R.color.transparent,
            )
            // A selected icon gets 5 dp of padding, so it shrinks inside its highlighted
            // background.
            val padding = if (selected) 5.dpToPx() else 0
            ImageLoader.loadImageWithOptions(
                binding.image,
                group.image.toImageSource(),
                padding,
                animated = true,
            )
            // The index is read when the click happens, not when the row is bound, so a row that
            // has moved still reports its current position. Clicks on rows that are being removed
            // are ignored.
            binding.container.setThrottleClickListener {
                val index = bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    onGroupClick(index)
                }
            }
        }
    }

    fun updateGroups(newGroups: List<PhoneEmojiGroup>, selected: Int) {
        groups = newGroups
        selectedPosition = selected
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        // Out-of-range or unchanged positions are no-ops, which avoids needless redraws.
        if (position !in groups.indices || position == selectedPosition) {
            return
        }
        val old = selectedPosition
        selectedPosition = position
        // On the first selection, old is NO_POSITION (-1), so only the new row is refreshed.
        if (old in groups.indices) {
            notifyItemChanged(old)
        }
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val binding = PhoneEmojiGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupHolder(binding)
    }

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        holder.bind(groups[position], position == selectedPosition)
    }
}
