package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import org.json.JSONObject

import unnamed.r14
import unnamed.tb1
import unnamed.yx

interface DiscountActivityService {
    /**
     * 获取折扣礼物弹窗内容
     */
    @r14("/activity/get_special_gift_info_v2")
    suspend fun getDiscountActivityDlg(
        @yx json: JSONObject
    ): DiscountActivityRet?
    /**
     * 更新折扣礼物弹窗的阅读状态
     */
    @r14("/activity/set_special_gift_read")
    suspend fun readDiscountActivityDlg(
        @yx json: JSONObject
    ): tb1
}
