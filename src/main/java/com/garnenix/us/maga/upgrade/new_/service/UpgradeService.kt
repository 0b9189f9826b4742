/*
 * Declares three suspending Retrofit POST calls that each send a JSON body: checking for a forced
 * upgrade, fetching the normal-upgrade announcement, and marking that announcement read.
 */
package com.garnenix.us.maga.upgrade.new_.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SetReadResponse

interface UpgradeService {

    /**
     * 判断是否版本升级
     */
    @POST("/config/judge_force_upgrade")
    suspend fun getVersionUpgrade(@Body json: JSONObject): VersionUpgradeRet


    /**
     * 获取版本升级信息
     */
    @POST("/activity/get_version_upgrade")
    suspend fun getVersionNormalUpgrade(@Body json: JSONObject): VersionNormalUpgradeRet

    /**
     * 设置升级信息已读
     */
    @POST("/activity/set_version_upgrade_read")
    suspend fun setReadVersionNormalRead(@Body json: JSONObject): SetReadResponse
}
