package com.garnenix.us.maga

/** The home feed imports the application context holder from this package. */
typealias AppContext = unnamed.AppContext
