/*
 * Wraps the identity-card endpoints for the UI layer. Each suspend method builds a JSONObject
 * request body and sends it through the lazily created IdentityService inside safeApiCallV2. That
 * call takes a call lambda and a defaultValue lambda; the defaultValue lambda receives the error
 * as it and returns the fallback value. On failure most methods show a ClientErrorException
 * through showError and other errors as a toast, then return null or false. purchaseIdentityCard
 * instead rethrows one error code to its caller.
 */
package com.garnenix.us.maga.ui.identity.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class IdentityRepository : BaseRepository() {

    /**
     * The service is created on first use, so constructing the repository issues no createService
     * call.
     */
    private val service by lazy {
        createService(IdentityService::class.java)
    }


    /**
     *
     * 更新身份卡
     *
     * 预创建卡id > 0 时才传 pre_create_id
     */
    suspend fun updateIdentityCard(
        id: Long,
        name: String,
        gender: Int,
        age: String,
        appearance: String?,
        identity: String?,
        preCreateId: Long
    ): IdentityData? {
        // Null appearance or identity are sent as empty strings, and identity goes under the
        // persona key. The method returns null both when the save fails and when the response
        // carries no identityData.
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                json.put("id", id)
                json.put("name", name)
                json.put("gender", gender)
                json.put("age", age)
                json.put("appearance", appearance ?: "")
                json.put("persona", identity ?: "")
                if (preCreateId > 0) {
                    // pre_create_id is only sent for positive ids, so the 0 a caller passes when
                    // there is no pre-created card never reaches the server.
                    json.put("pre_create_id", preCreateId)
                }

                service.updateIdentityCard(json)?.identityData
            },
            defaultValue = {
                if (it is ClientErrorException) {
                    showError(it)
                } else {
                    showToast("保存身份卡失败")
                }
                null
            }
        )

    }


    /**
     * 删除身份卡
     */
    suspend fun delIdentityCard(id: Long): Boolean {
        // Success means any non-null response body. A null body gives false without a toast, while
        // a thrown error shows one before also returning false.
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                json.put("identity_id", id)
                service.deleteChatIdentity(json) != null
            },
            defaultValue = {
                if (it is ClientErrorException) {
                    showError(it)
                } else {
                    showToast("删除身份卡失败")
                }
                false
            }
        )
    }


    /**
     *   查询身份卡列表
     **/
    suspend fun getIdentityCardList(
        charMid: Long = 0L,
        sessionId: Long = 0L,
        selectIdentityId: Long = 0L,
        listType: Int? = null
    ): IdentityListRet? {
        // Only client errors are shown here; other failures return null silently, just like a null
        // response.
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                json.put("char_mid", charMid)
                json.put("session_id", sessionId)
                if (selectIdentityId != 0L) {
                    // Zero means no selected card, so identity_card_id is left out; char_mid and
                    // session_id are always sent, even when they are 0.
                    json.put("identity_card_id", selectIdentityId)
                }
                if (listType != null) {
                    json.put("list_type", listType)
                }
                service.getIdentityCardList(json)
            },
            defaultValue = {
                if (it is ClientErrorException) {
                    showError(it)
                }
                null
            }
        )
    }


    /**
     * 获取是否需要显示 身份卡选择弹窗
     */
    suspend fun getNeedShowIdentityCard(charMid: Long): Boolean {
        // A null response and any error both give false, and no error is shown, so the dialog is
        // simply not offered.
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                json.put("char_mid", charMid)
                service.needSelectIdentityDlg(json)?.showSelectCard() ?: false
            },
            defaultValue = {
                false
            }
        )
    }


    /**
     * 购买身份卡
     * return pre_create_id  预创建卡ID
     *  错误码 -20086 会继续抛出
     */
    suspend fun purchaseIdentityCard(): Long? {
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                service.purchaseIdentityCard(json)?.preCreateId
            },
            defaultValue = {
                if (it is ClientErrorException && it.errCode() == -20086) {
                    // Code -20086 escapes this method as an exception, so callers must catch it.
                    // Every other failure returns null after it is reported.
                    throw it
                } else if (it is ClientErrorException) {
                    showError(it)
                } else {
                    showToast("购买身份卡失败")
                }
                null
            }
        )
    }


    /**
     * 选择身份卡
     */
    suspend fun selectIdentityCard(charMid: Long, sessionId: Long, idCardId: Long): Boolean {
        // Like delIdentityCard, the result only records whether a response body came back.
        // Non-client errors are not shown to the user.
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                json.put("char_mid", charMid)
                json.put("identity_id", idCardId)
                json.put("session_id", sessionId)
                service.setChatIdentity(json) != null
            },
            defaultValue = {
                if (it is ClientErrorException) {
                    showError(it)
                }
                false
            }
        )
    }


    /**
     * 剧情 选择身份卡
     */
    suspend fun selectChatIdentityForStory(
        charMid: Long,
        sessionId: Long,
        idCardId: Long,
        force: Boolean
    ): SelectIdentityInStoryDlgContentRet? {
        // A null response is replaced by an empty SelectIdentityInStoryDlgContentRet, so null
        // means a failed call rather than an empty answer.
        return safeApiCallV2(
            call = {
                val json = JSONObject()
                json.put("char_mid", charMid)
                json.put("identity_id", idCardId)
                json.put("session_id", sessionId)
                if (force) {
                    // is_force is omitted rather than sent as 0 when force is false.
                    json.put("is_force", 1)
                }

                service.selectChatIdentityForStory(json) ?: SelectIdentityInStoryDlgContentRet()
            },
            defaultValue = {
                if (it is ClientErrorException) {
                    showError(it)
                }
                null
            }
        )
    }

    /**
     * 设置身份卡购买弹窗已读
     */
    suspend fun setIdentityCardPurchaseRead() {
        // The result is discarded and failures are not reported, so callers cannot tell whether
        // the read flag was stored.
        safeApiCallV2(
            call = {
                val json = JSONObject()
                service.setIdentityCardPurchaseRead(json)
            },
            defaultValue = {
                null
            }
        )
    }

}
