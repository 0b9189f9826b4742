/*
 * Fills one AI experience card with its title, content, time, pinned top bar and the selected
 * state of the import flag, then sets the card's background and margins from its place in the
 * adapter's list. The import and edit clicks both read a Member from the adapter's mExtend map
 * under ChatMessageActivity.chatKey(), and they do nothing when that entry is missing or is not a
 * Member. The import click hands the change to AiExpOpHelper.toggleImport and refreshes the flag
 * in its callback. The edit click opens AiExpEditActivity with the member and the item.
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
import unnamed.NormalExpBinding

class NormalExpHolder(view: View) : BaseMagaViewHolder<AiExperience>(view) {

    /**
     * The binding is created on first access, so the views are looked up once per holder and
     * reused on every rebind.
     */
    private val binding: NormalExpBinding by lazy {
        NormalExpBinding.bind(view)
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

        // The listeners are set on every bind, so their lambdas capture the item being bound now
        // rather than an item from an earlier position.
        binding.importFlag.setThrottleClickListener {
            val member = (adapter.mExtend[ChatMessageActivity.chatKey()] as? Member)
            member?.let {
                // The result can arrive after this holder is rebound. The flag is refreshed only
                // when the result still names the id of the item the holder currently shows.
                AiExpOpHelper.toggleImport(it.id, data) { ret ->
                    val current = this@NormalExpHolder.data
                    if (ret.exp?.id == current.id) {
                        binding.importFlag.isSelected = current.isImport()
                    }
                }
            }
        }

        binding.editFlag.setThrottleClickListener {
            val member = (adapter.mExtend[ChatMessageActivity.chatKey()] as? Member)
            member?.let {
                context2.launchActivity<AiExpEditActivity> {
                    // The editor gets the member under "__intent_data" and the bound item under
                    // "__intent_extra".
                    putExtra("__intent_data", member)
                    putExtra("__intent_extra", data)
                }
            }
        }

        updateMargins()
        return false
    }

    fun updateMargins() {
        // This reads the holder's data property, not the onUpdateData parameter. Items marked
        // isBottom get the bottom-card drawable, and all other items get a plain white fill.
        if (data.isBottom) {
            binding.background.setBackgroundResource(R.drawable.ai_exp_card_bottom)
        } else {
            binding.background.setBackgroundColor(colorRes(R.color.white, context2))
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
        // The cast throws unless the parent supplies MarginLayoutParams. Assigning the params back
        // makes the view request a new layout.
        val bottomParams = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        bottomParams.bottomMargin = bottomMargin
        binding.container.layoutParams = bottomParams

        val topParams = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
        topParams.topMargin = topMargin
        binding.topBar.layoutParams = topParams
    }
}
