/*
 * Activates the activity's autoPositionDispatcher without resetting it, unlike
 * ResetRefreshCallback, which resets it first.
 */
package com.garnenix.us.maga.ui.maga.post

import kotlin.jvm.internal.Lambda

internal class StartRefreshCallback(
    private val activity: PostDetailActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.autoPositionDispatcher.setActive(true)
    }
}
