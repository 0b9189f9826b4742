/*
 * Binds an AiRoleExtInfo title and expandable content to a card and keeps each entry's expanded
 * state across rebinds. The state is a MutableMap<Long, Boolean> that the adapter keeps in mExtend
 * under KEY_EXTEND_STATUS, keyed by entry id. The listener writes to it when the text is toggled,
 * and matchesData reads it to choose expanded or collapsed text.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateLayoutParams
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import unnamed.AiExtInfoCardV2Binding
import unnamed.ExposureAware

class AiExtInfoCardV2Holder(view:View): FlowHolder<AiRoleExtInfo>(view),ExposureAware {
    private val binding = AiExtInfoCardV2Binding.bind(view)
    /**
     * Records only expand and collapse changes, under holder.data.id read when the event fires; if
     * the map is null, changes are dropped.
     */
    class ExpandStatusListener(private val map:MutableMap<Long,Boolean>?,private val holder: AiExtInfoCardV2Holder):ExpandableTextView.ExpandListener{
        override fun onExpandStateChanged(expand: Boolean) {
            map?.put(holder.data.id,expand)
        }
        override fun onIgnoredClick() {
        }
        override fun onIgnoredDoubleClick() {
        }
        override fun onLongPress() {
        }
    }
    override fun bindData(data: AiRoleExtInfo) {
        matchesData(data)

        // A new listener is attached on every bind, after matchesData has set the text.
        val map = adapter.mExtend["KEY_EXTEND_STATUS"] as? MutableMap<Long, Boolean>
        binding.content.setExpandableAction(ExpandStatusListener(map,this))


    }

    override fun matchesData(data: AiRoleExtInfo): Boolean {
        binding.title.text = data.title

        binding.content.setTextColor(R.color.Neutrals1)
        binding.content.setToggleTextColor(R.color.PrimaryColor)
        binding.content.setMaxCollapsedLines(6)
        val map = adapter.mExtend["KEY_EXTEND_STATUS"] as? MutableMap<Long, Boolean>
        // Looks up this.data's id rather than the parameter's; an id missing from the map shows
        // collapsed text, limited to 6 lines.
        val status = map?.get(this.data.id) ?: false
        if (status) {
            binding.content.setTextExpand(data.content)
        } else {
            binding.content.setTextCollapse(data.content)
        }



        // 判断是否为最后一个item
        val isLast = (adapter.list.isNotEmpty() && adapter.list.last() === data)

        // 更新bottomMargin
        binding.root.updateLayoutParams<MarginLayoutParams> {
            // The last entry, compared by identity, gets 100dp of bottom space and all others
            // 12dp, reset on every bind.
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (isLast) 100f else 12f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        return false
    }

    override fun isExposureIgnored() = super.isExposureIgnored()

    override fun isPositionIgnored(position: Int)=super.isPositionIgnored(position)

    override fun onExposure(position: Int, isExposure: Boolean) {
        super.onExposure(position, isExposure)

    }

    override fun getExposureView() =super.getExposureView()

    override fun isPositionTrackable(position: Int) =super.isPositionTrackable(position)

    override fun onPositionReset(position: Int) {
        super.onPositionReset(position)

    }

}
