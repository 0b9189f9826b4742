/*
 * Maps privacy settings from JSON as integer flags. The open and review_self flags are turned into
 * public-visibility booleans that are true only when the value is exactly 1, so 0 or any other
 * number reads as not public.
 */
package com.garnenix.us.maga.ui.member.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PrivacySettingConfig(

    @SerializedName("like_conf")
    val likeStatus:Int = 1, // 点赞设置
    @SerializedName("chat")
    val chatStatus: Int = 1, // 私信设置
    @SerializedName("open")
    val open: Int = 0, // 1: 点赞列表公开
    @SerializedName("online_status")
    val onlineStatus:Int = 0, // 在线状态
    @SerializedName("review_self")
    val reviewSelf: Int = 0, // 1: 评论列表公开
    @SerializedName("show_pennants")
    val showPennants: Int = 0//是否显示锦旗

) {

    fun isLikesOpenForPublic():Boolean {
        return open == 1
    }

    fun isCommentsOpenForPublic():Boolean {
        return reviewSelf == 1
    }

    /**
     * JvmName gives these properties Java getters distinct from the same-named functions above,
     * avoiding a JVM signature clash.
     */
    val isLikesOpenForPublic @JvmName("likesOpenForPublicValue") get() = isLikesOpenForPublic()
    val isCommentsOpenForPublic @JvmName("commentsOpenForPublicValue") get() = isCommentsOpenForPublic()

    fun chatStatus() : Int {
        return chatStatus
    }

    companion object

}
