package com.garnenix.us.maga.app

import android.view.View
import cn.melbezo.android.adapter.FlowHolder

/**
 * Keeps the constructor's view reachable as a public property for subclasses and callers.
 */
abstract class BaseMagaViewHolder<T> (val view: View) : FlowHolder<T>(view) {
}
