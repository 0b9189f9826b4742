package com.garnenix.us.maga

/** The name the chat holders use for [UiHelper] (the activity behind a context). */
typealias AppContextHelper = UiHelper
