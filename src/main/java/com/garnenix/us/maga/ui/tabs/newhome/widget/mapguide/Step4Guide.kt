/*
 * Shows a full-screen guide overlay on the activity's content view and places its next control
 * above the combined bounds of the given views, without setting any highlight rect on the overlay.
 * show() adds the overlay, blocks background taps, wires skip and next, and sets the skip
 * control's margin below the status bar before positioning the next control. It then fills the
 * next text from the bean's content. In that text, {{USER_NAME}} is replaced with the account's
 * user name, and the name is put first in the highlight words given to RichTextHelper. Skip
 * removes the overlay and calls callSkipAll, while next removes it and calls callStepNext.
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
import com.garnenix.us.maga.AccountHelper
import com.garnenix.us.maga.api.entity.MapAreaGuideItem
import unnamed.RichTextHelper
import unnamed.StatusBarUtil
import unnamed.Step4GuideBinding

class Step4Guide @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = Step4GuideBinding.inflate(LayoutInflater.from(context), this, true)

    var callStepNext: ((marginTop: Int) -> Unit)? = null
    var callSkipAll: (() -> Unit)? = null

    /**
     * Any failure while detaching, such as having no parent, is swallowed, so the callbacks still
     * run.
     */
    private fun removeFromParent() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (ignored: Throwable) {
        }
    }

    fun layoutAroundViews(nearbyViews: List<View>?) {
        val list = mutableListOf<RectF>()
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
            // The first padded rect doubles as the accumulator, so after the loop it bounds every
            // target, each padded by 8dp.
            val rect = list[0]

            list.forEach {
                rect.union(it)
            }

            // 将下一步按钮放在高亮区域上方
            val layoutParams = binding.guideNext.layoutParams as MarginLayoutParams

            val buttonHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210f, Resources.getSystem().displayMetrics).toInt()
            val marginBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()

            // Places the next control 210dp plus 20dp above the union's top; at density 2 a top of
            // 900 gives 900 - 420 - 40 = 440px. Unlike the step 3 overlay, this value is not kept
            // for the callback.
            val margin = rect.top - buttonHeight - marginBottom

            layoutParams.topMargin = margin.toInt()
            binding.guideNext.layoutParams = layoutParams
        }
    }

    private fun initUI(activity: AppCompatActivity) {
        // 跳过所有教学
        binding.guideSkip.onClick {
            removeFromParent()
            callSkipAll?.invoke()
        }

        // 点击下一步
        binding.guideNext.onClick {
            removeFromParent()
            // Receives the constant 1 rather than a measured margin.
            callStepNext?.invoke(1)
        }

        // skip 按钮顶到 status bar
        val params = binding.guideSkip.layoutParams as MarginLayoutParams
        // Status bar height plus 44dp keeps the skip control below the status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(activity) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).toInt()
        binding.guideSkip.layoutParams = params

    }

    fun show(activity: AppCompatActivity, nearbyViews: List<View>?, bean: MapAreaGuideItem?) {
        val parent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP
        parent.addView(this)

        // 点击全屏不可点
        binding.container.onClick {
        }

        initUI(activity)

        layoutAroundViews(nearbyViews)

        // The text is left untouched when the bean or its content is null.
        if (bean != null && bean.content != null) {
            // 解析教学文案中的特殊字段 {{USER_NAME}}
            val content = bean.content?.text?.takeIf { it.isNotEmpty() }

            if (content != null) {
                // Every occurrence of the placeholder is replaced with the user name.
                val parseUrl = bean.content?.text?.replace("{{USER_NAME}}", AccountHelper.getUserName())

                // The list is created when absent so the insertion at index 0 can succeed. The
                // insertion changes the bean's own list, so each show call with the same bean adds
                // another copy of the name.
                if (bean.content?.highlightWords == null) {
                    bean.content?.highlightWords = arrayListOf<String>()
                }

                // 第一个元素强制是用户自己的 Name
                bean.content?.highlightWords?.add(0, AccountHelper.getUserName())

                // The text with the name filled in and the word list, starting with the name, go
                // to RichTextHelper for the nextContent view.
                RichTextHelper.setHighlightText(
                    binding.nextContent,
                    parseUrl,
                    bean.content?.highlightWords,
                    2131099694
                )
            }
        }
    }
}
