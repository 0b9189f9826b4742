package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent

/** The recharge pages the send dialog opens in the browser: the url extra of each. */
internal object WebConfig {
    fun SendTextMessageBrowserOnNegative(intent: Intent) = intent.ActiveRechargeExtras()

    fun SendTextMessageBrowserOnPositive(intent: Intent) = intent.CandyRechargeExtras()
}

/** After login from the send dialog: a new user gets the recharge page of the button pressed. */
internal typealias SendTextMessageOnNegativeLoginCallback = NegativeLoginCallback
internal typealias SendTextMessageOnPositiveLoginCallback = PositiveLoginCallback
