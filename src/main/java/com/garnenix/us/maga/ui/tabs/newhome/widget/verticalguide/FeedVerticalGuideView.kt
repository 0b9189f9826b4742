/*
 * Shows a one-time guide across the top of the activity, below the status bar, with an animation
 * that loops until a tap removes it. The companion's showOnce reads a boolean from the guide
 * preferences and returns early when it is true. Otherwise it adds the view and stores true, so
 * later calls do nothing.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.verticalguide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig

import unnamed.FeedVerticalGuideBinding
import unnamed.statusBarHeight

class FeedVerticalGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated directly into this layout, so the binding's views become its children.
     */
    val binding = FeedVerticalGuideBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.container.setThrottleClickListener {
            removeSelf()
        }
    }

    fun removeSelf() {
        // Stops the endless animation before detaching. If the view has no parent, the cast throws
        // and is swallowed, so a second call does nothing.
        try {
            binding.animationView.cancelAnimation()
            (parent as ViewGroup).removeView(this)
        } catch (_: Throwable) {
        }
    }

    fun show(activity: AppCompatActivity) {
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.container.setPadding(0, activity.statusBarHeight, 0, 0)
        val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
        }
        // Added as the last child of the content frame, so it draws over the activity's own views.
        contentView.addView(this, params)
        // repeat forever
        binding.animationView.setRepeatCount(-1)
        binding.animationView.playAnimation()
    }

    companion object {
        fun shouldShow(): Boolean {
            return UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AreaGuide).getBoolean(
                "KEY_SHOW_FEED_VERTICAL_GUIDE",
                false
            )
        }

        /** The form the vertical card feed calls. */
        fun show(activity: AppCompatActivity) = showOnce(activity)

        fun showOnce(activity: AppCompatActivity) {
            // A missing key reads as false, so the first call shows the guide.
            if (shouldShow()) return
            FeedVerticalGuideView(activity).show(activity)
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AreaGuide).edit {
                putBoolean("KEY_SHOW_FEED_VERTICAL_GUIDE", true)
            }
        }
    }
}
