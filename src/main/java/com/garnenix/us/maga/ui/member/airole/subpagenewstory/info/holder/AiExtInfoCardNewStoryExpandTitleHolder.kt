/*
 * Shows a character's code in a title row and lets the user copy it by tapping either the code
 * text or the copy view, logging each tap. Listeners are set only in onBindData, and onUpdateData
 * changes nothing.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder

import android.view.View
import android.widget.LinearLayout
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.SceneExpandTitle
import com.garnenix.us.maga.databinding.AiExtInfoCardNewStoryExpandTitleBinding
import com.garnenix.us.maga.showMessage
import unnamed.ClipboardUtils
import unnamed.EventTracker
import unnamed.ExpandableHolder

class AiExtInfoCardNewStoryExpandTitleHolder(view: View) : FlowHolder<SceneExpandTitle>(view),
    ExpandableHolder {

    val binding = AiExtInfoCardNewStoryExpandTitleBinding.bind(view)

    fun getRightTail(): LinearLayout {
        return binding.rightTail
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with getRightTail, which returns the
     * same view.
     */
    @get:JvmName("rightTailView")
    val rightTail: LinearLayout get() = binding.rightTail

    override fun onBindData(data: SceneExpandTitle) {
        // A missing member or code shows as the literal text ID:null.
        binding.pengId.text = "ID:${data.member?.pengCode}"

        arrayOf<View>(binding.pengId, binding.pengIdCpoy).asList().forEach {
            it.setThrottleClickListener {
                data.member?.pengCode?.also {
                    if (it.isNotEmpty()) {
                        ClipboardUtils.copyText(it)
                        showMessage("复制成功")
                    }
                }
                // The event is logged on every tap, even when nothing was copied, with 0 for any
                // missing id.
                EventTracker.track(
                    "click",
                    "character",
                    "copy_character_code",
                    linkedMapOf(
                        "character_id" to (data.member?.aiId ?: 0L),
                        "character_mid" to (data.member?.mid ?: 0L)
                    )
                )
            }
        }
        onUpdateData(data)
    }

    override fun onUpdateData(data: SceneExpandTitle): Boolean {
        return false
    }
}
