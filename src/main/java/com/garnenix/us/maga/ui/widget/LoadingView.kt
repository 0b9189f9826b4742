package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A small spinner that shows while loading: startLoading shows it, stopLoading hides it.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    fun startLoading() {
        visibility = VISIBLE
    }

    fun stopLoading() {
        visibility = GONE
    }

    fun show() = startLoading()

    fun hide() = stopLoading()
}
