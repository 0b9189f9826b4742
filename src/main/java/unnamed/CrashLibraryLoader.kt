package unnamed

import cn.melbezo.frodo.insight.FrodoInsight

/**
 * Hands every load request to FrodoInsight with the name unchanged.
 */
class CrashLibraryLoader : LibraryLoader{
    override fun loadLibrary(libName: String) {
        FrodoInsight.loadLibrary(libName)
    }

}
