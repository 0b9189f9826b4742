/*
 * Shows the first map-mode tutorial step as an overlay on the activity's content root. show
 * attaches it, then initUI wires Skip and Next and moves Skip below the status bar. Each button
 * first detaches the overlay and then fires its callback, so callers set callStepNext and
 * callSkipAll before the user taps.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.onClick
import unnamed.StatusBarUtils
import unnamed.Step1GuideBinding

/**
 * 地图模式教程页面
 *
 */
class Step1Guide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding: Step1GuideBinding = Step1GuideBinding.inflate(LayoutInflater.from(context), this, true)

    var callStepNext: ((step: Int) -> Unit)? = null

    var callSkipAll: (() -> Unit)? = null

    /**
     * A detached overlay makes the cast throw; the catch drops it, so removal does nothing then.
     */
    private fun removeSelf() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (e: Throwable) {
        }
    }

    fun initUI(activity: AppCompatActivity) {

        binding.guideSkip.onClick {
            removeSelf()
            callSkipAll?.let { it() }
        }


        binding.guideNext.onClick {
            removeSelf()
            // Reports step 1; a null callback means the overlay closes with no follow-up.
            callStepNext?.let { it(1) }
        }


        val skipLayoutParams = binding.guideSkip.layoutParams as MarginLayoutParams
        // Status bar height plus 44dp: a 72px status bar at density 3 gives 72 + 132 = 204px.
        skipLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(activity) +
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    44f,
                    Resources.getSystem().displayMetrics
                )
                    .toInt()
        binding.guideSkip.layoutParams = skipLayoutParams
    }

    fun show(activity: AppCompatActivity) {
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
        }
        // Call show once per instance, since adding a view that already has a parent throws.
        content.addView(this)
        binding.container.onClick {
            // 消费点击，避免穿透到下层
        }

        initUI(activity)

    }
}
