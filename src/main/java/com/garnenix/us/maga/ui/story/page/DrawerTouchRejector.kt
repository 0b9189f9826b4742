/*
 * Touch predicate that returns false for every event, including null.
 */
package com.garnenix.us.maga.ui.story.page

import android.view.MotionEvent

internal object DrawerTouchRejector : (MotionEvent?) -> Boolean {

    override fun invoke(event: MotionEvent?): Boolean = false
}
