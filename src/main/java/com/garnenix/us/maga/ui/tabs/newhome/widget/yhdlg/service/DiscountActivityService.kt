/*
 * Declares two POST endpoints that take a JSONObject body. The fetch call is deserialized into
 * DiscountActivityRet, while the read update returns the raw ResponseBody.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST


interface DiscountActivityService {
    /**
     * 获取折扣礼物弹窗内容
     */
    @POST("/activity/get_special_gift_info_v2")
    suspend fun getDiscountActivityDlg(
        @Body json: JSONObject
    ): DiscountActivityRet?
    /**
     * 更新折扣礼物弹窗的阅读状态
     */
    @POST("/activity/set_special_gift_read")
    suspend fun readDiscountActivityDlg(
        @Body json: JSONObject
    ): ResponseBody
}
