/*
 * Shows a bottom sheet with three tappable views: one only closes it, and the other two run the
 * replay callback or the replay-by-chat callback and then close. Each callback is read when
 * tapped, so it can be set after construction through the property or the setter.
 */
package com.garnenix.us.maga.ui.story.page.dialog

import android.content.Context
import android.view.LayoutInflater
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import unnamed.BaseBottomSheet
import unnamed.StatsBinding

class ReplaySheetDialog(context: Context) :BaseBottomSheet(context) {

    /**
     * Inflating against container without attaching gives the root its layout params, and
     * setContentView then adds it.
     */
    private val binding = StatsBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.stats,
            container,
            false
        )
    )

    var clickReplayCallBack: (() -> Unit)? = null
    var clickReplayByChatCallBack: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        binding.labelView.apply {
            setThrottleClickListener {
                dismiss()
            }
        }
        binding.extraView.apply {
            setThrottleClickListener {
                // The callback runs before dismiss, while the sheet is still showing.
                clickReplayCallBack?.invoke()
                dismiss()
            }
        }
        binding.valueView.apply {
            setThrottleClickListener {
                clickReplayByChatCallBack?.invoke()
                dismiss()
            }
        }
        setInterceptTouchEvent(false)

    }

    override fun show() {
        super.show()
    }

    fun setOnClickReplay(callBack: () -> Unit) {
        clickReplayCallBack = callBack
    }

    fun setOnClickReplayFromChat(callBack: () -> Unit) {
        clickReplayByChatCallBack = callBack
    }

}
