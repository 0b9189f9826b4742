package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts screen T with an intent filled by block. */
inline fun <reified T : Activity> Context.launchActivity(block: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply(block))
}
