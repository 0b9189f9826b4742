/*
 * String and color resources are looked up by id. The one-argument forms use the context that
 * ContextProvider.get() returns, and one colorRes overload uses a context the caller passes.
 */
package com.garnenix.us.maga

import unnamed.ContextProvider
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

// Resource lookups by id, under the names the auth screens and the login view model call.

fun getString(@StringRes id: Int): String = ContextProvider.get().getString(id)

fun getStringById(@StringRes id: Int): String = ContextProvider.get().getString(id)

fun stringRes(@StringRes id: Int): String = ContextProvider.get().getString(id)

fun getColorById(@ColorRes id: Int): Int = ContextCompat.getColor(ContextProvider.get(), id)

fun colorRes(@ColorRes id: Int): Int = ContextCompat.getColor(ContextProvider.get(), id)

fun colorRes(@ColorRes id: Int, context: Context): Int = ContextCompat.getColor(context, id)

/**
 * Without this JvmName, the receiver form would compile to the same static stringRes(int) as the
 * top-level function. Its body resolves to that top-level one-argument function.
 */
@JvmName("stringResOf")
fun Int.stringRes(): String = stringRes(this)
