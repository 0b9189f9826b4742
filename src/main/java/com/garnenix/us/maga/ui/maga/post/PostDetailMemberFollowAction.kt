/*
 * When an activity result arrives, toggles whether the user follows the given member. It sets the
 * local atted flag and redraws the follow state before the follow or unfollow request finishes.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showError
import unnamed.ActivityResultHolder

internal class PostDetailMemberFollowAction(
    private val member: Member,
    private val fragment: PostDetailFragment,
) : (ActivityResultHolder) -> Unit {
    override fun invoke(it: ActivityResultHolder) {
        it.data

        // The follow state is switched first and restored if the request fails
        if (member.isAtted) {
            member.atted = 0
            // The lambda receives the error; it puts atted back to 1, redraws and shows the error.
            fragment.memberViewModel.unfollow(member.id,
                { e ->
                    member.atted = 1
                    fragment.refreshFollowState(member)
                    showError(fragment, e)
                })
        } else {
            member.atted = 1
            fragment.memberViewModel.follow(member.id, { e ->
                member.atted = 0
                fragment.refreshFollowState(member)
                showError(fragment, e)
            })
        }

        // Runs right after either request is started, so the new state shows before any reply
        // arrives.
        fragment.refreshFollowState(member)
    }

}
