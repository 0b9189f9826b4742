/*
 * Retrofit suspend endpoints for profiles, banners, push settings and account setup, each POSTing
 * a JSON body.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.ui.member.entity.UserInfoEditLimitJson

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.BannerList
import unnamed.MemberResult
import unnamed.PushConfig
import unnamed.Response

interface UserService {
    /**
     * Returns raw JSONObject from /my/profile, which is a separate endpoint from the typed
     * loadMyProfile at /user/my_profile.
     */
    @POST("/my/profile")
    suspend fun fetchBannersFromMyProfile(@Body json: JSONObject): JSONObject

    @POST("/user/banner_list")
    suspend fun fetchBanners(@Body json: JSONObject): BannerList


    @POST("/user/my_profile")
    suspend fun loadMyProfile(@Body json: JSONObject): MyProfileData

    /**
     * The other-user profile is parsed into the same MyProfileData model as your own profile.
     */
    @POST("/user/other_profile")
    suspend fun loadOtherProfile(@Body json: JSONObject): MyProfileData

    @POST("/setting/get_push")
    suspend fun getPushConfig(@Body json: JSONObject): PushConfig

    @POST("/setting/push")
    suspend fun setPushConfig(@Body json: JSONObject): Response

    @POST("/account/get_user_info_edit_limit")
    suspend fun getUserInfoEditLimit(@Body json: JSONObject): UserInfoEditLimitJson

    @POST("/account/set_init_info")
    suspend fun setInitInfo(@Body json: JSONObject): MemberResult
}
