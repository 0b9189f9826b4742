package com.garnenix.us.maga

import com.garnenix.us.maga.ui.auth.AuthManager

/** The signed-in member of this session. */
object UserSession {
    fun getUserId(): Long = AuthManager.getMemberId()
}
