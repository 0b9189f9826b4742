/*
 * A FrameLayout that inflates MuteSettingTipsBinding into itself when built and keeps a display
 * mode and a per-message duration of 8000 ms. The mode is read once, at construction, from the
 * MuteTips.Config companion.
 */
package com.garnenix.us.maga.ui.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.MuteSettingTipsBinding

class MuteSettingTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs) {

    /**
     * The two-argument inflate takes this view as the parent, so the tips layout becomes this
     * view's content.
     */
    private val binding = MuteSettingTipsBinding.inflate(LayoutInflater.from(context), this)

    /*
     * 静音模式, 0:被动静音 1:主动静音
     */
    private var displayMode = MuteTips.Config.getCurrentLevel()

    /*
     * 每条消息 展示时长
     */
    private val duration = 8000L

    @Retention(AnnotationRetention.SOURCE)
    annotation class MuteTips {
        companion object Config {
            /**
             * Starts at 0, which displayMode's comment marks as passive mute, and nothing in this
             * class assigns it again.
             */
            private var currentLevel = 0
            private var defaultLevel = 1

            fun getCurrentLevel(): Int {
                return currentLevel
            }
        }
    }
}
