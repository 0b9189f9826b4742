/*
 * Shows the keyboard for the post editor, focuses it and schedules ScrollToBottomRunnable to run
 * 400 ms later.
 */
package com.garnenix.us.maga.ui.publish

import unnamed.KeyboardUtils

class FocusInputRunnable(private val activity: PublishActivity) : Runnable {
    override fun run() {
        val binding = activity.binding
        KeyboardUtils.showKeyboard(binding.editContent)
        binding.editContent.requestFocus()
        // Setting the selection to the text length puts the cursor after any existing content.
        binding.editContent.setSelection(binding.editContent.text.length)
        binding.root
            .postDelayed(ScrollToBottomRunnable(activity), 400)
    }
}
