package com.garnenix.us.maga.event

/** The notices of one type (10 replies, 40 likes, 100 followers) were read; [count] is what is left unread. */
class ReadStateEvent(val type: Int, val count: Long)
