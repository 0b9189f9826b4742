/*
 * Gson model whose title stays null when "sign_in_title" is missing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInInfoRet(
    @SerializedName("sign_in_title")
    val signInTitle: String? = null,
)
