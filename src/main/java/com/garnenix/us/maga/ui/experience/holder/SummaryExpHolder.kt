/*
 * Binds one AI experience item into a summary-style card. It uses the same fields, click handling
 * and position-based margins as the normal card, but non-bottom cards are filled with color_ebebf0
 * instead of white. The import click runs AiExpOpHelper.toggleImport and updates the flag from the
 * callback. The edit click opens AiExpEditActivity with the Member found in the adapter's mExtend
 * map under ChatMessageActivity.chatKey(). Both clicks are ignored when no Member is stored there.
 */
package com.garnenix.us.maga.ui.experience.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.colorRes
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.experience.AiExpOpHelper
import com.garnenix.us.maga.ui.experience.edit.AiExpEditActivity
import com.garnenix.us.maga.ui.experience.service.AiExperience
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.SummaryExpBinding

class SummaryExpHolder(view: View) : BaseMagaViewHolder<AiExperience>(view) {

    /**
     * The binding is created lazily on first access and then reused on every rebind of this
     * holder.
     */
    private val binding: SummaryExpBinding by lazy {
        SummaryExpBinding.bind(view)
    }
    override fun bindData(data: AiExperience) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: AiExperience): Boolean {
        binding.title.text = data.title
        binding.content.text = data.content
        binding.topBar.isVisible = data.isTop
        binding.time.text = data.time
        binding.importFlag.isSelected = data.isImport()

        // A new listener is set on each bind, so the lambda below always refers to the item from
        // that bind.
        binding.importFlag.setThrottleClickListener {
            val member = (adapter.mExtend[ChatMessageActivity.chatKey()] as? Member)
            member?.let {
                AiExpOpHelper.toggleImport(it.id, data) { ret ->
                    if (ret.exp?.id == this@SummaryExpHolder.data.id) {
                        binding.importFlag.isSelected = data.isImport()
                    }
                }
            }
        }

        binding.editFlag.setThrottleClickListener {
            val member = (adapter.mExtend[ChatMessageActivity.chatKey()] as? Member)
            member?.let {
                context2.launchActivity<AiExpEditActivity> {
                    putExtra("__intent_data", member)
                    putExtra("__intent_extra", data)
                }
            }
        }

        updateMargins()
        return false
    }

    fun updateMargins() {
        // isBottom picks the rounded bottom-card drawable. Other items get a solid color_ebebf0
        // fill.
        if (data.isBottom) {
            binding.background.setBackgroundResource(R.drawable.ai_exp_card_bottom)
        } else {
            binding.background.setBackgroundColor(colorRes(R.color.color_ebebf0, context2))
        }

        val expList = adapter.getList()
        // Only the last card keeps a bottom gap; the first card sits closer to the top.
        val bottomMargin = if (expList.isNotEmpty() && expList.last() == data) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
        } else {
            0
        }
        val topMargin = (if (expList.isNotEmpty() && expList.first() == data) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics)
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
        }).toInt()
        // Both views need MarginLayoutParams from their parent, or the cast throws. Setting the
        // params back makes the view request a new layout.
        val bottomParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        bottomParams.bottomMargin = bottomMargin
        binding.container.layoutParams = bottomParams

        val topParams = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
        topParams.topMargin = topMargin
        binding.topBar.layoutParams = topParams
    }
}
