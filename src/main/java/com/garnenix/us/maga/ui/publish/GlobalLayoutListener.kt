/*
 * Acts as a one-shot layout listener. On the first global layout it posts FocusInputRunnable to
 * the editor, then unregisters itself so later layouts do not refocus it.
 */
package com.garnenix.us.maga.ui.publish

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val activity: PublishActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    @SuppressLint("ObsoleteSdkInt")
    override fun onGlobalLayout() {
        activity.binding.editContent.post(FocusInputRunnable(activity))

        // If the stored observer is no longer alive, removal goes through the view's current
        // observer instead.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
