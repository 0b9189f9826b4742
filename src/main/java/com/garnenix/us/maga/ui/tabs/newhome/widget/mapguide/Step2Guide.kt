/*
 * Shows the second map-mode tutorial step as an overlay on the activity's content root,
 * highlighting up to two buttons with a description beside each. show attaches the view and initUI
 * wires Skip and Next. layoutHighlights then reads each target's screen position, adds a padded
 * rectangle to highlightView and moves desc2 left of the filter button and desc3 right of the
 * member button. A null target leaves its highlight and description untouched.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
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
import unnamed.ScreenUtils
import unnamed.StatusBarUtils
import unnamed.Step2GuideBinding

/**
 * 地图模式教程页面
 *
 */
class Step2Guide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val binding: Step2GuideBinding = Step2GuideBinding.inflate(LayoutInflater.from(context), this, true)

    var callStepNext: ((step: Int) -> Unit)? = null

    var callSkipAll: (() -> Unit)? = null

    private fun removeSelf() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (e: Throwable) {
        }
    }

    /**
     * Each non-null view is handled on its own, and passing both null adds no highlight. Targets
     * must already be laid out, since their screen position and size are read as they stand.
     */
    fun layoutHighlights(filtV: View?, memberV: View?) {
        if (filtV != null) {
            val location = IntArray(2)
            val padding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8F,
                    Resources.getSystem().displayMetrics
                )

            filtV.getLocationOnScreen(location)
            // The highlight reaches 8dp past every edge: a 50x50 view at (100, 200) on a 2.0
            // density screen gives RectF(84, 184, 166, 266).
            val rect = RectF(
                location[0] - padding,
                location[1] - padding,
                location[0] + filtV.width + padding,
                location[1] + filtV.height + padding
            )
            binding.highlightView.addHighlight(rect)

            binding.desc2.also {
                val margin = it.layoutParams as MarginLayoutParams
                // Centers a 70dp band on the filter button's vertical middle: y=300, height 100,
                // density 2 gives 300 + (100 - 140) / 2 = 280.
                margin.topMargin = location[1] + (filtV.height -
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            70f,
                            Resources.getSystem().displayMetrics
                        )
                        .toInt()) / 2
                // Counted from the screen's right edge to 16dp left of the button: width 1080,
                // x=900, density 2 gives 1080 - 900 + 32 = 212.
                margin.rightMargin = ScreenUtils.getScreenWidth() - location[0] +
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                it.layoutParams = margin
            }
        }

        if (memberV != null) {
            val location = IntArray(2)
            val padding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8F,
                    Resources.getSystem().displayMetrics
                )

            memberV.getLocationOnScreen(location)
            val rect = RectF(
                location[0] - padding,
                location[1] - padding,
                location[0] + memberV.width + padding,
                location[1] + memberV.height + padding
            )
            binding.highlightView.addHighlight(rect)

            binding.desc3.also {
                val margin = it.layoutParams as MarginLayoutParams
                // The two 8dp terms put desc3 8dp past the highlight's right edge, which already
                // sits 8dp beyond the view: x=40, width 60, density 2 gives 40 + 60 + 16 + 16 =
                // 132.
                margin.leftMargin =
                    location[0] + memberV.width + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8F,
                        Resources.getSystem().displayMetrics
                    ).toInt() + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8F,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                // Same centering as desc2 with a 62dp band: y=500, height 80, density 2 gives 500
                // + (80 - 124) / 2 = 478.
                margin.topMargin = location[1] + (memberV.height -
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            62f,
                            Resources.getSystem().displayMetrics
                        )
                        .toInt()) / 2
                it.layoutParams = margin
            }
        }

    }

    fun initUI(activity: AppCompatActivity) {

        binding.guideSkip.onClick {
            removeSelf()
            callSkipAll?.let { it() }
        }

        val skipLayoutParams = binding.guideSkip.layoutParams as MarginLayoutParams

        skipLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(activity) +
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    44f,
                    Resources.getSystem().displayMetrics
                )
                    .toInt()
        binding.guideSkip.layoutParams = skipLayoutParams

        binding.guideNext.onClick {
            removeSelf()
            // Next reports step 1 after detaching the overlay.
            callStepNext?.let { it(1) }
        }

    }

    fun show(
        activity: AppCompatActivity, filterButton: View?, memberButton: View?
    ) {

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

        //判断入口位置

        initUI(activity)
        // initUI and layoutHighlights touch separate views, so their order does not change the
        // layout.
        layoutHighlights(filterButton, memberButton)

    }
}
