/*
 * Toggles following of a member. It first flips isAtted, asks the member view model to follow or
 * unfollow, and rebinds the follow UI right away.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.showError
import com.garnenix.us.maga.api.entity.Member
import kotlin.jvm.internal.Lambda
import unnamed.ActivityResultData

class SetFollowStateCallback(
    private val member: Member,
    private val activity: PostDetailActivity
) : Lambda<Unit>(1), (ActivityResultData) -> Unit {
    override fun invoke(result: ActivityResultData) {
        result.data
        // On failure the error handler restores the previous flag, rebinds and shows the error.
        // For example, a followed member goes to 0, then back to 1 if unfollow fails.
        if (member.isAtted) {
            member.setAtted(0)
            activity.memberViewModel.unfollow(member.id, error = { ex ->
                member.setAtted(1)
                activity.bindFollowState(member)
                showError(activity, ex)
            })
        }else {
            member.setAtted(1)
            activity.memberViewModel.follow(member.id, error = { ex ->
                member.setAtted(0)
                activity.bindFollowState(member)
                showError(activity, ex)
            })
        }
        // This bind runs right after the request is issued, before any error callback can run.
        activity.bindFollowState(member)
    }
}
