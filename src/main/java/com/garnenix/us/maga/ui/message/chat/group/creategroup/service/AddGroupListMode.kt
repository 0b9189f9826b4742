package com.garnenix.us.maga.ui.message.chat.group.creategroup.service

/**
 * 群相关页面的列表状态
 */
enum class AddGroupListMode {
    INIT, // 初始状态
    SEARCH; // 搜索状态
}
