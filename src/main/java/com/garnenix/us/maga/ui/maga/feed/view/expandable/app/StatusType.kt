package com.garnenix.us.maga.ui.maga.feed.view.expandable.app

/** State the expandable text is asked to go to. */
enum class StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
