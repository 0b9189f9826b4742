package unnamed

import java.io.File

/** The app's working folders under its cache directory. */
object FileDirs {
    @JvmStatic fun getInstance() = this
    @JvmStatic fun instance() = this

    @JvmStatic fun rootDir(): File = AppContext.get().cacheDir
    @JvmStatic fun getCacheRoot(): File = rootDir()
    @JvmStatic fun storageDir(): File = AppContext.get().filesDir
    @JvmStatic fun cacheDir(): String = rootDir().absolutePath
    @JvmStatic fun getCacheDir(): String = cacheDir()

    /** The folder [name] under the cache directory, created when missing. */
    fun getDir(name: String): File = File(rootDir(), name).also { it.mkdirs() }

    val storage get() = this
    fun getSubDir(name: String): File = getDir(name)

    /** Creates the folder [dir] (a File or a path) with its parents; true when it exists afterwards. */
    @JvmStatic
    fun ensureDir(dir: Any?): Boolean {
        val file = when (dir) {
            is File -> dir
            is String -> File(dir)
            else -> return false
        }
        return file.isDirectory || file.mkdirs()
    }

    @JvmStatic fun createDir(dir: Any?): Boolean = ensureDir(dir)
    @JvmStatic fun mkdirs(dir: Any?): Boolean = ensureDir(dir)
}
