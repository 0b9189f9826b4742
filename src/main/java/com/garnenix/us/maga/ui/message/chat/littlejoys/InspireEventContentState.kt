/*
 * Outcomes of raising an event: none yet, generating, succeeded, or failed.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

/**
 * 唤起结果
 */
enum class InspireEventContentState {
    None,
    Generating,
    Success,
    Failed
}
