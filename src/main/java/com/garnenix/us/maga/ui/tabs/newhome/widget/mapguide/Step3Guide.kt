/*
 * Shows a full-screen guide overlay on the activity's content view that highlights the combined
 * area of the given views and places a next control above it. show() adds the overlay and blocks
 * taps on its background. It then wires the skip and next handlers, sets the skip control's top
 * margin, and measures the target views last, because their screen positions and sizes must be
 * readable. layoutAroundViews stores the computed margin in topMarginNextParam. The next handler
 * removes the overlay and passes that value to callStepNext, while skip removes it and calls
 * callSkipAll.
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
import unnamed.StatusBarUtil
import unnamed.Step3GuideBinding

class Step3Guide @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = Step3GuideBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Top margin in pixels last given to the next control. It stays 0 when layoutAroundViews
     * received no views, and it is the value handed to callStepNext.
     */
    var topMarginNextParam = 0

    var callStepNext: ((marginTop: Int) -> Unit)? = null
    var callSkipAll: (() -> Unit)? = null

    /**
     * Any failure while detaching, such as having no parent, is swallowed, so the click handlers
     * still go on to invoke their callbacks.
     */
    private fun removeFromParent() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (ignored: Throwable) {
        }
    }

    fun layoutAroundViews(nearbyViews: List<View>?) {
        val list = mutableListOf<RectF>()
        // 8dp converted to pixels with the system display metrics, then added on all four sides of
        // each target's screen bounds.
        val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
        nearbyViews?.forEachIndexed { _, view ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val targetViewX = location[0]
            val targetViewY = location[1]

            list.add(
                RectF(
                    targetViewX - spaceInPixel,
                    targetViewY - spaceInPixel,
                    targetViewX + view.width + spaceInPixel,
                    targetViewY + view.height + spaceInPixel
                )
            )
        }

        if (list.isNotEmpty()) {
            // The first padded rect is reused as the accumulator, so unioning it with every entry
            // (itself included) yields the bounding box of all targets; for example, tops of 100
            // and 300 give a union top of 100.
            val rect = list[0]

            list.forEach {
                rect.union(it)
            }

            binding.guideHighlight.setHighlightRect(rect)

            // 将下一步按钮放在高亮区域上方
            val layoutParams = binding.guideNext.layoutParams as MarginLayoutParams

            val buttonHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210f, Resources.getSystem().displayMetrics).toInt()
            val marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()

            // For example, at density 2 buttonHeight is 420 and marginBottom is 40, so a highlight
            // top of 900 gives 900 - 420 - 40 = 440px; a highlight near the top of the screen
            // makes this negative.
            val margin = rect.top - buttonHeight - marginBottom

            layoutParams.topMargin = margin.toInt()
            topMarginNextParam = margin.toInt()
            binding.guideNext.layoutParams = layoutParams
        }
    }

    private fun initUI(activity: AppCompatActivity) {
        // 跳过所有教学
        binding.guideSkip.onClick {
            removeFromParent()
            callSkipAll?.invoke()
        }

        // skip 按钮顶到 status bar
        val params = binding.guideSkip.layoutParams as MarginLayoutParams
        // Status bar height plus 44dp, so the skip control sits below the status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(activity) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).toInt()
        binding.guideSkip.layoutParams = params

        // 点击下一步
        binding.guideNext.onClick {
            removeFromParent()
            callStepNext?.invoke(topMarginNextParam)
        }

    }

    fun show(activity: AppCompatActivity, nearbyViews: List<View>?) {
        val parent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP
        parent.addView(this)

        // 点击全屏不可点
        binding.container.onClick {
        }

        initUI(activity)

        layoutAroundViews(nearbyViews)
    }
}
