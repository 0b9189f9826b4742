package com.garnenix.us.maga.ui.publish

import unnamed.BackEvent

/**
 * Back-event handler that accepts every event and does nothing with it.
 */
object BackEventListener : Function1<BackEvent, Unit> {
    override fun invoke(event: BackEvent) {
        // Nothing to do.
    }
}
