/*
 * Returns the intent's Topic extra under key, or default when it is missing or not a Topic.
 */
package com.garnenix.us.maga.ui.publish

import android.app.Activity
import com.garnenix.us.maga.api.entity.Topic

inline fun Activity.extraTopicOrDefault(key: String, default: Any?) = intent
    ?.extras?.get(key).let {
        if (it !is Topic) default else it
    }
