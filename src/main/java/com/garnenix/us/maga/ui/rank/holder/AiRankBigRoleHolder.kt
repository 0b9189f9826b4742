/*
 * Shows an AI role member as a large cell in a ranking list. bindData attaches a throttled click
 * that opens the member page with the rank source, then fills the views through matchesData.
 * matchesData loads the avatar and honor images, sets the texts and tags, and shows the author
 * line and UGC flag only for isCharPUgc members. onExpose reports an expose event carrying the
 * role's ids.
 */
package com.garnenix.us.maga.ui.rank.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import java.util.LinkedHashMap
import unnamed.AiRankBigRoleBinding
import unnamed.EventTracker
import unnamed.ExposeAware
import unnamed.ImageLoader

class AiRankBigRoleHolder(view: View) : BaseMagaViewHolder<AiRoleMember>(view), ExposeAware {

    private val binding by lazy {
        AiRankBigRoleBinding.bind(view)
    }

    override fun bindData(data: AiRoleMember) {
        // The click lambda captures this bind's data, so a recycled holder opens the member it now
        // shows.
        binding.root.setThrottleClickListener {
            AiRoleMemberActivity.open(context, data, AiRoleMemberActivity.sourceRank)
        }
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        // A null avatar URL becomes an empty string. 12 dp is converted with the system display
        // metrics, for example 36 px at density 3.0.
        ImageLoader.loadImage(
            binding.avatar,
            data.avatarUrl ?: "",
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
            isCircle = true
        )
        // The honor image gets 0 for the size argument that the avatar call sets to 12 dp.
        ImageLoader.loadImage(
            binding.rankHonor,
            data.rankHonorInfo?.img?.url ?: "",
            0,
            isCircle = true
        )
        binding.name.text = data.name
        binding.description.text = data.description
        binding.descAudio.text = data.descAudio?.content
        binding.tagView.bind(data)

        // Both branches set visibility, so a recycled view never keeps the previous member's
        // author state.
        if (!data.isCharPUgc) {
            binding.author.visibility = View.GONE
        } else {
            binding.author.visibility = View.VISIBLE
            binding.author.text = data.author.toString()
        }
        binding.ugcFlag.visibility = if (data.isCharPUgc) View.VISIBLE else View.GONE
        return false
    }


    override fun onExpose(position: Int, isPreview: Boolean) {
        // Rows without a valid position send no expose event.
        if (position < 0) return
        // The keys keep their insertion order in the event payload.
        val map = LinkedHashMap<String, Any?>()
        map["character_id"] = data.aiId
        map["character_mid"] = data.mid
        EventTracker.track(
            "expose", "rank", "role_cell", map
        )
    }
}
