/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal object ShowBracketGuideCallback : () -> Unit {
    override fun invoke() = Unit
}
