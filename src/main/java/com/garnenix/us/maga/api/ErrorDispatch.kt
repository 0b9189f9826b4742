package com.garnenix.us.maga.api

import unnamed.ActivityStack
import unnamed.AppContext
import unnamed.ErrorDispatcher

/**
 * Hands an API error to ErrorDispatcher from the screen on top (so a code that needs a screen, such
 * as -201 "log in again", can act), with a toast when no code consumes it.
 */
object ErrorDispatch {
    @JvmStatic
    fun handle(throwable: Throwable?): Int =
        ErrorDispatcher.dispatch(ActivityStack.current() ?: AppContext.get(), throwable, true)

    @JvmStatic
    fun dispatch(throwable: Throwable?): Int = handle(throwable)
}
