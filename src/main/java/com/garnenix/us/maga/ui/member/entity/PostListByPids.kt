/*
 * Gson target for a response's post_list array; list is null by default.
 */
package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

@Keep
data class PostListByPids(

        @SerializedName("post_list")
        var list: List<Post>? = null

)
