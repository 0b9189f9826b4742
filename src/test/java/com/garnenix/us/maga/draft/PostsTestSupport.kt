package com.garnenix.us.maga.draft

import backend.BackendRule
import backend.MagaBackend
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import unnamed.JsonUtils

/** A phone account in the backend stand-in, logged in through AuthManager as a phone login stores it. */
fun BackendRule.signIn(name: String = "me"): MagaBackend.Account =
    server.state.newAccount("device-$name", LoginType.Phone.type, 1, name).also {
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(it.auth(false).toString(), XCAuth::class.java)) }
    }
