/*
 * Failure handler that sets the shared isCallFailed flag to true, then passes the error to failed
 * when one is given.
 */
package com.garnenix.us.maga.ui.post.model

import kotlin.jvm.internal.Ref

internal class DislikeCancelLikeFailure(
    private val isCallFailed: Ref.BooleanRef,
    private val failed: ((Throwable) -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        isCallFailed.element = true
        failed?.invoke(e)
    }
}
