/*
 * Loads a native library by name through LibraryLoader, using the application context from
 * AppContext.
 */
package com.garnenix.us.maga.provider

import androidx.annotation.Keep
import unnamed.AppContext
import unnamed.LibraryLoader
import unnamed.NativeLibraryLoader

@Keep
class NativeReLinkerLoader: NativeLibraryLoader {
    override fun load(name: String) {
        LibraryLoader.loadLibrary(AppContext.get(), name)
    }
}
