/*
 * Shows a grid or list of animated emoji images and passes the tapped item to onItemClick. The
 * caller replaces the whole list through updateItems, which triggers a full rebind. No selection
 * or other state is kept besides the list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiItem
import unnamed.ImageLoader
import unnamed.PhoneEmojiItemBinding
import unnamed.toImageSource

class PhoneEmojiItemAdapter(
    private val onItemClick: (PhoneEmojiItem) -> Unit,
) : RecyclerView.Adapter<PhoneEmojiItemAdapter.EmojiHolder>() {
    private var items: List<PhoneEmojiItem> = emptyList()

    class EmojiHolder(
        private val binding: PhoneEmojiItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PhoneEmojiItem, onItemClick: (PhoneEmojiItem) -> Unit) {
            ImageLoader.loadImageWithOptions(
                binding.image,
                item.image.toImageSource(),
                0,
                animated = true,
            )
            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows rather than an older one.
            binding.root.setThrottleClickListener {
                onItemClick(item)
            }
        }
    }

    fun updateItems(newItems: List<PhoneEmojiItem>) {
        items = newItems
        // Redraws every row with no diffing, so even an identical list rebinds everything.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
        val binding = PhoneEmojiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }
}
