/*
 * Posts a new VideoCompleteEvent to the EventHub instance each time it runs.
 */
package com.garnenix.us.maga.ui.maga.post

import unnamed.EventHub
import unnamed.VideoCompleteEvent

internal class PostDetailRefreshVideoCompleteRunnable : Runnable {
    override fun run() {
        EventHub.instance().post(
            VideoCompleteEvent(),
        )
    }

}
