/*
 * Page states: loading, waiting for input, generating, or showing a result.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

/**
 * 页面状态
 */
internal enum class ChatCreateJoysPageState {
    Loading,
    Input,
    Generating,
    Result
}
