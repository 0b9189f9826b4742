package com.garnenix.us.maga.ui.maga.post.detail

/** The home feed's name of the post detail's tab cache. */
typealias PostDetailStore = PostDetailDataManager
