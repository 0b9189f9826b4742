package com.garnenix.us.maga.ui.post.model

// Names this package gives to shared types.
typealias ReviewDraft = unnamed.DraftTask
typealias ApiListener<T> = unnamed.ResponseCallback<T>
typealias ListListener<T> = unnamed.DataListener<T>
typealias ModifyData = unnamed.ModifyData
typealias ReviewEvent = unnamed.ReviewEvent
