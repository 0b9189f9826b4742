package com.garnenix.us.maga

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import android.content.Context
import unnamed.ContextProvider

/** The string of [id], from the application context. */
fun getString2(@StringRes id: Int): String = ContextProvider.get().getString(id)

@JvmName("getString2Of")
fun @receiver:StringRes Int.getString2(): String = ContextProvider.get().getString(this)

fun resString(@StringRes id: Int): String = ContextProvider.get().getString(id)

/** The detail pages' names for the string and color lookups. */
fun stringOf(@StringRes id: Int): String = ContextProvider.get().getString(id)

/** dp to whole pixels at the screen density, rounded to nearest. Example: 146 at density 3 is 438. */
fun dpToPx(dp: Number): Int = (dp.toFloat() * ContextProvider.get().resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dpToPxOf")
fun Number.dpToPx(): Int = dpToPx(this)

/** The simple class name of the receiver, used as a log tag. */
@JvmName("simpleClassNameOf")
fun Any.getSimpleClassName(): String = javaClass.simpleName

fun getSimpleClassName(any: Any?): String = any?.javaClass?.simpleName ?: "null"

/** Another name of getSimpleClassName, for log tags. */
fun Any.simpleTag(): String = javaClass.simpleName

fun getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(ContextProvider.get(), id)

fun getColorRes(@ColorRes id: Int, context: Context): Int = ContextCompat.getColor(context, id)

@JvmName("getColorResOf")
fun @receiver:ColorRes Int.getColorRes(): Int = ContextCompat.getColor(ContextProvider.get(), this)

fun resColor(@ColorRes id: Int): Int = ContextCompat.getColor(ContextProvider.get(), id)

fun colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(ContextProvider.get(), id)

// The receiver forms the home pages use: a color resource id turned into its color.
@JvmName("resColorOf")
fun @receiver:ColorRes Int.resColor(): Int = ContextCompat.getColor(ContextProvider.get(), this)

fun @receiver:ColorRes Int.appColor(): Int = ContextCompat.getColor(ContextProvider.get(), this)

fun @receiver:ColorRes Int.toColor(context: Context): Int = ContextCompat.getColor(context, this)

fun getDrawableRes(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(ContextProvider.get(), id)!!

fun getDrawableRes(@DrawableRes id: Int, context: Context): Drawable = ContextCompat.getDrawable(context, id)!!
