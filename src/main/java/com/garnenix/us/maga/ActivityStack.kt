/*
 * Gives this package three names for unnamed.ActivityStack, used interchangeably.
 */
package com.garnenix.us.maga

typealias ActivityStack = unnamed.ActivityStack
typealias ActivityHelper = unnamed.ActivityStack
typealias ActivityTracker = unnamed.ActivityStack
