/*
 * Maps any failure of the sign-in info request to null.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.data.SignInInfoRet

fun onSingInInfoError(throwable: Throwable): SignInInfoRet? {
    return null
}
