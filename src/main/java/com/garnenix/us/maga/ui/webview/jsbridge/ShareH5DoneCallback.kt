/*
 * No-argument function object whose invoke does nothing at all.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

object ShareH5DoneCallback : () -> Unit {
    override fun invoke() {

    }
}
