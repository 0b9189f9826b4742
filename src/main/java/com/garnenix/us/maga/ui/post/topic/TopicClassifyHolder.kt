/*
 * Binds one classify chip in a list and styles it as selected when its id is in the id set that
 * the adapter keeps in its extension map under "RV_TRACKER". Styling is only applied in bindData,
 * so a change to that set shows only after the affected rows are bound again.
 */
package com.garnenix.us.maga.ui.post.topic

import android.graphics.Typeface
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import unnamed.TopicClassify
import unnamed.TopicClassifyBinding

class TopicClassifyHolder(view: View): FlowHolder<TopicClassify>(view) {
    private val binding = TopicClassifyBinding.bind(view)

    /** The id of the classify this row shows; the sheet reads it on a tap. */
    fun classifyId(): Long = data.classifyId

    override fun bindData(data: TopicClassify) {
        // A missing entry, or one of another type, casts to null, and the row is then drawn
        // unselected.
        val selectClassIds =  adapter.mExtend["RV_TRACKER"] as? HashSet<Long>
        val isCacheTopic = selectClassIds != null && selectClassIds.contains(data.classifyId)
        binding.tvName.text = data.name
        // Both branches set the same background, color, typeface and icon state, so a recycled
        // view never keeps the previous row's look.
        if (isCacheTopic) {
            binding.root.setBackgroundResource(R.drawable.bg_circle_r50_ac4b8f)
            binding.tvName.setTextColor(getColor(R.color.white_ffffff))
            binding.tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.ivSelected.isVisible = true
        } else {
            binding.root.background = null
            binding.tvName.setTextColor(getColor(R.color.black_474A4B))
            binding.tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.ivSelected.isGone = true
        }
    }

    override fun matchesData(data: TopicClassify): Boolean {
        return false
    }

}
