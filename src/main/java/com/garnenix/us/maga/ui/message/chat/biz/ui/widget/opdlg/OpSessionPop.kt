/*
 * Shows a two-action popup for a session list item, with pin or unpin and hide. The constructor
 * binds the layout and sets the pin icon and both texts from sessionData. It also wires each
 * button to pass sessionData to its callback and then dismiss. showAtAnchor asks
 * isBottomSpaceEnough whether the popup fits under the item, anchors it below or above, and shows
 * only the arrow that points at the item.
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
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.util.CommonUIUtils

import unnamed.OpSessionPopBinding
import unnamed.TypeFlags
import unnamed.UIUtils

/**
 * binding has a default but sits before the two callbacks, so positional callers must pass it too;
 * named arguments avoid that.
 */
class OpSessionPop(
    private val context: Context,
    private val sessionData: SessionData,
    private val binding: OpSessionPopBinding = OpSessionPopBinding.bind(
        View.inflate(context, R.layout.op_session_pop, null)
    ),
    private val onClickTop: (SessionData) -> Unit,
    private val onClickRemove: (SessionData) -> Unit
) : PopupWindow(binding.root) {

    init {
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Here the callback runs before dismiss.
        binding.top.setThrottleClickListener {
            onClickTop(sessionData)
            dismiss()
        }
        binding.clear.setThrottleClickListener {
            onClickRemove(sessionData)
            dismiss()
        }
        // The icon is yellow when the session is pinned and grey otherwise.
        binding.topIcon.setImageResource(
            if (sessionData.isPinnedTop) {
                R.drawable.ic_bookmark_yellow
            } else {
                R.drawable.ic_bookmark_grey
            }
        )
        // When TypeFlags.isType256 holds for sessionType, the texts speak of a conversation (置顶对话
        // pin, 隐藏对话 hide). Otherwise they speak of a story (置顶故事, 隐藏故事). 取消置顶 (unpin) is shared.
        if (TypeFlags.isType256(sessionData.sessionType)) {
            binding.topText.apply {
                text = if (sessionData.isPinnedTop) {
                    "取消置顶"
                } else {
                    "置顶对话"
                }
            }
            binding.clearText.apply {
                text = "隐藏对话"
            }
        } else {
            binding.topText.apply {
                text = if (sessionData.isPinnedTop) {
                    "取消置顶"
                } else {
                    "置顶故事"
                }
            }
            binding.clearText.apply {
                text = "隐藏故事"
            }
        }
    }

    /**
     * This is initialised after the init block, which never reads it. Both placements use it to
     * shift the popup 32dp toward the item.
     */
    private val arrowOffset = CommonUIUtils.dpToPx(32F)

    private fun isBottomSpaceEnough(bottom: Int): Boolean {
        val screenHeight = UIUtils.getScreenHeight(context)
        // Needs 103dp under the item plus a 54dp margin. At density 3 on a 2400px screen the test
        // is bottom + 309 < 2238, so any bottom under 1929 fits below.
        return bottom +
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 103F, Resources.getSystem().displayMetrics
            ).toInt() < screenHeight - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 54F, Resources.getSystem().displayMetrics
            ).toInt()
    }

    fun showAtAnchor(targetView: View) {
        val loc = IntArray(2)
        targetView.getLocationOnScreen(loc)
        val top = loc[1]
        // Uses the laid-out height rather than measuredHeight.
        val bottom = top + targetView.height
        if (isBottomSpaceEnough(bottom)) {
            // Below: with Gravity.TOP, y = bottom - 32dp puts the popup's top 32dp above the
            // item's bottom.
            val anchorBottomLocation =
                bottom - arrowOffset
            // x is 16dp in from the end edge in both branches.
            showAtLocation(targetView, Gravity.TOP or Gravity.END, 16.dpToPx(), anchorBottomLocation)
            binding.topArrow.isVisible = true
            binding.bottomArrow.isVisible = false
        } else {
            // Above: with Gravity.BOTTOM, y counts up from the bottom edge, so heightPixels - top
            // + 32dp puts the popup's bottom 32dp above the item's top.
            val anchorBottomLocation =
                context.resources.displayMetrics.heightPixels - top + arrowOffset
            showAtLocation(targetView, Gravity.BOTTOM or Gravity.END, 16.dpToPx(), anchorBottomLocation)
            binding.bottomArrow.isVisible = true
            binding.topArrow.isVisible = false
        }
    }
}
