/*
 * Overlays a guide on the activity's content root that dims the screen except for a rounded
 * spotlight around a target view and puts a confirm button just below it. show attaches the view
 * first, then initUI positions the spotlight and button. Tapping the button detaches the overlay
 * and fires knowCallBack. Each show also records through the repository that the map guide was
 * displayed.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.onClick
import unnamed.MapEntryGuideBinding
import com.garnenix.us.maga.ui.tabs.newhome.service.AgiHomeRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MapEntryGuide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = MapEntryGuideBinding.inflate(LayoutInflater.from(context), this, true)
    private val repository = AgiHomeRepository()
    var knowCallBack: (() -> Unit)? = null

    private fun removeSelf() {
        // If the view has no parent, for example after it was already removed, the cast throws and
        // runCatching ignores it.
        kotlin.runCatching {
            val parent = parent
            (parent as ViewGroup).removeView(this)
        }
    }

    fun show(activity: AppCompatActivity, target: View) {
        val decorView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        decorView.addView(this)
        // Swallows taps on the overlay
        binding.container.onClick {  }
        initUI(activity, target)
    }

    private fun initUI(activity: AppCompatActivity, tabView: View?) {
        binding.guideOK.onClick {
            removeSelf()
            knowCallBack?.invoke()
        }

        tabView?.let { view ->
            val extralPadding = getDpPx(2f)
            val array = IntArray(2)
            view.getLocationOnScreen(array)
            // Screen coordinates are padded by 2dp on every side. For example, at density 3 a
            // 100x40 px view at (20, 300) gives (14, 294, 126, 346).
            val targetRect = RectF(
                array[0] - extralPadding,
                array[1] - extralPadding,
                array[0].toFloat() + view.width + extralPadding,
                view.height + array[1] + extralPadding
            )
            binding.spotlight.setSpotlight(targetRect, getDpPx(8f))

            val lp = binding.guideOK.layoutParams as MarginLayoutParams
            // The margin is built from screen coordinates, so it places the button 5dp below the
            // target's bottom edge measured from the screen top.
            lp.topMargin = array[1] + view.height + getDpPx(5f).toInt()
            lp.rightMargin = getDpPx(55f).toInt()
            binding.guideOK.layoutParams = lp
        }

        // MainScope is not tied to this view's lifecycle, so the mark is still written if the
        // guide is dismissed right away.
        MainScope().launch {
            repository.markMapGuideShown()
        }
    }

    /**
     * Converts with the system display metrics rather than this view's own resources.
     */
    private fun getDpPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

}
