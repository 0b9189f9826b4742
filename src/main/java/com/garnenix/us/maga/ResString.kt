package com.garnenix.us.maga

import androidx.annotation.StringRes

/** The string resource's text, read from the app context. */
fun getResString(@StringRes id: Int): String = getString2(id)

fun getStringRes(@StringRes id: Int): String = getString2(id)
