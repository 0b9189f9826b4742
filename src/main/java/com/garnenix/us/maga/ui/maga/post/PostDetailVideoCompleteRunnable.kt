/*
 * Posts a new VideoCompleteEvent to the EventHub instance whenever it runs.
 */
package com.garnenix.us.maga.ui.maga.post

import unnamed.EventHub
import unnamed.VideoCompleteEvent

internal class PostDetailVideoCompleteRunnable : Runnable {
    override fun run() {
        EventHub.instance().post(VideoCompleteEvent())
    }

}
