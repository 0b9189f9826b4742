/*
 * Three-argument function object that ignores its reasons, string and flag.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

object ShareH5ReasonsCallback : (Array<Int>, String, Boolean) -> Unit {
    override fun invoke(reasons: Array<Int>, p2: String, p3: Boolean) {

    }
}
