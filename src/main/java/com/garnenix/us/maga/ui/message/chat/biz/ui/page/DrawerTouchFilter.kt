/*
 * Touch predicate that returns false for every MotionEvent, whatever its action or position.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.MotionEvent

internal object DrawerTouchFilter : (MotionEvent) -> Boolean {

    override fun invoke(param: MotionEvent): Boolean {
        return false
    }
}
