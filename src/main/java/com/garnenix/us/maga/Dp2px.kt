package com.garnenix.us.maga

/** dp2px, the name the UI code uses for dpToPx. */
fun Number.dp2px(): Int = dpToPx(this)
