/*
 * Sets up MMKV at info log level with a native-library loader that first asks the app's
 * NativeLibraryLoader service and falls back to System.loadLibrary when no such service is
 * registered. After initialize, create installs MMKVLogHandler and returns the string that
 * initialize gives back. It declares no dependencies on other initializers.
 */
package cn.melsania.storage

import android.content.Context

import androidx.annotation.Keep

import cn.melsania.framework.exception.ServiceNotFoundException

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

import unnamed.AppContext
import unnamed.ComponentInitializer
import unnamed.NativeLibraryLoader

@Keep
class MMKVInitializer {

    fun create(context: Context): String {
        try {
            return MMKV.initialize(context, { libName ->
                // Prefer the registered loader service, fall back to the system loader
                try {
                    val bo = AppContext.getService(NativeLibraryLoader::class.java)
                    bo.load(libName)
                } catch (e: ServiceNotFoundException) {
                    System.loadLibrary(libName)
                }

            }, MMKVLogLevel.LevelInfo)
        } finally {
            // In a finally block, so the handler is registered even when initialize throws.
            MMKV.registerHandler(MMKVLogHandler())
        }
    }

    fun dependencies(): List<Class<out ComponentInitializer<*>>> {
        return emptyList()
    }

    companion object {
        private const val TAG = "MMKVInitializer"
    }
}
