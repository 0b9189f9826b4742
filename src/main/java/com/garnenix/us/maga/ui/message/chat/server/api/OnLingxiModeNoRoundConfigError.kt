/*
 * Maps any failure of the Lingxi-mode round-config request to no popup.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.LingxiPopup

fun onLingxiModeNoRoundConfigError(error: Throwable): LingxiPopup? {
    return null
}
