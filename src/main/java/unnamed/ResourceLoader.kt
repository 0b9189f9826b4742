package unnamed

import java.io.InputStream

/**
 * Loads a resource through this class's class loader, falling back to the system class loader.
 */
class ResourceLoader {
    fun openResource(path: String): InputStream? {
        val classLoader: ClassLoader? = ResourceLoader::class.java!!.getClassLoader()
        // The class loader may be null; then only the system loader is tried.
        var input: InputStream? = classLoader?.getResourceAsStream(path)
        if (input == null) {
            input = ClassLoader.getSystemResourceAsStream(path)
        }
        // Null when neither loader finds path; the caller must close the stream.
        return input
    }
}
