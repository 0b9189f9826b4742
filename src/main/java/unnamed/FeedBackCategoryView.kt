/*
 * Custom LinearLayout that inflates its layout into itself when constructed and places two
 * caller-supplied views into its two containers, with a fixed gap between them. data is a settable
 * MsgFeedBackCategory slot for callers.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackCategory

class FeedBackCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view as
     * soon as it is constructed.
     */
    val binding: FeedBackCategoryBinding =
        FeedBackCategoryBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    var data: MsgFeedBackCategory? = null

    fun addViewsWithSpace(view1: View, view2: View) {
        binding.space.run {
            layoutParams = layoutParams.apply {
                // Sets the space view's width to 23dp, converted with the system display metrics
                // rather than this view's context; at density 2.0 this gives 46 pixels.
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    23f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
        }
        // Each view fills its container's width and keeps its own height; calling this again adds
        // more views instead of replacing them, and a view that already has a parent makes addView
        // throw.
        binding.firstContainer.addView(
            view1,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        binding.secondContainer.addView(
            view2,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
