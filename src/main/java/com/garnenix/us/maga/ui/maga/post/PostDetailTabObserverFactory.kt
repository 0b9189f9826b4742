/*
 * Creates a new TabObserver on every call instead of sharing one instance.
 */
package com.garnenix.us.maga.ui.maga.post

import unnamed.TabObserver

internal val PostDetailTabObserverFactory: () -> TabObserver = { TabObserver() }
