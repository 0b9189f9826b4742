/*
 * Creates a new TabObserver on every invocation; nothing is cached.
 */
package com.garnenix.us.maga.ui.maga.post

import unnamed.TabObserver

internal object TabObserverFactory : () -> TabObserver {
    override fun invoke(): TabObserver {
        return TabObserver()
    }
}
