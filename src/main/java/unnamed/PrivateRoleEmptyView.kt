/*
 * Builds its content in code: a centered vertical column with a square icon above the
 * empty-content text.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import com.garnenix.us.maga.R

/** What the Me page's role list shows when the user has no roles of their own. */
class PrivateRoleEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 64dp in pixels from the system display metrics, e.g. 192 at density 3; used for both the
        // icon's width and height.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics).toInt()
        addView(ImageView(context).apply { setImageResource(R.drawable.empty_icon) }, LayoutParams(size, size))
        addView(TextView(context).apply { setText(R.string.content_empty) })
    }
}
