package com.garnenix.us.maga

/** The name the group chat holder uses for [UiHelper] (the activity behind a context). */
typealias ActivityLauncher = UiHelper
