/*
 * Runs a countdown for the page. Each one-second tick sends secondsLeft, starting at 10, then
 * decrements it, and finishing sends 0.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.os.CountDownTimer
import unnamed.JsCallback

class ValueCountdownTimer(val handler: JsCallback<Int>) : CountDownTimer(11000, 1000) {

    var secondsLeft = 10

    override fun onFinish() {
        handler.onResult(0)
    }

    override fun onTick(millisUntilFinished: Long) {
        handler.onValue(secondsLeft--)
    }

}
