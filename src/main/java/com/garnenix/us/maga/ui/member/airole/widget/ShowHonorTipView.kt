/*
 * A tooltip overlay that attaches itself to the activity's content frame and sits just below a
 * target view. show() sets the text, measures the text view, and moves the shadow view's margins
 * so the tip is centred horizontally under the target. It then adds this view on top of the
 * screen. Tapping the container removes it again.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.onClick
import unnamed.ShowHonorTipBinding

class ShowHonorTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Inflated with this view as parent and attached at once, so the layout is part of this
   * LinearLayout before show() runs.
   */
  val binding = ShowHonorTipBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    binding.container.onClick {
      removeFromParent()
    }
  }

  fun removeFromParent() {
    // When the view has no parent, the cast fails and runCatching swallows the error, so calling
    // this twice or before show() does nothing.
    runCatching { (parent as ViewGroup).removeView(this) }
  }

  fun show(
    content: String, activity: AppCompatActivity, target: View
  ) {

    val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
    val params = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
      gravity = Gravity.TOP
    }

    // 获取到选项的坐标
    val ints = IntArray(2)
    target.getLocationOnScreen(ints)

    binding.tipText.text = content
    binding.tipText.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val imgGuide = binding.shadow
    (imgGuide.layoutParams as ViewGroup.MarginLayoutParams).apply {
      // Centres the tip on the target: a target at x=100 and 40 wide with text measured 120 wide
      // gives 100 - (120 - 40) / 2 = 60.
      leftMargin = ints[0] - (binding.tipText.measuredWidth - target.width) / 2
      // Starts at the target's bottom edge and lifts the tip 10dp so it overlaps the target
      // slightly.
      topMargin = ints[1] + target.height -
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
      imgGuide.layoutParams = this
    }

    // Full width with TOP gravity, so the margins set above are measured from the top-left of the
    // content frame.
    contentView.addView(this, params)

  }
}
