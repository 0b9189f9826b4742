/*
 * Caches the invite code in memory, keyed by the current member id, so the repository is called
 * again only until it returns a non-empty code.
 */
package com.garnenix.us.maga.ui.settingv2.invite

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.settingv2.invite.service.InviteCodeRepository

object InviteCodeHelp {
    val instance get() = this
    private val inviteCodeCache : MutableMap<Long,String> = mutableMapOf()
    private val repository = InviteCodeRepository()
    suspend fun getInviteCode() : String {
        val currentId = MagaUsage.memberId
        if(inviteCodeCache.containsKey(currentId)){
            return inviteCodeCache[currentId]!!
        }
        val response = repository.getInviteCode()
        // A null response or missing code gives an empty string. It is returned but not cached, so
        // the next call retries.
        val inviteCode  = response?.code ?: ""
        if(inviteCode.isNotEmpty()){
            inviteCodeCache[currentId] = inviteCode
        }
        return inviteCode
    }
}
