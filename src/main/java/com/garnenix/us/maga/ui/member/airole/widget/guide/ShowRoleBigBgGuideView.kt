/*
 * Overlays a guide on an activity's content view until its confirm image is tapped, then removes
 * it. A shared preference flag records that it was shown, so shouldShow and needShow return false
 * afterwards. Callers check shouldShow, optionally set knowCallBack, then call show.
 */
package com.garnenix.us.maga.ui.member.airole.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import unnamed.ShowRoleBigBgGuideBinding

class ShowRoleBigBgGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ShowRoleBigBgGuideBinding =
        ShowRoleBigBgGuideBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Swallow clicks so they don't reach the views underneath the guide
        binding.container.setThrottleClickListener {
        }
    }

    /**
     * Attaches under android.R.id.content; the shown flag is written here at display time, not on
     * dismissal.
     */
    fun show(activity: AppCompatActivity) {
        val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        }
        contentView.addView(this)

        // Dismiss runs before the callback, so the callback sees isShowing false and the view
        // detached.
        binding.imgKnow.setThrottleClickListener {
            dismiss()
            knowCallBack?.invoke()
        }

        markShown()
        isShowing = true
    }

    private fun markShown() {
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AreaGuide).edit().putBoolean(showKey, true).apply()
    }

    /**
     * With no parent the cast throws and is ignored, so a second dismiss does nothing further.
     */
    fun dismiss() {
        isShowing = false
        try {
            (parent as ViewGroup).removeView(this)
        } catch (_: Throwable) {
        }
    }

    companion object ShowRoleGuideCompanion {
        private val showKey = "KEY_SHOW_ROLE_BIG_BG_GUIDE"

        /**
         * Held on the companion, so it is shared by every instance rather than per view.
         */
        var isShowing = false

        fun shouldShow(): Boolean {
            return !UiConfig.uiHelper.getPreferences(MagaSharedPreferences.AreaGuide)
                .getBoolean(getKey(), false)
        }

        fun getKey(): String {
            return showKey
        }

        fun needShow(): Boolean = shouldShow()
    }

    var knowCallBack: (() -> Unit)? = null

}
