/*
 * Shows a switch that flips the showAiFlag field of a bound AiCreateRoleData between 1 and 0 and
 * then calls the caller's callback. bind or bindData must run first: until then, taps change
 * nothing.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import unnamed.AiCreateRoleAiFlagBinding

class AiCreateRoleAiFlagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding: AiCreateRoleAiFlagBinding = AiCreateRoleAiFlagBinding.inflate(LayoutInflater.from(context), this, true)
    private var draft: AiCreateRoleData? = null
    private var callBack: (() -> Unit)? = null

    init {
        binding.switchAiFlag.setThrottleClickListener {
            // With no draft bound, the throttled tap is ignored. Otherwise the object passed to
            // bind is changed in place, so the caller's reference sees the new value.
            draft?.let {
                //toggle
                it.showAiFlag = if(it.showAiFlag == 1) 0 else 1
                binding.switchAiFlag.isSelected = it.showAiFlag == 1
                callBack?.invoke()
            }
        }
    }

    /**
     * Replaces any earlier draft and callback, and syncs the switch to the draft's current value
     * without calling the callback.
     */
    fun bind(draft: AiCreateRoleData, callBack: () -> Unit) {
        this.draft = draft
        this.callBack = callBack
        binding.switchAiFlag.isSelected = draft.showAiFlag == 1
    }

    fun setDesc(desc: String) {
        binding.desc.text = desc
    }

    fun bindData(draft: AiCreateRoleData, callBack: () -> Unit) = bind(draft, callBack)
}
