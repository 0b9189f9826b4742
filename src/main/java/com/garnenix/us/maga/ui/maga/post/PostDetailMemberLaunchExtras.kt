/*
 * Intent initializer that puts the member into the extra keyed "__intent_data" for the launched
 * screen.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import com.garnenix.us.maga.api.entity.Member

internal class PostDetailMemberLaunchExtras(
    private val member: Member
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("__intent_data", member)
    }

}
