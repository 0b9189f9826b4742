package unnamed

import com.garnenix.us.maga.provider.CrashProviderImpl
import com.garnenix.us.maga.provider.NativeReLinkerLoader

/**
 * The app's default modules: the service-locator implementations found through AppContext.getService.
 */
object ModuleDefaults {
    fun create(): Map<String, Any> = linkedMapOf(
        CrashProvider::class.java.name to CrashProviderImpl(),
        NativeLibraryLoader::class.java.name to NativeReLinkerLoader(),
    )
}
