/*
 * Resets the activity's autoPositionDispatcher and then activates it, so positioning starts from a
 * cleared state.
 */
package com.garnenix.us.maga.ui.maga.post

import kotlin.jvm.internal.Lambda

internal class ResetRefreshCallback(
    private val activity: PostDetailActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.autoPositionDispatcher.reset()
        activity.autoPositionDispatcher.setActive(true)
    }
}
