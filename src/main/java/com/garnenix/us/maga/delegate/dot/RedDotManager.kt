/*
 * Keeps the user's latest reminder data and refreshes it in a main-dispatcher coroutine:
 * logged-out users get null, logged-in users get the repository result, and an update event
 * follows either way.
 */
package com.garnenix.us.maga.delegate.dot

import com.garnenix.us.maga.delegate.dot.service.RedDotData
import com.garnenix.us.maga.delegate.dot.service.RedDotRepository
import com.garnenix.us.maga.ui.auth.AuthManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.EventHelper
import unnamed.RedDotUpdateEvent
import kotlinx.coroutines.MainScope

object RedDotManager {
    private val repository = RedDotRepository()
    private val refreshing = AtomicBoolean(false)
    var redDotData: RedDotData? = null

    fun refreshRedDot() {
        // Skips the call while a launched refresh still has the flag set.
        if (refreshing.get()) return
        MainScope().launch {
            refreshing.set(true)
            if (!AuthManager.instance.isLoggedIn()) {
                redDotData = null
            } else {
                val data = repository.getRedDotData()
                // A null result from a failed fetch leaves the earlier data in place.
                if (data != null) redDotData = data
            }
            EventHelper.post(RedDotUpdateEvent())
            refreshing.set(false)
        }
    }

    /**
     * Null data counts as 0, so only a positive count, such as 1, shows the dot.
     */
    fun hasRedDot() = (redDotData?.mePageTokenBtn ?: 0) > 0

    fun shouldShowRedDot() = hasRedDot()
}
