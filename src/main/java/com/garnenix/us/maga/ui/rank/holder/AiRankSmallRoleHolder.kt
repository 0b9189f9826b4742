/*
 * Shows an AI role member as a compact ranking row with its rank number. bindData sets a throttled
 * click to the member page, then calls matchesData. matchesData fills the avatar, texts, tags, UGC
 * flag and rank. It also sets a bottom margin that depends on whether this member is the last one
 * in the adapter's list. onExpose sends the same role_cell expose event as the large cell.
 */
package com.garnenix.us.maga.ui.rank.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import java.util.LinkedHashMap
import unnamed.AiRankSmallRoleBinding
import unnamed.EventTracker
import unnamed.ExposeAware

class AiRankSmallRoleHolder(view: View) :
    BaseMagaViewHolder<AiRoleMember>(view), ExposeAware {

    private val binding by lazy {
        AiRankSmallRoleBinding.bind(view)
    }

    override fun bindData(data: AiRoleMember) {
        binding.root.setThrottleClickListener {
            AiRoleMemberActivity.open(context, data, AiRoleMemberActivity.sourceRank)
        }
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        // Passes null as the second argument to the avatar view.
        binding.avatar.updateAvatarWithEpaulet(data.avatarUrl, null)
        binding.name.text = data.name
        binding.description.text = data.description
        binding.tagView.bindRole(data)
        binding.ugcFlag.visibility = if (data.isCharPUgc) View.VISIBLE else View.GONE
        // The rank is shown as its string form.
        binding.rank.text = data.rank.toString()
        // Only the last item of the list gets extra space below it
        if (adapter.list.isNotEmpty() && data == adapter.list.last()) {
            // last() throws on an empty list, which is why isNotEmpty is checked first. 40 dp
            // becomes 120 px at density 3.0.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    40f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
        } else {
            // Resetting to 0 matters because a recycled holder that was last would otherwise keep
            // the 40 dp margin.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = 0
            }
        }

        return false
    }

    override fun onExpose(position: Int, isPreview: Boolean) {
        // A negative position means the row has no valid place in the list, so no event is sent.
        if (position < 0) return
        val map = LinkedHashMap<String, Any?>()
        map["character_id"] = data.aiId
        map["character_mid"] = data.mid
        EventTracker.track(
            "expose", "rank", "role_cell", map
        )
    }
}
