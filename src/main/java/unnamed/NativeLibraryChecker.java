/*
 * Calls SoLoader.t with the library name, passing 16 when bit 0 of i is set and 0 otherwise.
 */
package unnamed;

import com.facebook.soloader.SoLoader;

public class NativeLibraryChecker implements LibraryLoaderDelegate {

    @Override
    public boolean checkLibrary(String str, int i) {
        return SoLoader.t(str, (i & 1) != 0 ? 16 : 0);
    }
}
