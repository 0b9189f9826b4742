/*
 * Loads another member's profile on viewModelScope and publishes exactly one of two results per
 * call: emptyResult when the repository returns nothing or no member, otherwise memberResult with
 * the member and its AI roles. Both results set isRefresh to true.
 */
package com.garnenix.us.maga.ui.member.other

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.model.MemberRepository
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback

class OtherMemberProfileModel:BaseViewModel() {

    companion object {

        data class EmptyRet(
            val isRefresh: Boolean = false,
            val hasMore: Boolean = false
        )

        data class MemberRet(
            val ret: Member? = null,
            val dataList: List<AiRoleMember>? = null,
            val isRefresh: Boolean = false,
            var hasMore: Boolean = false
        )
    }

    private val repository: MemberRepository = MemberRepository()

    val emptyResult = ChatMessageCallback<EmptyRet>()
    val memberResult = ChatMessageCallback<MemberRet>()


    fun loadOtherProfile(otherMid: Long) {
        viewModelScope.launch {
            val ret = repository.fetchOtherMember(otherMid)
            val member = ret?.member

            // A response that lacks its member counts as empty, so a partial response never
            // reaches memberResult.
            if (ret == null || member == null) {
                emptyResult.value = EmptyRet(
                    isRefresh = true,
                    hasMore = false
                )
            } else {
                // dataList is a mutable copy of aiRoleList, or null when that list is null, and
                // hasMore is always true on this path.
                memberResult.value = MemberRet(
                    ret = member,
                    dataList = ret.aiRoleList?.toMutableList(),
                    isRefresh = true,
                    hasMore = true
                )
            }
        }
    }
}
