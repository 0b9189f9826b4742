/*
 * A one-time guide overlay that redraws the member's peng code over the on-screen position of a
 * target view. shouldShow reads a flag in the AreaGuide preferences. show() positions and fills
 * the code label, attaches the overlay to the content frame, makes imgKnow dismiss it, and then
 * sets the flag through markGuideShown. show() does not check shouldShow itself, so callers decide
 * whether to call it.
 */
package com.garnenix.us.maga.ui.member.airole.widget.guide

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.onClick
import com.garnenix.us.maga.AppPrefs
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.api.entity.AiRoleMember
import unnamed.ShowRolePengIdGuideBinding

/**
 * 智能培育角色当前引导视图
 */
class ShowRolePengIdGuideView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

  companion object {

    private val firstGuideKey = "KEY_SHOW_ROLE_CODE_COPY_FIRST_GUIDE"

    fun getFirstGuideKey(): String {
      return firstGuideKey
    }

    /**
     * Read again on each access. A missing key counts as false, so the guide shows until
     * markGuideShown has run once.
     */
    val shouldShow: Boolean
      get() {
        return !AppPrefs.getPreferences(MagaSharedPreferences.AreaGuide)
          .getBoolean(getFirstGuideKey(), false)
      }
  }

  val binding = ShowRolePengIdGuideBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // 拦截容器点击，不做处理
    binding.container.onClick { }
  }

  fun removeFromParent() {
    runCatching { (parent as ViewGroup).removeView(this) }
  }

  /**
   * apply() writes to disk in the background, but the in-memory value changes at once, so
   * shouldShow reads false straight after this call.
   */
  fun markGuideShown() {
    AppPrefs.getPreferences(MagaSharedPreferences.AreaGuide)
      .edit()
      .putBoolean(getFirstGuideKey(), true)
      .apply()
  }

  /**
   * 当前引导视图显示
   *
   * @param member 智能培育当前数据模型
   * @param activity 当前显示 Activity 对象
   * @param target 当前显示相关联视图
   */
  fun show(
    member: AiRoleMember, activity: AppCompatActivity, target: View
  ) {

    val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup

    // 获取到选项的坐标
    val position = IntArray(2)
    target.getLocationOnScreen(position)

    val pengId = binding.pengCode
    (pengId.layoutParams as ViewGroup.MarginLayoutParams).apply {
      // Lines the copied code up with the target's left edge and 3dp above its top, so it covers
      // the original text.
      leftMargin = position[0]
      topMargin = position[1] -
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).toInt()
      pengId.layoutParams = this
    }
    binding.pengCode.text = member.pengCode
    contentView.addView(this)

    val imgKnow = binding.imgKnow
    imgKnow.onClick { removeFromParent() }

    // The flag is set when the guide appears, not when it is dismissed, so it will not reappear
    // even if the user leaves without tapping imgKnow.
    markGuideShown()
  }
}
