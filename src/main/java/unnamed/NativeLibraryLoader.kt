/*
 * One-method contract: load takes a name string and returns nothing.
 */
package unnamed

interface NativeLibraryLoader {
    fun load(name: String)
}
