/*
 * Trigger filter whose shouldTrigger returns false for every trigger id.
 */
package com.garnenix.us.maga.ui.story.page

import unnamed.TriggerFilter

class NeverTriggerFilter : TriggerFilter {
    override fun shouldTrigger(triggerId: Int): Boolean = false
}
