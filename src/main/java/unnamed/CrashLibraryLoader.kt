/*
 * Hands each native library load that xCrash requests to FrodoInsight.loadLibrary, passing the
 * name unchanged.
 */
package unnamed

import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.crash.xcrash.LibraryLoader

class CrashLibraryLoader : LibraryLoader{
    override fun loadLibrary(libName: String) {
        FrodoInsight.loadLibrary(libName)
    }

}
