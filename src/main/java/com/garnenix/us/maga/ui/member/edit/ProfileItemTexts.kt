package com.garnenix.us.maga.ui.member.edit

import com.garnenix.us.maga.ui.member.edit.widget.UserInfoItem
import com.garnenix.us.maga.ui.member.edit.widget.UserSignInfoItem

// The title and content of the profile rows as properties, as the edit screen writes them.

var UserInfoItem.title: String?
    get() = binding?.title?.text?.toString()
    set(value) = setTitle(value)

var UserInfoItem.content: String?
    get() = binding?.content?.text?.toString()
    set(value) = setContent(value)

var UserSignInfoItem.title: String?
    get() = binding?.title?.text?.toString()
    set(value) = setTitle(value)

var UserSignInfoItem.content: String?
    get() = binding?.content?.text?.toString()
    set(value) = setContent(value)
