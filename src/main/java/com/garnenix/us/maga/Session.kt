package com.garnenix.us.maga

/** The post page's name for the signed-in user's usage state. */
typealias Session = MagaUsage
