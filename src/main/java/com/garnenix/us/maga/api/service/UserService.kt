package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.ui.member.entity.UserInfoEditLimitJson

import org.json.JSONObject

import unnamed.BannerList
import unnamed.Body
import unnamed.Endpoint
import unnamed.MemberResult
import unnamed.PushConfig
import unnamed.Response

interface UserService {
    /**
     * Calls /my/profile, not /user/my_profile, and the result is a raw JSONObject.
     */
    @Endpoint("/my/profile")
    suspend fun fetchBannersFromMyProfile(@Body json: JSONObject): JSONObject

    @Endpoint("/user/banner_list")
    suspend fun fetchBanners(@Body json: JSONObject): BannerList


    /**
     * my_profile and other_profile both parse into MyProfileData.
     */
    @Endpoint("/user/my_profile")
    suspend fun loadMyProfile(@Body json: JSONObject): MyProfileData

    @Endpoint("/user/other_profile")
    suspend fun loadOtherProfile(@Body json: JSONObject): MyProfileData

    @Endpoint("/setting/get_push")
    suspend fun getPushConfig(@Body json: JSONObject): PushConfig

    /**
     * Write counterpart of getPushConfig; it returns a plain Response.
     */
    @Endpoint("/setting/push")
    suspend fun setPushConfig(@Body json: JSONObject): Response

    @Endpoint("/account/get_user_info_edit_limit")
    suspend fun getUserInfoEditLimit(@Body json: JSONObject): UserInfoEditLimitJson

    @Endpoint("/account/set_init_info")
    suspend fun setInitInfo(@Body json: JSONObject): MemberResult
}
