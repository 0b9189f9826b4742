package com.garnenix.us.maga.ui.message.chat.server.api

import unnamed.Logger2

/** runCatching that logs the failure before handing the Result back. */
inline fun <T> runCatchingWithLog(block: () -> T): Result<T> =
    runCatching(block).onFailure { Logger2.error("runCatchingWithLog", it) }
