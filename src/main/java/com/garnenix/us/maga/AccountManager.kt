package com.garnenix.us.maga

import com.garnenix.us.maga.api.entity.Member

/** The signed-in account, as the home page asks for it. */
object AccountManager {
    fun currentMember(): Member? = MagaUsage.getMember()
}

/** The signed-in user's name, as the map guide asks for it. */
object AccountHelper {
    fun getUserName(): String = MagaUsage.getMemberName()
}
