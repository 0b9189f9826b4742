/*
 * Keeps the post detail screen in step with the soft keyboard, hiding the bottom bar while the
 * keyboard shows and passing keyboard state to the review input controller.
 */
package com.garnenix.us.maga.ui.maga.post

import android.view.View
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import unnamed.KeyboardVisibilityMonitor

internal class SoftInputListener(private val activity: PostDetailActivity) : KeyboardVisibilityMonitor.VisibilityListener {
    override fun onKeyboardChanged(isShow: Boolean, bottom: Int, maxBottom: Int) {
        // While the report dialog shows, neither the bar nor the controller reacts.
        if (ReportDialog.isShowing()) {
            return
        }

        // INVISIBLE keeps the bar's layout space.
        activity.binding.bottomBar.visibility = if (isShow) View.INVISIBLE else View.VISIBLE

        // With the panel open, the controller is told the keyboard is shown whatever isShow says.
        if (activity.reviewInputController.isPanelShowing()) {
            activity.reviewInputController.updateKeyboardState(true, bottom, maxBottom)
            return
        }

        activity.reviewInputController.updateKeyboardState(isShow,bottom,maxBottom)
    }
}
