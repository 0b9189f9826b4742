/*
 * Gives the shared follow-notice type a name in this package.
 */
package com.garnenix.us.maga.ui.message.model

typealias FollowMessage = unnamed.MessageFollow
