/*
 * Returns the intent's DraftPost extra under key, or default when it is absent or not a DraftPost,
 * and throws IllegalArgumentException with the key when the default is also null.
 */
package com.garnenix.us.maga.ui.publish

import android.app.Activity
import com.garnenix.us.maga.draft.entity.DraftPost

inline fun Activity.extraDraftPostOrDefault(key: String, default: Any?) = intent
    ?.extras?.get(key).let {
        if (it !is DraftPost) default else it
    } ?: throw IllegalArgumentException(key)
