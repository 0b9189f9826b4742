package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.api.entity.Member
import unnamed.SerializedName

/** A "new follower" notice: who followed, when (seconds), and whether the user follows back (1). */
data class FollowMessage(
    @SerializedName("member") var member: Member? = null,
    @SerializedName("time") var timestamp: Long = 0L,
    @SerializedName("follow_state") var followState: Int = 0,
)
