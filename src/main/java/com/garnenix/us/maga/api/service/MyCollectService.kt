/*
 * Retrofit suspend endpoints for favorite-post folders. They list folders, page your own or
 * another user's favorited posts, create, update and delete folders, and add or remove posts.
 * Every folder and post write returns FolderResult, so callers handle one result type for all
 * writes.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.entity.Post

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.FolderResult
import unnamed.PagedResponse

interface MyCollectService {
    @POST("/favorites/post/get_folder")
    suspend fun fetchCollect(@Body json: JSONObject): FolderResult

    /**
     * Own and other-user lists use separate paths, but both page Post items.
     */
    @POST("/user/my_favor_posts")
    suspend fun fetchCollectMyPost(@Body json: JSONObject): PagedResponse<Post>

    @POST("/user/other_favor_posts")
    suspend fun fetchCollectOtherPost(@Body json: JSONObject): PagedResponse<Post>

    @POST("/favorites/post/add_folder")
    suspend fun createCollect(@Body json: JSONObject): FolderResult

    @POST("/favorites/post/update_folder")
    suspend fun updateCollect(@Body json: JSONObject): FolderResult

    @POST("/favorites/post/add")
    suspend fun collectPost(@Body json: JSONObject): FolderResult

    @POST("/favorites/post/remove")
    suspend fun unCollectPost(@Body json: JSONObject): FolderResult

    @POST("/favorites/post/del_folder")
    suspend fun deleteCollect(@Body json: JSONObject): FolderResult
}
