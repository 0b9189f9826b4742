package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshLayout

/** The post detail's helpers: end a refresh or load-more, and the activity behind a context. */
object AppHelper {
    fun finishLoading(layout: RefreshLayout?) = UiConfig.finishRefreshOrLoad(layout)

    fun topActivity(context: Context?): Activity? = UiConfig.findActivity(context)
}
