/*
 * Shows a small popup with only a copy action next to a chat message view. The constructor
 * inflates and binds the layout and makes the window focusable and closable by outside touches. It
 * also wires the copy button to dismiss the window and then run copyCallBack. Callers then use one
 * of the two show methods. Each asks getAnchorOffset whether the message leaves room above it,
 * places the window above or below the view, and hides the arrow on the side away from the
 * message.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.view.isVisible

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.util.CommonUIUtils

import unnamed.ChatMsgCopyPopBinding
import unnamed.IntMathUtils

/**
 * The binding default inflates a fresh chat_msg_copy_pop layout for each instance, and that root
 * becomes the window's content view.
 */
class ChatOtherMsgOnlyCopyPop(
    private val context: Context,
    private val copyCallBack: () -> Unit,
    private val binding: ChatMsgCopyPopBinding = ChatMsgCopyPopBinding.bind(
        View.inflate(context, R.layout.chat_msg_copy_pop, null)
    )
) : PopupWindow(binding.root) {

    /**
     * A transparent background drawable is set together with isOutsideTouchable and isFocusable,
     * so outside touches and the back key can close the window.
     */
    init {
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dismisses first, so the window is already gone when copyCallBack runs.
        binding.copyView.setThrottleClickListener {
            dismiss()
            copyCallBack.invoke()
        }
    }

    // Negative result: show below the view (value is minus its bottom); positive: show above (its top)
    private fun getAnchorOffset(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // getLocationOnScreen writes x then y, so index 1 is the view's top in screen pixels.
        // bottom adds measuredHeight, which is zero before the view is measured.
        val top = location[1]
        val bottom = top + view.measuredHeight
        val furtherConstraint = CommonUIUtils.dpToPx(230F)
        // At density 3, 230dp is 690px. Top 100 with height 300 gives bottom 400 < 690, so -400
        // (below). Top 1200 gives 1200 (above). Top 600 with height 300 passes neither test and
        // gives -900, so a view straddling the threshold also goes below.
        return if (bottom < furtherConstraint) {
            -bottom
        } else {
            if (top > furtherConstraint) {
                top
            } else {
                -bottom
            }
        }
    }

    fun showAtAnchor(targetView: View) {
        val anchorOffset = getAnchorOffset(targetView)
        // inner is a fixed 64dp popup width in pixels. popupLeft centres that width across the
        // view's own width: a 1080px view at density 3 gives (1080 - 192) / 2 = 444.
        val inner = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 64F, Resources.getSystem().displayMetrics
        ).toInt()

        val popupLeft = (targetView.width - inner) / 2

        // An offset of exactly zero also takes the else branch.
        if (anchorOffset < 0) {
            // Below: y is the view's bottom plus a 10dp gap, and only the bottom arrow is hidden,
            // so the top arrow points up at the message.
            val anchorBottomLocation =
                anchorOffset * -1 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10F, Resources.getSystem().displayMetrics
                ).toInt()
            showAtLocation(
                targetView, Gravity.TOP or Gravity.START,
                IntMathUtils.coerceAtLeast(popupLeft, 16.dpToPx()), anchorBottomLocation
            )
            binding.bottomArrow.isVisible = false
        } else {
            // anchorOffset > 0
            val touchOffset = anchorOffset -
                CommonUIUtils.dpToPx(66F)
            // Above: y is the view's top minus 66dp, and the top arrow is hidden.
            showAtLocation(
                targetView, Gravity.TOP or Gravity.START,
                IntMathUtils.coerceAtLeast(popupLeft, 16.dpToPx()), touchOffset
            )
            binding.topArrow.isVisible = false
        }
    }

    fun showAtAnchorAligned(targetView: View, isStartHasBackTrace: Boolean = true) {
        val anchorOffset = getAnchorOffset(targetView)
        val inner = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 64F, Resources.getSystem().displayMetrics
        ).toInt()

        // With Gravity.RIGHT this x is measured from the right edge. It adds 16dp, plus 56dp when
        // isStartHasBackTrace. At density 3 on a 1080px view: 540 - 96 + 48 + 168 = 660.
        val popupLeft = targetView.width / 2 - inner / 2 +
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
            ).toInt() + if (isStartHasBackTrace) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 56F, Resources.getSystem().displayMetrics
            ).toInt()
        } else {
            0
        }
        // Same choice as showAtAnchor, but the gaps are 7dp below and 70dp above.
        if (anchorOffset < 0) {
            val anchorBottomLocation =
                anchorOffset * -1 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 7F, Resources.getSystem().displayMetrics
                ).toInt()
            showAtLocation(
                targetView, Gravity.TOP or Gravity.RIGHT,
                IntMathUtils.coerceAtLeast(popupLeft, 16.dpToPx()), anchorBottomLocation
            )
            binding.bottomArrow.isVisible = false
        } else {
            // anchorOffset > 0
            val touchOffset = anchorOffset -
                CommonUIUtils.dpToPx(70F)
            showAtLocation(
                targetView, Gravity.TOP or Gravity.RIGHT,
                IntMathUtils.coerceAtLeast(popupLeft, 16.dpToPx()), touchOffset
            )
            binding.topArrow.isVisible = false
        }
    }
}
