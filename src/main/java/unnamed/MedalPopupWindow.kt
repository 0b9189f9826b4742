/*
 * Shows a medal's description and icon in a small focusable popup placed above a view. The
 * constructor wires everything from the Medal once. With a non-empty click URL, a tap opens that
 * link and closes the popup, and the question mark shows. Without one, or with a null medal, it is
 * hidden and taps do nothing. showAtAnchor only positions the popup.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.mobile.auth.R

/**
 * The popup is fixed at 250 by 80 dp, converted with the system display metrics; true makes it
 * focusable.
 */
class MedalPopupWindow(context: Context, medal: Medal?) : PopupWindow(View.inflate(context, 2131493601, null),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250F, Resources.getSystem().displayMetrics).toInt(),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, Resources.getSystem().displayMetrics).toInt(), true) {

    val titleView: AppCompatTextView
    val iconView: AppCompatImageView
    val questionMarkView: AppCompatImageView

    init {

        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x0))

        titleView = contentView.findViewById(R.id.content)
        iconView = contentView.findViewById(R.id.icon)
        questionMarkView = contentView.findViewById(2131297517)

        val clickUrl = medal?.clickUrl
        if (!TextUtils.isEmpty(clickUrl)) {
            contentView.setOnClickListener { v ->
                if (medal != null) {
                    // The URL is read again at tap time and opened only from an Activity context;
                    // the popup is dismissed either way.
                    val clickUrl = medal.clickUrl
                    if (clickUrl != null) {
                        if (context is Activity) {
                            CocoSchemeUtil.openScheme(context, clickUrl)
                        }
                    }
                }
                dismiss()
            }
            questionMarkView.visibility = View.VISIBLE
        } else {
            questionMarkView.visibility = View.GONE
        }

        if (medal != null) {
            titleView.text = medal.desc
            val icon = medal.urlImgDay
            // With no day image URL the icon keeps the visibility the layout gives it.
            if (icon != null) {
                iconView.visibility = View.VISIBLE
                ImageLoader.loadUrl(iconView, icon)
            }
        }
    }

    fun showAtAnchor(target: View) {

        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // The left edge sits 150 dp left of the anchor's centre, and the 80 dp height ends at the
        // anchor's top; e.g. at 3x density, an anchor 100 px wide at x 400, y 900 gives 400 − 450
        // + 50 = 0 and 900 − 240 = 660.
        showAtLocation(target,
                Gravity.START or Gravity.TOP,
                location[0] - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150F, Resources.getSystem().displayMetrics).toInt() + target.width / 2,
                location[1] - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, Resources.getSystem().displayMetrics).toInt())

    }
}
