/*
 * Asks the publish activity to show its post views.
 */
package com.garnenix.us.maga.ui.publish

class ScrollToBottomRunnable(private val activity: PublishActivity) : Runnable {
    override fun run() {
        activity.showPostViews()
    }
}
