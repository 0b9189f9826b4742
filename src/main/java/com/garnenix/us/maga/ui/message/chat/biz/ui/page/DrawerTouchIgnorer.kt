/*
 * Touch callback that returns false for every event, including a null one.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.MotionEvent

object DrawerTouchIgnorer : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return invoke(p1 as MotionEvent?)
    }

    fun invoke(event: MotionEvent?): Boolean {
        return false
    }
}
