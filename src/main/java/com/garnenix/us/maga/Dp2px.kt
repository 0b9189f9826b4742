package com.garnenix.us.maga

/** dp2px, the name the UI code uses for dpToPx. */
fun Number.dp2px(): Int = dpToPx(this)

@JvmName("dp2pxOf")
fun dp2px(dp: Number): Int = dpToPx(dp)
