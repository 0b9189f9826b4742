/*
 * Holds post text and a word-count cap read from the post_content and max_word_cnt JSON keys.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An absent max_word_cnt leaves the cap at 0, and an absent post_content leaves the text null.
 */
@Keep
data class PostStatusBarEditInfo(
    @SerializedName("post_content")
    val postContent: String? = null,
    @SerializedName("max_word_cnt")
    val maxWordCnt: Int = 0,
)
