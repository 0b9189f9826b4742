/*
 * Shows a one-time overlay that puts a member's pengCode text at the on-screen position of a
 * target view. Callers check shouldShowGuide first. show then attaches the overlay to the
 * activity's content root, writes the flag through markShown and wires imgKnow to dismiss. The
 * companion check and markShown share one preference key, guideKey.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.content.SharedPreferences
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
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.SharedPrefsProvider
import com.garnenix.us.maga.api.entity.AiRoleMember
import unnamed.ShowRolePengIdGuideBinding

/**
 * 角色PengId引导浮层，只展示一次
 */
class ShowRolePengIdGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ShowRolePengIdGuideBinding =
        ShowRolePengIdGuideBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * apply() updates the in-memory preferences at once, so a later shouldShowGuide returns false
     * even before the disk write finishes.
     */
    fun markShown() {
        SharedPrefsProvider.instance.getPreferences(MagaSharedPreferences.AreaGuide)
            .edit().putBoolean(guideKey, true).apply()
    }

    /**
     * With no parent the cast throws and the catch drops it, so dismissing a detached overlay does
     * nothing.
     */
    private fun dismiss() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (_: Throwable) {
        }
    }

    init {
        binding.container.onClick {
            // 消费点击，避免穿透到下层
        }
    }

    fun show(member: AiRoleMember, activity: AppCompatActivity, target: View) {
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP

        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // 用户Id
        binding.pengCode.also {
            val margin = it.layoutParams as MarginLayoutParams
            margin.leftMargin = location[0]
            // Lifts the text 3dp above the target's top edge, at system density: a target at y=500
            // on a 2.0 density screen gives 500 - 6 = 494.
            margin.topMargin = location[1] - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                Resources.getSystem().displayMetrics
            ).toInt()

            it.layoutParams = margin
        }
        binding.pengCode.text = member.pengCode

        content.addView(this)
        binding.imgKnow.onClick {
            dismiss()
        }

        // The flag is written when the overlay appears, not when it is dismissed, so one display
        // counts as shown.
        markShown()

    }

    companion object {
        val guideKey = "KEY_SHOW_ROLE_CODE_COPY_FIRST_GUIDE"

        fun shouldShowGuide(): Boolean {
            val sp: SharedPreferences =
                SharedPrefsProvider.instance.getPreferences(MagaSharedPreferences.AreaGuide)
            // An absent key reads as false, so the guide shows until markShown has run once.
            return !sp.getBoolean(guideKey, false)
        }
    }
}
