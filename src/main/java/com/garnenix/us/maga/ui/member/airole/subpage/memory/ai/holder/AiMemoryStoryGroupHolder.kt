/*
 * Shows a collapsible group of story memories. A header click toggles data.isExpanded, and
 * matchesData redraws the margin, background, title count, arrow, empty hint and expand area from
 * that state. When the group is expanded and has data, renderMemories rebuilds listContainer with
 * one inflated row per memory, filled in by AiMemoryItemRenderer. Expansion state is kept on the
 * data object itself, so rebinding the same instance keeps it.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiStoryPrivateArchiveGroup
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import unnamed.AiMemoryItemRenderer
import unnamed.AiMemoryStoryGroupBinding

class AiMemoryStoryGroupHolder(view: View) : FlowHolder<AiStoryPrivateArchiveGroup>(view) {

    private val binding = AiMemoryStoryGroupBinding.bind(view)

    override fun bindData(data: AiStoryPrivateArchiveGroup) {
        // The listener captures this data object; a throttled click flips isExpanded in place and
        // redraws directly.
        binding.header.setThrottleClickListener {
            if (data.total <= 0) return@setThrottleClickListener // 无数据不可展开
            data.isExpanded = !data.isExpanded
            matchesData(data)
        }
        matchesData(data)
    }

    override fun matchesData(data: AiStoryPrivateArchiveGroup): Boolean {
        val isLast = adapter.list.isNotEmpty() && adapter.list.last() == data
        val layoutParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin is 100dp for the final item in adapter.list and 12dp otherwise.
        layoutParams.bottomMargin = if (isLast) dpToPx(100) else dpToPx(12)
        binding.container.layoutParams = layoutParams

        val hasData = data.total > 0
        binding.container.setBackgroundResource(
            if (hasData) R.drawable.bg_coupon_cell else R.drawable.bg_coupon_cell_empty
        )

        // With data the title shows progress: title "A", cnt 3, total 5 gives "A（3/5）" with
        // full-width parentheses; empty groups show the bare title.
        binding.title.text = if (hasData) {
            "${data.title}（${data.cnt}/${data.total}）"
        } else {
            data.title
        }

        binding.arrow.isVisible = hasData
        // Expanded turns the arrow 180°; the arrow is hidden when total is 0, which matches the
        // click guard.
        binding.arrow.rotation = if (data.isExpanded) 180f else 0f
        binding.emptyHint.isVisible = !hasData
        // Needs both data and the expanded flag, so a group whose isExpanded is true but whose
        // total is 0 stays collapsed.
        binding.expandArea.isVisible = hasData && data.isExpanded

        if (hasData && data.isExpanded) {
            binding.sceneContent.text = data.sceneContent
            binding.sceneContent.isVisible = data.sceneContent.length > 0
            renderMemories(data)
        } else {
            // Clearing the rows when collapsed drops children left over from an earlier expanded
            // bind of this holder.
            binding.listContainer.removeAllViews()
        }

        return false
    }

    private fun renderMemories(data: AiStoryPrivateArchiveGroup) {
        val container = binding.listContainer
        // Existing rows are removed first, so repeated binds do not append duplicates.
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // allUnlocked is true only when a Boolean true is stored; a missing or other value gives
        // false.
        val allUnlocked = adapter.mExtend[AiMemoryOurFragment.extendKey()] as? Boolean == true

        // A null list renders no rows; each memory's isLock picks the locked or unlocked layout
        // and renderer call.
        data.list?.forEach { memory ->
            if (memory.isLock) {
                val itemView = inflater.inflate(R.layout.ai_memory_story_item_locked, container, false)
                AiMemoryItemRenderer.renderLocked(itemView, memory)
                container.addView(itemView)
            } else {
                val itemView = inflater.inflate(R.layout.ai_memory_story_item_unlocked, container, false)
                AiMemoryItemRenderer.renderUnlocked(itemView, memory, allUnlocked)
                container.addView(itemView)
            }
        }
    }
}
