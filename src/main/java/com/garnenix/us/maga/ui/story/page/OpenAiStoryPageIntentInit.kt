/*
 * Fills an intent with aiMid under the __intent_data extra and storyId under __intent_session.
 */
package com.garnenix.us.maga.ui.story.page

import android.content.Intent

internal class OpenAiStoryPageIntentInit(private val aiMid: Long, private val storyId: Long):
    (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("__intent_data", aiMid)

        intent.putExtra("__intent_session", storyId);
    }

}
