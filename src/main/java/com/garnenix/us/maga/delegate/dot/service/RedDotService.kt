package com.garnenix.us.maga.delegate.dot.service

import org.json.JSONObject
import unnamed.r14
import unnamed.tb1
import unnamed.yx

/**
 * Both calls take a JSON body. The red dot fetch sends an empty object.
 */
interface RedDotService {
    /**
     * 获取精灵红点信息
     * */
    @r14("/user/get_mine_reminder")
    suspend fun getRedDotData(@yx req: JSONObject): RedDotData

    /**
     * 精灵更新公开权限接口
     * */
    @r14("/character/set_role_public_read")
    suspend fun setMeTabPublicPermissionRedDotData(@yx req: JSONObject): tb1
}
