package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.MotionEvent

/**
 * 触摸事件不消费
 */
internal fun TouchNotConsumedHandler(
) = { _: MotionEvent ->
    false
}
