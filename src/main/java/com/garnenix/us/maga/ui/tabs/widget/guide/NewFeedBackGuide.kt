/*
 * Shows a one-time overlay that cuts a highlighted hole around a target view and puts an OK button
 * just below it, then records in shared preferences that the guide has been shown. Callers check
 * shouldShow, then call show with the activity and target. show attaches the overlay to the
 * activity's content root, lays it out through positionNear, and calls markShown. Tapping OK
 * detaches the overlay and invokes callSkipAll.
 */
package com.garnenix.us.maga.ui.tabs.widget.guide

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import unnamed.NewFeedBackGuideBinding

class NewFeedBackGuide @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var callStepNext: ((Int) -> Unit)? = null
    var callSkipAll: (() -> Unit)? = null
    val binding: NewFeedBackGuideBinding = NewFeedBackGuideBinding.inflate(LayoutInflater.from(context), this, true)

    fun removeFromParent() {
        // If the view has no parent, the cast throws and the error is ignored, so calling this
        // twice does no harm.
        try {
            (parent as ViewGroup).removeView(this)
        } catch (e: Throwable) {
        }
    }

    fun positionNear(activity: AppCompatActivity, view: View?) {
        // 取消
        val okBtn = binding.guideOK
        // The overlay is removed before callSkipAll runs, so the callback sees it already
        // detached.
        okBtn.setThrottleClickListener {
            removeFromParent()
            callSkipAll?.invoke()
        }
        if (view != null) {
            val location = IntArray(2)
            // The 2dp margin widens the hole on every side. For example, at density 3 the padding
            // is 6px, so a 100x40 view at (50,200) gives RectF(44,194,156,246).
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            )
            view.getLocationOnScreen(location)
            //描边的范围
            binding.guideMask.drawHole(
                RectF(
                    location[0] - padding,
                    location[1] - padding,
                    location[0] + view.width + padding,
                    location[1] + view.height + padding
                ),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
            )

            val okLP = okBtn.layoutParams as MarginLayoutParams
            // Places the button 5dp below the target's bottom edge on screen. With the example
            // above at density 3, that is 200+40+15 = 255px.
            okLP.topMargin = location[1] + view.height + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                Resources.getSystem().displayMetrics
            ).toInt()
            okLP.rightMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                Resources.getSystem().displayMetrics
            ).toInt()
            okBtn.layoutParams = okLP
        }

    }

    /**
     * 显示引导在目标View旁
     */
    fun show(activity: AppCompatActivity, target: View) {
        // Adding to android.R.id.content puts the overlay above the activity's own layout.
        val contentView: ViewGroup = activity.findViewById<View>(android.R.id.content) as ViewGroup
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2).gravity = 48
        contentView.addView(this)

        binding.container.setThrottleClickListener { }

        positionNear(activity, target)
        // 将缓存更新为标记已经展示过
        markShown()
    }

    companion object {

        private const val SHOW_FIRST_GUIDE_KEY = "KEY_SHOW_FEEDBACK_FIRST_GUIDE"

        /**
         * apply() writes asynchronously, but later reads of the same preferences object already
         * see true.
         */
        fun markShown() {
            UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AreaGuide)
                .edit()
                .putBoolean(getFeedbackGuideKey(), true)
                .apply()
        }

        fun getFeedbackGuideKey(): String {
            return SHOW_FIRST_GUIDE_KEY
        }

        /** The form the Me page asks. */
        fun isFirstGuide(): Boolean = shouldShow()

        fun shouldShow(): Boolean {
            // A missing key reads as false, so this returns true until markShown has run once.
            return !UiConfig.uiHelper.getPreferences(
                MagaSharedPreferences.AreaGuide
            ).getBoolean(getFeedbackGuideKey(), false)
        }
    }
}
