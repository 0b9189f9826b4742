package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.data

import androidx.annotation.Keep
import unnamed.JsonFieldName

@Keep
data class SignInInfoRet(
    @JsonFieldName("sign_in_title")
    val signInTitle: String? = null,
)
