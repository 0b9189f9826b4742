/*
 * A view click handler that ignores every click it receives.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal object NoopViewClickListener : (android.view.View) -> Unit {
    override fun invoke(v: android.view.View) = Unit
}
